/*
 * Turns one page of the order answer into Order models. convert walks data.orders in order, skips
 * null entries and copies each text field into a new Order; total is kept as text and convert does
 * not read it.
 */
package com.zennotor.live.task.student.order;

import com.zennotor.live.base.list.baselist.BaseListResult;
import com.zennotor.live.model.order.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the student's orders: data{total, orders[{order_id, course_name, status ("1"
 * waiting for payment, "2" cancelled, "3" paid), created_at, pay_at, paid_fee}]}.
 */
public class OrderListResult extends BaseListResult {

    public DataBean data;

    /**
     * Never null; null entries are skipped.
     */
    @Override
    public List<Order> convert() {
        // A fresh list on each call, empty rather than null when nothing can be read; for example,
        // data present but orders missing gives a list of size 0.
        List<Order> orders = new ArrayList<>();
        if (data != null && data.orders != null) {
            for (OrderBean bean : data.orders) {
                if (bean == null) {
                    continue;
                }
                Order order = new Order();
                // order_id is set even when null; the other setters run only for fields that are
                // present, so a missing field keeps whatever value Order already holds.
                order.setOrderId(bean.order_id);
                if (bean.course_name != null) order.setCourseName(bean.course_name);
                if (bean.status != null) order.setOrderStatus(bean.status);
                if (bean.created_at != null) order.setCreateTime(bean.created_at);
                if (bean.pay_at != null) order.setPayTime(bean.pay_at);
                if (bean.paid_fee != null) order.setPayMoney(bean.paid_fee);
                orders.add(order);
            }
        }
        return orders;
    }

    public static class DataBean {
        public String total;
        public List<OrderBean> orders;
    }

    public static class OrderBean {
        public String order_id;
        public String course_name;
        public String status;
        public String created_at;
        public String pay_at;
        public String paid_fee;
    }
}
