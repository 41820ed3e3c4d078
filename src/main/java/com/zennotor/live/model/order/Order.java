/*
 * Models one order as raw server strings and derives all state from orderStatus. isWaitForPay and
 * isPayed test the status code. getOrderStatusText and getOrderStatusColor build on those codes
 * for display, and OrderDetail extends the class with course data.
 */
package com.zennotor.live.model.order;

import com.zennotor.live.R;

/**
 * 订单. Values are kept as the server sends them: status "1" waiting for payment, "2" cancelled,
 * "3" paid; times in seconds; money as text.
 */
public class Order {

    private String orderId;
    private String courseName = "";
    private String orderStatus = "";
    private String createTime = "";
    private String payTime = "";
    private String payMoney = "";

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * Compares from the literal side, so a null orderStatus gives false rather than throwing.
     */
    public boolean isWaitForPay() {
        return "1".equals(orderStatus);
    }

    public boolean isPayed() {
        return "3".equals(orderStatus);
    }

    public String getOrderStatusText() {
        // orderStatus defaults to "" so this switch does not throw when unset. Any code other than
        // 1 to 3 gives empty text.
        switch (orderStatus) {
            case "1":
                return "待支付";
            case "2":
                return "已取消";
            case "3":
                return "已支付";
            default:
                return "";
        }
    }

    /**
     * A color resource id: c2_2 while waiting for payment, c1_1 once paid, c3_5 otherwise.
     */
    public int getOrderStatusColor() {
        // Returns a resource id, not a resolved colour, so the caller must resolve it. Cancelled
        // ("2") and unknown codes both fall through to c3_5.
        if (isWaitForPay()) {
            return R.color.c2_2;
        } else if (isPayed()) {
            return R.color.c1_1;
        }
        return R.color.c3_5;
    }
}
