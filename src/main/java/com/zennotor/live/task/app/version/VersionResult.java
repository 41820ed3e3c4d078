/*
 * Gson-style model of the version check answer. The data fields are private with no setters, so
 * only a reflective reader fills them. getStatus and getNewest read them null-safely, and
 * convertToVersion is the same as getNewest.
 */
package com.zennotor.live.task.app.version;

import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.app.Version;

/**
 * Answer of the version check: {"status":0,"msg":..,"data":{"status":"1","newest":{"title",
 * "description","url","forceUpdate"}}}. data.status is non-empty when a newer version exists.
 */
public class VersionResult extends HttpResult {

    private DataBean data;

    /**
     * The update state inside data (not the envelope's status code); empty or null when the app
     * is up to date.
     */
    public String getStatus() {
        // Returns null when data is missing, so callers must treat both null and empty as up to
        // date.
        return data == null ? null : data.status;
    }

    /**
     * The newest version offered, or null.
     */
    public Version getNewest() {
        return data == null ? null : data.newest;
    }

    /**
     * Same result as getNewest, including null.
     */
    public Version convertToVersion() {
        return getNewest();
    }

    public static class DataBean {
        private String status;
        private Version newest;
    }
}
