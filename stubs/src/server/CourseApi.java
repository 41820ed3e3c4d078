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
    /** the students' comments on the courses' lessons, as the data file has them (course_id, lesson_id, type, ...) */
    final List<JsonObject> comments = new ArrayList<>();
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
        if (server.seed.has("comments")) {
            for (JsonElement comment : server.seed.getAsJsonArray("comments")) {
                comments.add(comment.getAsJsonObject().deepCopy());
            }
        }
        server.route("/course/v1.0.0/hot", this::hot);
        server.route("/course/v1.0.0/detail", this::detail);
        server.route("/course/lesson/v1.0.0/list", this::lessonList);
        server.route("/course/comment/v1.0.0/list", this::commentList);
        server.route("/student/course/v1.0.0/detail", this::studentDetail);
        server.route("/course/v1.0.0/qqinfo", this::qqInfo);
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

    /** How many students have joined the course. */
    synchronized int students(String courseId) {
        int count = 0;
        for (Set<String> ids : joined.values()) {
            if (ids.contains(courseId)) {
                count++;
            }
        }
        return count;
    }

    /** False for a course taken off sale ("on_sale": false in the data file). */
    static boolean onSale(JsonObject course) {
        return !course.has("on_sale") || course.get("on_sale").getAsBoolean();
    }

    /** True once as many students have joined as the course's purchase limitation allows. */
    boolean isFull(JsonObject course) {
        return students(course.get("course_id").getAsString()) >= course.get("purchase_limitation").getAsInt();
    }

    /** The course of this id (the request's course_id); 50000 when there is none. */
    JsonObject course(String courseId) throws ApiServer.Failure {
        JsonObject course = courses.get(String.valueOf(courseId));
        if (course == null) {
            throw new ApiServer.Failure(ApiServer.FAILED, "课程不存在");
        }
        return course;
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
        return ApiServer.page(call, rows, "courses");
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
        return ApiServer.page(call, rows, "courses");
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

    /**
     * The course's detail; with a login also whether the student has joined it and the student's
     * unpaid order. action_status: "3" joined, "4" an order waits for payment, "5" off sale,
     * "2" the purchase limitation is reached, otherwise "1" open for sign-up.
     */
    private synchronized JsonElement detail(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject course = course(call.param("course_id"));
        String id = course.get("course_id").getAsString();
        AccountApi.Account account = server.accounts.bySession(call.header("UID"), call.header("SID"));
        boolean isJoined = account != null && isJoined(account.uid, id);
        JsonObject unpaid = account == null ? null : server.orders.unpaid(account.uid, id);
        JsonObject data = summary(course);
        data.add("fee", course.get("fee"));
        data.add("origin_fee", course.get("origin_fee"));
        data.addProperty("is_joined", isJoined);
        data.add("banner_url", course.get("banner_url"));
        data.add("purchase_limitation", course.get("purchase_limitation"));
        JsonArray names = new JsonArray();
        for (JsonElement teacher : course.getAsJsonArray("teachers")) {
            names.add(teacher.getAsJsonObject().get("name"));
        }
        data.add("teacher_names", names);
        data.add("teacher_introduction_url", course.get("teacher_introduction_url"));
        data.add("app_introduction_url", course.get("app_introduction_url"));
        data.add("goals", course.get("goals"));
        data.add("feature", course.get("feature"));
        data.add("target_crowd", course.get("target_crowd"));
        data.add("qq_group_no", course.get("qq_group_no"));
        data.add("qq_group_code", course.get("qq_group_code"));
        data.add("living_lesson", times(lesson(course, LIVING)));
        String status;
        String text;
        if (isJoined) {
            status = "3";
            text = "立即学习";
        } else if (unpaid != null) {
            status = "4";
            text = "去支付";
            data.add("order_id", unpaid.get("order_id"));
        } else if (!onSale(course)) {
            status = "5";
            text = "停售中";
        } else if (isFull(course)) {
            status = "2";
            text = "报名人数已满";
        } else {
            status = "1";
            text = "立即报名";
        }
        data.addProperty("action_status", status);
        data.addProperty("action_description", text);
        return data;
    }

    /** The course's lessons in order, as the data file has them. */
    private synchronized JsonElement lessonList(ApiServer.Call call) throws ApiServer.Failure {
        return lessons(course(call.param("course_id"))).deepCopy();
    }

    /** The page [start, start + count) of the course's comments, newest first, as {total, comments}. */
    private synchronized JsonElement commentList(ApiServer.Call call) throws ApiServer.Failure {
        String id = course(call.param("course_id")).get("course_id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (id.equals(comment.get("course_id").getAsString())) {
                rows.add(comment);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()));
        return ApiServer.page(call, rows, "comments");
    }

    /** A joined course as its course home page shows it. */
    private synchronized JsonElement studentDetail(ApiServer.Call call) throws ApiServer.Failure {
        call.account();
        JsonObject course = course(call.param("course_id"));
        JsonObject data = summary(course);
        data.add("banner_url", course.get("banner_url"));
        data.add("qq_group_no", course.get("qq_group_no"));
        data.add("qq_group_code", course.get("qq_group_code"));
        data.add("living_lesson", times(lesson(course, LIVING)));
        return data;
    }

    private synchronized JsonElement qqInfo(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject course = course(call.param("course_id"));
        JsonObject data = new JsonObject();
        data.add("qq_group_no", course.get("qq_group_no"));
        data.add("qq_group_code", course.get("qq_group_code"));
        return data;
    }
}
