package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Orders of the replacement server: course check, order creation, payment and the order list.
 * <p>
 * An order is {order_id, uid, course_id, fee (fen), status ("1" unpaid, "2" cancelled, "3" paid),
 * created_at, pay_at}. A free course is joined at once by its order; a paid one waits for payment.
 * Orders and courses share one lock (the CourseApi), as creating an order joins a course.
 */
public final class OrderApi {

    static final int COURSE_CHANGED = 60004;
    static final int COURSE_STOPPED = 60005;
    static final String UNPAID = "1";
    static final String CANCELLED = "2";
    static final String PAID = "3";

    /** order_id -> order, in creation order */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final ApiServer server;
    private int nextId = 100001;

    OrderApi(ApiServer server) {
        this.server = server;
        if (server.seed.has("orders")) {
            for (JsonElement order : server.seed.getAsJsonArray("orders")) {
                orders.put(order.getAsJsonObject().get("order_id").getAsString(), order.getAsJsonObject().deepCopy());
            }
        }
        server.route("/student/order/v1.0.0/check", this::check);
        server.route("/student/order/v1.0.0/create", this::create);
        server.route("/student/order/v1.0.0/isUnPaid", this::isUnPaid);
    }

    /** The student's order of the course that waits for payment, or null. */
    JsonObject unpaid(String uid, String courseId) {
        synchronized (server.courses) {
            for (JsonObject order : orders.values()) {
                if (uid.equals(order.get("uid").getAsString()) && courseId.equals(order.get("course_id").getAsString())
                        && UNPAID.equals(order.get("status").getAsString())) {
                    return order;
                }
            }
            return null;
        }
    }

    /** 60004 when the student has joined the course or it is full, 60005 when it is off sale. */
    private JsonObject saleable(String courseId, String uid) throws ApiServer.Failure {
        JsonObject course = server.courses.course(courseId);
        if (server.courses.isJoined(uid, course.get("course_id").getAsString())) {
            throw new ApiServer.Failure(COURSE_CHANGED, "您已报名该课程");
        }
        if (!CourseApi.onSale(course)) {
            throw new ApiServer.Failure(COURSE_STOPPED, "课程已停售");
        }
        if (server.courses.isFull(course)) {
            throw new ApiServer.Failure(COURSE_CHANGED, "报名人数已满");
        }
        return course;
    }

    /** Whether the course can be bought now, with its fee at this moment. */
    private JsonElement check(ApiServer.Call call) throws ApiServer.Failure {
        synchronized (server.courses) {
            JsonObject course = saleable(call.param("course_id"), call.account().uid);
            JsonObject data = new JsonObject();
            data.add("fee", course.get("fee"));
            return data;
        }
    }

    /**
     * The order of body{course_id}: the student's unpaid order of the course if there is one, else a
     * new one; a free course's order is paid at once and joins the student to the course.
     */
    private JsonElement create(ApiServer.Call call) throws ApiServer.Failure {
        synchronized (server.courses) {
            String uid = call.account().uid;
            JsonObject body = call.body();
            JsonObject course = saleable(body.has("course_id") ? body.get("course_id").getAsString() : null, uid);
            String courseId = course.get("course_id").getAsString();
            JsonObject order = unpaid(uid, courseId);
            if (order == null) {
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                order = new JsonObject();
                order.addProperty("order_id", String.valueOf(nextId++));
                order.addProperty("uid", uid);
                order.addProperty("course_id", courseId);
                order.add("fee", course.get("fee"));
                order.addProperty("created_at", now);
                if (course.get("fee").getAsLong() == 0) {
                    order.addProperty("status", PAID);
                    order.addProperty("pay_at", now);
                    server.courses.join(uid, courseId);
                } else {
                    order.addProperty("status", UNPAID);
                    order.addProperty("pay_at", "");
                }
                orders.put(order.get("order_id").getAsString(), order);
            }
            JsonObject data = new JsonObject();
            data.add("order_id", order.get("order_id"));
            data.add("fee", order.get("fee"));
            return data;
        }
    }

    /** Success while the student's order waits for payment; 60001 cancelled, 60002 paid, 60003 no such order. */
    private JsonElement isUnPaid(ApiServer.Call call) throws ApiServer.Failure {
        synchronized (server.courses) {
            String uid = call.account().uid;
            JsonObject order = orders.get(String.valueOf(call.param("order_id")));
            if (order == null || !uid.equals(order.get("uid").getAsString())) {
                throw new ApiServer.Failure(60003, "订单状态已变化");
            }
            String status = order.get("status").getAsString();
            if (CANCELLED.equals(status)) {
                throw new ApiServer.Failure(60001, "订单已取消");
            }
            if (PAID.equals(status)) {
                throw new ApiServer.Failure(60002, "订单已支付");
            }
            return null;
        }
    }
}
