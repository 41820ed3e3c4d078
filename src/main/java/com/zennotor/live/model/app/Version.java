/*
 * A read-only view of the server's update offer, with four getters and no setters. A missing
 * forceUpdate reads as false and a missing text reads as null.
 */
package com.zennotor.live.model.app;

/**
 * The newest app version the server offers ("newest" in the version answer). Cached as JSON
 * until the next check. The description separates its lines with "|||".
 */
public class Version {

    private String title;
    private String description;
    private String url;
    private boolean forceUpdate;

    public String getTitle() {
        return title;
    }

    /**
     * Returns the raw text; a caller has to split it on "|||" to get the lines.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Download address of the new version.
     */
    public String getUrl() {
        return url;
    }

    /**
     * True when the old version may no longer be used, so the update dialog cannot be dismissed.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
