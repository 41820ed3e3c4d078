package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Stand-in for the live-video service's replay document page (the stand-in's recordings hold no
 * document pages).
 */
public class ReplayPageInfo {
}
