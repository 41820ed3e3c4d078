package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's PublishInfo: what the room's publisher is sending, handed over at login (the app reads none of it).
 */
public class PublishInfo {
}
