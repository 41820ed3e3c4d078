/*
 * Gives the course check answer's fee through getNewPrice, which hands back the text unparsed and
 * guards only against a missing data object.
 */
package com.zennotor.live.task.student.order;

import com.zennotor.core.net.HttpResult;

/**
 * Answer of the pre-order course check: data{fee}, the course's fee at this moment.
 */
public class CourseCheckResult extends HttpResult {

    public DataBean data;

    /**
     * The fee the server charges now, as text; null when the answer has none.
     */
    public String getNewPrice() {
        return data == null ? null : data.fee;
    }

    public static class DataBean {
        public String fee;
    }
}
