/*
 * Result of the feedback type list request. It holds the raw DataBean entries and maps each
 * entry's description into a TagTypeEntity tag string.
 */
package com.zennotor.live.task.app.suggest;

import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.video.TagTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeListResult extends HttpResult {

    private List<DataBean> data;

    public List<TagTypeEntity> getTagTypeEntityList() {
        // Builds a new list on each call. Null data gives an empty list, and entries whose
        // description is null are skipped. Elements of data must be non-null, or
        // getType_description throws.
        List<TagTypeEntity> typeEntityList = new ArrayList<>();
        if (data != null) {
            for (DataBean bean : data) {
                if (bean.getType_description() != null) {
                    TagTypeEntity entity = new TagTypeEntity();
                    entity.setTagString(bean.getType_description());
                    typeEntityList.add(entity);
                }
            }
        }
        return typeEntityList;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String type_description;

        public String getType_description() {
            return type_description;
        }

        public void setType_description(String type_description) {
            this.type_description = type_description;
        }
    }
}
