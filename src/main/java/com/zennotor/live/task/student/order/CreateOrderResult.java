/*
 * Exposes the created order's id and fee read-only through getters; getData returns null when the
 * answer carries no data, so check it before reading either field.
 */
package com.zennotor.live.task.student.order;

import com.zennotor.core.net.HttpResult;

/**
 * Answer of order creation: data{order_id, fee}; a fee of "0" marks a free course.
 */
public class CreateOrderResult extends HttpResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String fee;

        public String getOrder_id() {
            return order_id;
        }

        public String getFee() {
            return fee;
        }
    }
}
