/*
 * A mutable tree node for cascading pickers: name is the row's label and models holds the next
 * column's rows, so descending through models from a root gives each column in turn.
 */
package com.zennotor.picker.model;

import java.util.List;

/**
 * One row of a picker column with the rows of the next column below it, e.g. a province with its
 * cities, a city with its districts. Leaves have no models.
 */
public class PickerModel {

    private String name;
    private List<PickerModel> models;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PickerModel> getModels() {
        return models;
    }

    public void setModels(List<PickerModel> models) {
        this.models = models;
    }
}
