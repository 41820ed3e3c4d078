/*
 * Empty abstract base type, with no members, that ReplayPortraitManager extends.
 */
package com.zennotor.live.activity.video.videomanager;

public abstract class BaseVideoManager {
}
