/*
 * Holds the comment label list returned by the server and turns it into TagTypeEntity objects for
 * display, one for each label that has a description.
 */
package com.zennotor.live.task.course.comment;

import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.video.TagTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class LabelListResult extends HttpResult {


    private List<DataBean> data;

    /**
     * Null data gives an empty list, and entries with a null description are skipped while empty
     * strings are kept. Three entries with one null description therefore give two tags, in their
     * original order.
     */
    public List<TagTypeEntity> getTagTypeEntityList() {
        List<TagTypeEntity> list = new ArrayList<>();
        if(data != null){
            for(DataBean bean : data){
                if(bean.getLabel_description() == null){
                    continue;
                }
                TagTypeEntity tagTypeEntity = new TagTypeEntity();
                tagTypeEntity.setTagString(bean.getLabel_description());
                list.add(tagTypeEntity);
            }
        }

        return list;
    }

    /**
     * Returns the raw list, possibly null, without the filtering done by getTagTypeEntityList.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String label_description;

        public String getLabel_description() {
            return label_description;
        }

        public void setLabel_description(String label_description) {
            this.label_description = label_description;
        }
    }
}
