package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's RoomInfo: a room's description, handed over at login (the app reads none of it).
 */
public class RoomInfo {
}
