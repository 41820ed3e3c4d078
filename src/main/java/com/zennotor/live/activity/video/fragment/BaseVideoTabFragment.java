/*
 * Common base type for the video-page tab fragments; it adds nothing to Fragment.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseVideoTabFragment extends Fragment {

}
