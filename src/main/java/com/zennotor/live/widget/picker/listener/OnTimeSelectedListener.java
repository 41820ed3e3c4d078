package com.zennotor.live.widget.picker.listener;

public interface OnTimeSelectedListener {
    /**
     * Receives the picked day, time and length, each as a string.
     */
    public void onTimeSelect(String day,String time,String len);
}
