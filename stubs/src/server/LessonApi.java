package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Lessons of the replacement server: the announcement (the course's QQ group), the comment labels
 * and the lesson ratings. A joined student may rate each lesson of the course once; the check says
 * whether that is still open, and a second rating is refused with 50000.
 */
final class LessonApi {

    private final ApiServer server;
    /** "uid/lesson_id" -> the rating's body */
    private final Map<String, JsonObject> ratings = new HashMap<>();

    LessonApi(ApiServer server) {
        this.server = server;
        server.route("/course/comment/v1.0.0/check", this::check);
        server.route("/course/lesson/v1.0.0/announcement", this::announcement);
        server.route("/course/comment/v1.0.0/labelList", this::labels);
        server.route("/student/lesson/v1.0.0/comment", this::comment);
    }

    /** The course (as the data file has it) that holds the lesson; 50000 when no course does. */
    private JsonObject courseOf(String lessonId) throws ApiServer.Failure {
        for (JsonElement course : server.seed.getAsJsonArray("courses")) {
            for (JsonElement lesson : CourseApi.lessons(course.getAsJsonObject())) {
                if (lesson.getAsJsonObject().get("lesson_id").getAsString().equals(lessonId)) {
                    return course.getAsJsonObject();
                }
            }
        }
        throw new ApiServer.Failure(ApiServer.FAILED, "课次不存在");
    }

    /** The key of the student's rating of the lesson; 50000 when the student is not in its course. */
    private String ratingKey(ApiServer.Call call, String lessonId) throws ApiServer.Failure {
        String uid = call.account().uid;
        if (!server.courses.isJoined(uid, courseOf(lessonId).get("course_id").getAsString())) {
            throw new ApiServer.Failure(ApiServer.FAILED, "未报名该课程");
        }
        return uid + "/" + lessonId;
    }

    private synchronized JsonElement check(ApiServer.Call call) throws ApiServer.Failure {
        if (ratings.containsKey(ratingKey(call, call.param("lesson_id")))) {
            throw new ApiServer.Failure(ApiServer.FAILED, "已评价");
        }
        return null;
    }

    /** The QQ group of the lesson's course, as the course's detail and QQ info give it. */
    private JsonElement announcement(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject course = courseOf(call.param("lesson_id"));
        JsonObject data = new JsonObject();
        data.add("qq_group_no", course.get("qq_group_no"));
        data.add("qq_group_code", course.get("qq_group_code"));
        return data;
    }

    private JsonElement labels(ApiServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement label : server.seed.getAsJsonArray("comment_labels")) {
            JsonObject row = new JsonObject();
            row.add("label_description", label);
            data.add(row);
        }
        return data;
    }

    /** body {lesson_id, type "1" good / "2" middle / "3" bad, label, content, is_anonymous "1"/"0"} */
    private synchronized JsonElement comment(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject body = call.body();
        if (!body.has("lesson_id") || !body.has("type") || !body.has("label")) {
            throw new ApiServer.Failure(ApiServer.FAILED, "缺少参数");
        }
        String key = ratingKey(call, body.get("lesson_id").getAsString());
        if (ratings.containsKey(key)) {
            throw new ApiServer.Failure(ApiServer.FAILED, "一个课次只能评价一次");
        }
        body.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        ratings.put(key, body);
        return null;
    }
}
