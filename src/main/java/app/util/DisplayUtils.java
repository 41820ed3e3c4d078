/*
 * Converts dp to pixels and reads the screen width, orientation and status bar height from the
 * context's resources, and it sizes the video view from these. getVideoLayoutParams builds on
 * isPortrait and the display metrics. It first picks the area the video must fit into, then scales
 * the video's own size into that area so the picture keeps its aspect and stays centred.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Screen sizes and the video area's layout.
 */
public class DisplayUtils {

    /**
     * dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds rather than truncates. For example, 1.5 dp at density 3 is 4.5, which becomes 5
        // rather than 4.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True unless the screen is in landscape.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The system's status bar height, or 25 dp where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's dimension resources; an id of 0 means the system
        // declares none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return dpToPx(context, 25f);
    }

    /**
     * Params for the video view inside its container: the video's picture scaled to fit, its
     * aspect kept, centred. The container is 16:9 of the screen width in portrait and the whole
     * screen in landscape. Before the video's size is known the view fills the container.
     */
    public static RelativeLayout.LayoutParams getVideoLayoutParams(Context context, IMediaPlayer player) {
        int videoWidth = player == null ? 0 : player.getVideoWidth();
        int videoHeight = player == null ? 0 : player.getVideoHeight();
        RelativeLayout.LayoutParams params;
        if (videoWidth <= 0 || videoHeight <= 0) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int areaWidth = metrics.widthPixels;
            // Example: a 1080-pixel-wide portrait screen gives a 1080 x 607 area, since 1080 * 9 /
            // 16 = 607 in integer division.
            int areaHeight = isPortrait(context) ? areaWidth * 9 / 16 : metrics.heightPixels;
            // Scale by the tighter side: width-bound when the video is wider than the area.
            int width;
            int height;
            // Cross-multiplied in long so the two aspects compare without division and without int
            // overflow. Example: a 640x480 video in a 1080x607 area gives 640*607 = 388480, which
            // is less than 480*1080 = 518400. It is therefore height-bound: 607 high and
            // 607*640/480 = 809 wide.
            if ((long) videoWidth * areaHeight >= (long) videoHeight * areaWidth) {
                width = areaWidth;
                height = (int) ((long) areaWidth * videoHeight / videoWidth);
            } else {
                height = areaHeight;
                width = (int) ((long) areaHeight * videoWidth / videoHeight);
            }
            params = new RelativeLayout.LayoutParams(width, height);
        }
        // Applies in both branches, so a fitted view narrower or shorter than its container leaves
        // equal bars on either side.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
}
