package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Courses of the replacement server: hot courses, a course's detail, lessons and comments, the student's courses.
 * <p>
 * A course is kept as the data file has it: its own fields (course_id, name, fee, origin_fee in fen,
 * thumbnail_url, ...), "teachers" [{name, avatar}] and "lessons" [{lesson_id, lesson_name, teacher_name,
 * status ("1" not begun, "2" on air, "3" over), has_replay ("2" yes), room_id, live_id, start_at, end_at}].
 * A course's times, lesson count and live status follow from its lessons. Students join courses.
 */
public final class CourseApi {

    static final String LIVING = "2";
    static final String OVER = "3";

    /** course_id -> course, in the data file's order (the order of the hot list) */
    final Map<String, JsonObject> courses = new LinkedHashMap<>();
    /** uid -> ids of the courses the student has joined, in joining order */
    private final Map<String, Set<String>> joined = new HashMap<>();
    private final ApiServer server;

    CourseApi(ApiServer server) {
        this.server = server;
        if (server.seed.has("courses")) {
            for (JsonElement course : server.seed.getAsJsonArray("courses")) {
                courses.put(course.getAsJsonObject().get("course_id").getAsString(), course.getAsJsonObject().deepCopy());
            }
        }
        server.route("/course/v1.0.0/hot", this::hot);
        server.route("/student/course/v1.0.0/list", this::mine);
        server.route("/student/lesson/v1.0.0/forecast", this::forecast);
    }

    /** Puts the student into the course, as joining it (a free order, a paid one) does. */
    public synchronized void join(String uid, String courseId) {
        if (!courses.containsKey(courseId)) {
            throw new IllegalArgumentException("no course " + courseId);
        }
        Set<String> ids = joined.get(uid);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            joined.put(uid, ids);
        }
        ids.add(courseId);
    }

    public synchronized boolean isJoined(String uid, String courseId) {
        return joined.containsKey(uid) && joined.get(uid).contains(courseId);
    }

    static JsonArray lessons(JsonObject course) {
        return course.getAsJsonArray("lessons");
    }

    /** The first lesson with this status, or null. */
    static JsonObject lesson(JsonObject course, String status) {
        for (JsonElement lesson : lessons(course)) {
            if (status.equals(lesson.getAsJsonObject().get("status").getAsString())) {
                return lesson.getAsJsonObject();
            }
        }
        return null;
    }

    /** "2" while a lesson is on air, "3" when every lesson is over, otherwise "1". */
    static String liveStatus(JsonObject course) {
        if (lesson(course, LIVING) != null) {
            return LIVING;
        }
        for (JsonElement lesson : lessons(course)) {
            if (!OVER.equals(lesson.getAsJsonObject().get("status").getAsString())) {
                return "1";
            }
        }
        return OVER;
    }

    /** The course's own fields that every list shows: times from its first and last lesson. */
    private static JsonObject summary(JsonObject course) {
        JsonArray lessons = lessons(course);
        JsonObject row = new JsonObject();
        row.add("course_id", course.get("course_id"));
        row.add("name", course.get("name"));
        row.add("start_at", lessons.get(0).getAsJsonObject().get("start_at"));
        row.add("end_at", lessons.get(lessons.size() - 1).getAsJsonObject().get("end_at"));
        row.addProperty("lesson_num", String.valueOf(lessons.size()));
        row.addProperty("live_status", liveStatus(course));
        return row;
    }

    private static JsonObject times(JsonObject lesson) {
        if (lesson == null) {
            return null;
        }
        JsonObject times = new JsonObject();
        times.add("start_at", lesson.get("start_at"));
        times.add("end_at", lesson.get("end_at"));
        return times;
    }

    /** The page [start, start + count) of the rows as {total, courses}. */
    private static JsonObject page(ApiServer.Call call, List<JsonObject> rows) {
        int start = Math.max(0, parse(call.param("start"), 0));
        int count = Math.max(0, parse(call.param("count"), 20));
        JsonArray page = new JsonArray();
        for (int i = start; i < rows.size() && i < start + count; i++) {
            page.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(rows.size()));
        data.add("courses", page);
        return data;
    }

    private static int parse(String number, int fallback) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Every course, with is_joined for a logged-in student. */
    private synchronized JsonElement hot(ApiServer.Call call) {
        AccountApi.Account account = server.accounts.bySession(call.header("UID"), call.header("SID"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject course : courses.values()) {
            JsonObject row = summary(course);
            row.addProperty("is_joined", account != null && isJoined(account.uid, course.get("course_id").getAsString()));
            row.add("thumbnail_url", course.get("thumbnail_url"));
            row.add("origin_fee", course.get("origin_fee"));
            row.add("fee", course.get("fee"));
            JsonObject living = lesson(course, LIVING);
            if (living != null) {
                JsonObject lesson = times(living);
                lesson.add("lesson_id", living.get("lesson_id"));
                lesson.add("room_id", living.get("room_id"));
                lesson.add("live_id", living.get("live_id"));
                lesson.add("name", living.get("lesson_name"));
                row.add("living_lesson", lesson);
            }
            rows.add(row);
        }
        return page(call, rows);
    }

    private List<JsonObject> joinedCourses(String uid) {
        List<JsonObject> list = new ArrayList<>();
        if (joined.containsKey(uid)) {
            for (String id : joined.get(uid)) {
                list.add(courses.get(id));
            }
        }
        return list;
    }

    /** The student's courses with their teachers, the lesson on air and the next lesson. */
    private synchronized JsonElement mine(ApiServer.Call call) throws ApiServer.Failure {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject course : joinedCourses(call.account().uid)) {
            JsonObject row = summary(course);
            row.add("teachers", course.get("teachers"));
            row.add("living_lesson", times(lesson(course, LIVING)));
            row.add("next_lesson", times(lesson(course, "1")));
            rows.add(row);
        }
        return page(call, rows);
    }

    /** The first lesson on air in the student's courses; no data when none is. */
    private synchronized JsonElement forecast(ApiServer.Call call) throws ApiServer.Failure {
        for (JsonObject course : joinedCourses(call.account().uid)) {
            JsonObject living = lesson(course, LIVING);
            if (living != null) {
                JsonObject data = times(living);
                data.add("course_id", course.get("course_id"));
                data.add("name", course.get("name"));
                data.add("lesson_id", living.get("lesson_id"));
                data.add("room_id", living.get("room_id"));
                return data;
            }
        }
        return null;
    }
}
