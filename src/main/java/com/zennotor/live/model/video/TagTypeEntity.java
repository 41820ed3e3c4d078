/*
 * Mutable holder for a tag id, a tag string and a selection flag that starts false; each setter
 * changes its field in place.
 */
package com.zennotor.live.model.video;

public class TagTypeEntity {

    private String tagTypeId;
    private String tagString;
    private boolean isSelected = false;

    public TagTypeEntity() {

    }

    /**
     * Sets only the text and the flag, so tagTypeId stays null until setTagTypeId is called.
     */
    public TagTypeEntity(String tagString, boolean isSelected) {
        this.tagString = tagString;
        this.isSelected = isSelected;
    }

    public String getTagTypeId() {
        return tagTypeId;
    }

    public void setTagTypeId(String tagTypeId) {
        this.tagTypeId = tagTypeId;
    }

    public String getTagString() {
        return tagString;
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
