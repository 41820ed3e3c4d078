/*
 * Adds to HttpResult a single abstract convert step, which turns a parsed answer into the object
 * the list uses.
 */
package com.zennotor.live.base.list.baselist;

import com.zennotor.core.net.HttpResult;

/**
 * The answer of a list request. convert() turns the raw data into what the list shows: for the
 * main request a List of rows, for an extra request any object that the adapter reads back with
 * getParam(request class).
 */
public abstract class BaseListResult extends HttpResult {

    public abstract Object convert();
}
