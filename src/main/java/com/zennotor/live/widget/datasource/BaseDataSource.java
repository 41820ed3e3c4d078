/*
 * Contract for local stores that page through items earlier than a time and accept new items.
 */
package com.zennotor.live.widget.datasource;

public interface BaseDataSource {

    boolean hasMorePreItems(long time);

    Object getPreItems(long time, String offset, String limit);

    void getNextItems(long time, String offset, String limit);

    void insertData(Object item);
}
