/*
 * Holds a lesson's announcement response and turns its data body into a QqGroup carrying the group
 * number and code.
 */
package com.zennotor.live.task.course.lesson;

import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.video.QqGroup;

/**
 * 课程详情-获取公告
 */
public class AnnounceResult extends HttpResult {

    private DataBean data;

    /**
     * Returns null when data is absent; otherwise returns a new QqGroup, setting each field only
     * when the matching string is non-null, so a missing field keeps the value QqGroup starts
     * with.
     */
    public QqGroup getQQGroup(){
        QqGroup qqGroup = null;
        if(data != null){
            qqGroup = new QqGroup();
            if(data.getQq_group_no() != null){
                qqGroup.setQqGroupNumber(data.getQq_group_no());
            }
            if(data.getQq_group_code() != null){
                qqGroup.setQqGroupCode(data.getQq_group_code());
            }
        }
        return qqGroup;
    }
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String qq_group_no;
        private String qq_group_code;

        public String getQq_group_no() {
            return qq_group_no;
        }

        public void setQq_group_no(String qq_group_no) {
            this.qq_group_no = qq_group_no;
        }

        public String getQq_group_code() {
            return qq_group_code;
        }

        public void setQq_group_code(String qq_group_code) {
            this.qq_group_code = qq_group_code;
        }
    }
}
