package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's PrivateChatInfo: a private chat line (the stand-in's rooms have no private chat).
 */
public class PrivateChatInfo {
}
