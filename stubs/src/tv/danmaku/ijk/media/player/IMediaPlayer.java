package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the media player library's player interface: the calls and listener types the
 * app's video screens use.
 */
public interface IMediaPlayer {

    /**
     * Info: the first frame was shown after start.
     */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /**
     * Info: playback stalled to fill its buffer.
     */
    int MEDIA_INFO_BUFFERING_START = 701;
    /**
     * Info: the buffer is filled again and playback goes on.
     */
    int MEDIA_INFO_BUFFERING_END = 702;
    /**
     * Error: the player could not open its source.
     */
    int MEDIA_ERROR_UNKNOWN = 1;

    /**
     * The library's interface also declares setDataSource and prepareAsync, among other methods.
     * Here they exist only on IjkMediaPlayer, so code holding an IMediaPlayer cannot call them.
     */
    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    void seekTo(long msec);

    long getCurrentPosition();

    /**
     * 0 for a live stream, which has no end.
     */
    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
