/*
 * Callback interface through which a picker hands over the selected Grade.
 */
package com.zennotor.live.widget.picker.listener;

import com.zennotor.live.model.Grade;

public interface OnGradeSelectedListener {
    public void onGradeSelected(Grade grade);
}
