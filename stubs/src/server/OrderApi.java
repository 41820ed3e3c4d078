package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders of the replacement server: course check, order creation, payment and the order list.
 * <p>
 * An order is {order_id, uid, course_id, fee (fen), status ("1" unpaid, "2" cancelled, "3" paid),
 * created_at, pay_at}. A free course is joined at once by its order; a paid one waits for payment.
 * Orders and courses share one lock (the CourseApi), as creating an order joins a course.
 * <p>
 * The data file's orders are the seeded students' history (a paid one has joined its student to its
 * course). Paying: each pay request for an unpaid order makes a payment {serial_num, order_id,
 * prepay_id (WeChat)} and hands the app the provider's data (pay_way "1" WeChat, "2" Alipay). The provider's notice
 * of a paid payment (a path it calls, without the app's signature) marks the order paid and joins
 * the student to the course; the app then asks isPayed.
 */
public final class OrderApi {

    static final int COURSE_CHANGED = 60004;
    static final int COURSE_STOPPED = 60005;
    static final String UNPAID = "1";
    static final String CANCELLED = "2";
    static final String PAID = "3";
    static final String WECHAT = "1";
    static final String ALI = "2";
    static final String ALI_NOTICE = "/pay/ali/v1.0.0/notify";
    static final String WECHAT_NOTICE = "/pay/wechat/v1.0.0/notify";

    /** order_id -> order, in creation order */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final ApiServer server;
    /** serial_num -> payment */
    private final Map<String, JsonObject> payments = new LinkedHashMap<>();
    private int nextId = 100001;
    private int nextSerial = 500001;

    OrderApi(ApiServer server) {
        this.server = server;
        if (server.seed.has("orders")) {
            for (JsonElement order : server.seed.getAsJsonArray("orders")) {
                JsonObject seeded = order.getAsJsonObject().deepCopy();
                orders.put(seeded.get("order_id").getAsString(), seeded);
                if (PAID.equals(seeded.get("status").getAsString())) {
                    server.courses.join(seeded.get("uid").getAsString(), seeded.get("course_id").getAsString());
                }
            }
        }
        server.route("/student/order/v1.0.0/check", this::check);
        server.route("/student/order/v1.0.0/create", this::create);
        server.route("/student/order/v1.0.0/isUnPaid", this::isUnPaid);
        server.route("/student/order/v1.0.0/pay", this::prepay);
        server.route("/student/order/v1.0.0/isPayed", this::isPayed);
        server.route("/student/order/v1.0.0/cancel", this::cancel);
        server.route("/student/order/v1.0.0/list", this::list);
        server.route("/student/order/v1.0.0/detail", this::detail);
        server.providerRoute(ALI_NOTICE, call -> notice(call.param("out_trade_no"), call.param("trade_status"), "TRADE_SUCCESS"));
        server.providerRoute(WECHAT_NOTICE, call -> notice(byPrepayId(call.param("prepay_id")), call.param("result_code"), "SUCCESS"));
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
            JsonObject order = order(uid, body.has("course_id") ? body.get("course_id").getAsString() : null);
            JsonObject data = new JsonObject();
            data.add("order_id", order.get("order_id"));
            data.add("fee", order.get("fee"));
            return data;
        }
    }

    /**
     * For tests, and order creation: the student's order of a course that can be bought now, as
     * creation makes it (see create).
     */
    public JsonObject order(String uid, String courseId) throws ApiServer.Failure {
        synchronized (server.courses) {
            JsonObject course = saleable(courseId, uid);
            courseId = course.get("course_id").getAsString();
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
            return order;
        }
    }

    /** Success while the student's order waits for payment; 60001 cancelled, 60002 paid, 60003 no such order. */
    private JsonElement isUnPaid(ApiServer.Call call) throws ApiServer.Failure {
        synchronized (server.courses) {
            unpaid(call);
            return null;
        }
    }

    /** The student's unpaid order of the call's order_id; 60001 cancelled, 60002 paid, 60003 no such order. */
    private JsonObject unpaid(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject order = own(call.account().uid, call.param("order_id"));
        if (order == null) {
            throw new ApiServer.Failure(60003, "订单状态已变化");
        }
        String status = order.get("status").getAsString();
        if (CANCELLED.equals(status)) {
            throw new ApiServer.Failure(60001, "订单已取消");
        }
        if (PAID.equals(status)) {
            throw new ApiServer.Failure(60002, "订单已支付");
        }
        return order;
    }

    /** The student's order of this id, or null. */
    private JsonObject own(String uid, String orderId) {
        JsonObject order = orders.get(String.valueOf(orderId));
        return order != null && uid.equals(order.get("uid").getAsString()) ? order : null;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    /**
     * Pays body{order_id, actual_pay, pay_way}: 60001 with the provider's data for a new payment of
     * the unpaid order; 60002 paid, 60003 cancelled or no such order, 60004/60005 the course can no
     * longer be bought, 60006 the total is no longer actual_pay. Each answer about the order has
     * data{order_id, course_id, actual_pay (the order's total)}.
     */
    private JsonElement prepay(ApiServer.Call call) throws ApiServer.Failure {
        synchronized (server.courses) {
            String uid = call.account().uid;
            JsonObject body = call.body();
            JsonObject order = own(uid, text(body, "order_id"));
            if (order == null || CANCELLED.equals(order.get("status").getAsString())) {
                throw new ApiServer.Failure(60003, "订单状态已变化");
            }
            String courseId = order.get("course_id").getAsString();
            JsonObject data = new JsonObject();
            data.add("order_id", order.get("order_id"));
            data.addProperty("course_id", courseId);
            data.add("actual_pay", order.get("fee"));
            if (PAID.equals(order.get("status").getAsString())) {
                return answer(60002, "订单已支付", data);
            }
            try {
                saleable(courseId, uid);
            } catch (ApiServer.Failure failure) {
                return answer(failure.status, failure.getMessage(), data);
            }
            if (!order.get("fee").getAsString().equals(text(body, "actual_pay"))) {
                return answer(60006, "订单总价发生变化", data);
            }
            String payWay = text(body, "pay_way");
            if (!WECHAT.equals(payWay) && !ALI.equals(payWay)) {
                throw new ApiServer.Failure(ApiServer.FAILED, "请选择支付方式");
            }
            String serial = String.valueOf(nextSerial++);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject payment = new JsonObject();
            payment.addProperty("serial_num", serial);
            payment.add("order_id", order.get("order_id"));
            data.addProperty("serial_num", serial);
            data.addProperty("pay_way", payWay);
            data.add("cash", order.get("fee"));
            if (ALI.equals(payWay)) {
                String course = server.courses.course(courseId).get("name").getAsString();
                data.addProperty("order_info", "out_trade_no=" + serial + "&subject=" + encode(course)
                        + "&total_fee=" + order.get("fee").getAsString()
                        + "&notify_url=" + encode(server.getHost() + ALI_NOTICE));
            } else {
                String prepayId = "wx" + time + serial;
                String nonce = ApiServer.hex("MD5", serial + time).substring(0, 16);
                payment.addProperty("prepay_id", prepayId);
                data.addProperty("prepay_id", prepayId);
                data.addProperty("nonceStr", nonce);
                data.addProperty("timeStamp", time);
                // This sign is an MD5 of prepay_id, nonce and time alone. WeChat Pay instead signs
                // the request's sorted key=value pairs with the merchant key appended.
                data.addProperty("sign", ApiServer.hex("MD5", prepayId + nonce + time).toUpperCase());
            }
            payments.put(serial, payment);
            return answer(60001, "请完成支付", data);
        }
    }

    /** An answer whose status is not 0 and that still has data. */
    private static JsonObject answer(int status, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", message);
        answer.add("data", data);
        return answer;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String byPrepayId(String prepayId) {
        synchronized (server.courses) {
            for (JsonObject payment : payments.values()) {
                if (payment.has("prepay_id") && payment.get("prepay_id").getAsString().equals(prepayId)) {
                    return payment.get("serial_num").getAsString();
                }
            }
            return null;
        }
    }

    /**
     * A provider's notice that the payment of this serial number succeeded (its result equals
     * success): an unpaid order is marked paid and its student joins the course.
     */
    private JsonElement notice(String serial, String result, String success) throws ApiServer.Failure {
        synchronized (server.courses) {
            JsonObject payment = payments.get(String.valueOf(serial));
            if (payment == null) {
                throw new ApiServer.Failure(ApiServer.FAILED, "no such payment");
            }
            JsonObject order = orders.get(payment.get("order_id").getAsString());
            if (success.equals(result) && UNPAID.equals(order.get("status").getAsString())) {
                order.addProperty("status", PAID);
                order.addProperty("pay_at", String.valueOf(System.currentTimeMillis() / 1000));
                server.courses.join(order.get("uid").getAsString(), order.get("course_id").getAsString());
            }
            return null;
        }
    }

    /** data{course_id} once the student's order is paid; 50000 (no data) otherwise. */
    private JsonElement isPayed(ApiServer.Call call) throws ApiServer.Failure {
        synchronized (server.courses) {
            JsonObject order = own(call.account().uid, call.param("order_id"));
            if (order == null || !PAID.equals(order.get("status").getAsString())) {
                throw new ApiServer.Failure(ApiServer.FAILED, "订单未支付");
            }
            JsonObject data = new JsonObject();
            data.add("course_id", order.get("course_id"));
            return data;
        }
    }

    /** Cancels the student's unpaid order; 60001 cancelled already, 60002 paid, 60003 no such order. */
    private JsonElement cancel(ApiServer.Call call) throws ApiServer.Failure {
        synchronized (server.courses) {
            unpaid(call).addProperty("status", CANCELLED);
            return null;
        }
    }

    /** An order as the list shows it: its course's name and its fee as paid_fee. */
    private JsonObject row(JsonObject order) throws ApiServer.Failure {
        JsonObject row = new JsonObject();
        row.add("order_id", order.get("order_id"));
        row.add("course_name", server.courses.course(order.get("course_id").getAsString()).get("name"));
        row.add("status", order.get("status"));
        row.add("created_at", order.get("created_at"));
        row.add("pay_at", order.get("pay_at"));
        row.add("paid_fee", order.get("fee"));
        return row;
    }

    /** The page [start, start + count) of the student's orders, newest first, as {total, orders}. */
    private JsonElement list(ApiServer.Call call) throws ApiServer.Failure {
        synchronized (server.courses) {
            String uid = call.account().uid;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : orders.values()) {
                if (uid.equals(order.get("uid").getAsString())) {
                    mine.add(row(order));
                }
            }
            Collections.reverse(mine);
            return ApiServer.page(call, mine, "orders");
        }
    }

    /** The student's order with its number (sn) and its course's lesson count and times. */
    private JsonElement detail(ApiServer.Call call) throws ApiServer.Failure {
        synchronized (server.courses) {
            JsonObject order = own(call.account().uid, call.param("order_id"));
            if (order == null) {
                throw new ApiServer.Failure(60003, "订单不存在");
            }
            JsonObject data = row(order);
            JsonArray lessons = CourseApi.lessons(server.courses.course(order.get("course_id").getAsString()));
            data.add("course_id", order.get("course_id"));
            data.add("sn", order.get("order_id"));
            data.addProperty("lesson_num", String.valueOf(lessons.size()));
            data.add("start_at", lessons.get(0).getAsJsonObject().get("start_at"));
            data.add("end_at", lessons.get(lessons.size() - 1).getAsJsonObject().get("end_at"));
            return data;
        }
    }
}
