/*
 * setNext links pairs into the chains that TaskExecutor walks; the raw types leave it to the
 * caller to match each converter's input to its request's result class.
 */
package com.zennotor.core.net.executor;

import com.zennotor.core.net.HQHttpRequest;

/**
 * A request with the converter of its result, and the pair that runs after it succeeds.
 */
public class TaskPair {

    final ResultConverter converter;
    final HQHttpRequest request;
    TaskPair next;

    public TaskPair(ResultConverter converter, HQHttpRequest request) {
        this.converter = converter;
        this.request = request;
    }

    public void setNext(TaskPair next) {
        this.next = next;
    }
}
