package com.bokecc.sdk.mobile.live;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the live-video service's player: the media player stand-in, which DWLive opens on
 * the room's stream (a live source with no end).
 */
public class DWLivePlayer extends IjkMediaPlayer {

    public DWLivePlayer(Context context) {
        super();
    }
}
