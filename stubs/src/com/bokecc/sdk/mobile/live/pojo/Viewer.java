package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's viewer: the logged-in viewer, known by id.
 */
public class Viewer {

    private final String id;

    public Viewer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
