/*
 * Row source for ScrollPickerView, which reads only getCount and getString; a null string leaves
 * that row blank.
 */
package com.zennotor.core.widget.pickerview;

/**
 * The rows of a ScrollPickerView: how many, the row object and the text shown for it.
 */
public interface Adapter {

    int getCount();

    Object getItem(int position);

    String getString(int position);

    boolean isEmpty();
}
