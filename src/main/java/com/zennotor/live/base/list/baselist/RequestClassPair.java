/*
 * An immutable pair of raw Class objects. It creates nothing itself and checks no types, so
 * nothing here ensures that the request class is a BaseListRequest or that the result class is a
 * BaseListResult.
 */
package com.zennotor.live.base.list.baselist;

/**
 * One request of a list screen: the task class (a BaseListRequest, made by reflection) and the
 * BaseListResult class its answer is parsed into.
 */
public class RequestClassPair {

    private final Class requestClass;
    private final Class resultClass;

    public RequestClassPair(Class requestClass, Class resultClass) {
        this.requestClass = requestClass;
        this.resultClass = resultClass;
    }

    public Class getRequestClass() {
        return requestClass;
    }

    public Class getResultClass() {
        return resultClass;
    }
}
