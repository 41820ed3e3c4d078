package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's QualityInfo: a stream quality choice (the stand-in's rooms offer one stream).
 */
public class QualityInfo {
}
