/*
 * Response type for an order detail reply that keeps the payload as a DataBean of ten string
 * fields and converts it on demand into the OrderDetail model. Each call to getOrderDetail builds
 * a fresh OrderDetail from the current data.
 */
package com.zennotor.live.task.student.order;

import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.order.OrderDetail;

public class OrderDetailResult extends HttpResult {


    /**
     * Null unless set; getOrderDetail then returns null instead of an empty model.
     */
    private DataBean data;

    /**
     * Returns null when data is null; otherwise copies each non-null field through a renaming
     * setter, for example pay_at to setPayTime and paid_fee to setPayMoney. A null field skips its
     * setter, so the OrderDetail keeps whatever its constructor left there; with only sn set to
     * "A1", setOrderSn("A1") is the only setter called.
     */
    public OrderDetail getOrderDetail(){
        OrderDetail detail=null;
        if (data!=null){
            detail= new OrderDetail();
            if(data.getStatus()!=null){detail.setOrderStatus(data.getStatus());}
            if(data.getPay_at()!=null){detail.setPayTime(data.getPay_at());}
            if(data.getPaid_fee()!=null){detail.setPayMoney(data.getPaid_fee());}
            if(data.getCourse_name()!=null){detail.setCourseName(data.getCourse_name());}
            if(data.getCreated_at()!=null){detail.setCreateTime(data.getCreated_at());}
            if(data.getEnd_at()!=null){detail.setEndTime(data.getEnd_at());}
            if(data.getLesson_num()!=null){detail.setLessonNumber(data.getLesson_num());}
            if(data.getSn()!=null){detail.setOrderSn(data.getSn());}
            if(data.getStart_at()!=null){detail.setStartTime(data.getStart_at());}
            if(data.getCourse_id()!=null){detail.setCourseId(data.getCourse_id());}
        }
        return detail;
    }


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds every value as a String, including lesson_num and paid_fee, so no number parsing
     * happens on the way into OrderDetail.
     */
    public static class DataBean {

        private String course_id;
        private String sn;
        private String course_name;
        private String lesson_num;
        private String start_at;
        private String end_at;
        private String created_at;
        private String pay_at;
        private String status;
        private String paid_fee;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getLesson_num() {
            return lesson_num;
        }

        public void setLesson_num(String lesson_num) {
            this.lesson_num = lesson_num;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getPay_at() {
            return pay_at;
        }

        public void setPay_at(String pay_at) {
            this.pay_at = pay_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPaid_fee() {
            return paid_fee;
        }

        public void setPaid_fee(String paid_fee) {
            this.paid_fee = paid_fee;
        }
    }
}
