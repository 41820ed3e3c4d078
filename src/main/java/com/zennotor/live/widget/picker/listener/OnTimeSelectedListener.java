package com.zennotor.live.widget.picker.listener;

public interface OnTimeSelectedListener {
    /**
     * Receives the picked year, month (1 to 12) and day, each as a string.
     */
    public void onTimeSelect(String year,String month,String day);
}
