/*
 * TaskExecutor calls convert only for successful results and stores the output under the request's
 * class name.
 */
package com.zennotor.core.net.executor;

/**
 * Turns a request's successful result into the value that the executor hands on.
 */
public interface ResultConverter<I, O> {

    O convert(I result);
}
