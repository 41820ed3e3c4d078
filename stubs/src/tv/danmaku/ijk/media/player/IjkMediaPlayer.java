package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Stand-in for the media player library's player. It decodes nothing: it keeps the state a player
 * keeps (idle, prepared, playing, paused, completed, stopped), a position that advances with the
 * clock at the set speed while playing, and a duration, and it calls the listeners on the main
 * thread where a player would: prepared (then video size and a full buffer), rendering start after
 * the first start, completion when the position reaches the duration, error when prepared without
 * a source. Every source shows a 1280x720 frame; its duration is 0 (a live stream, which never
 * completes) unless the service that opens it tells its length with describeMedia.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_END = 9;

    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 720;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int state = STATE_IDLE;
    private String dataSource;
    private Surface surface;
    private long sourceDuration;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private float speed = 1.0f;
    /**
     * The position at markTime; while playing the position runs on from there at the set speed.
     */
    private long position;
    private long markTime;
    private boolean renderingReported;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            int width;
            int height;
            synchronized (IjkMediaPlayer.this) {
                if (state != STATE_PREPARING) {
                    return;
                }
                // Duration comes only from describeMedia and the size is always 1280x720, whereas
                // the library's player reads both from the opened stream.
                duration = sourceDuration;
                videoWidth = width = DEFAULT_WIDTH;
                videoHeight = height = DEFAULT_HEIGHT;
                position = 0;
                renderingReported = false;
                state = STATE_PREPARED;
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
            }
            // Nothing is read over a network, so the whole source counts as buffered.
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
            }
        }
    };

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            synchronized (IjkMediaPlayer.this) {
                if (state != STATE_STARTED) {
                    return;
                }
                position = duration;
                state = STATE_COMPLETED;
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    private final Runnable renderingStartTask = new Runnable() {
        @Override
        public void run() {
            if (onInfoListener != null) {
                // Rendering start is the only info this player ever reports. The library's player
                // also sends buffering start and end (701, 702) when playback stalls, which never
                // happens here.
                onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    };

    private final Runnable errorTask = new Runnable() {
        @Override
        public void run() {
            if (onErrorListener != null) {
                onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    };

    public IjkMediaPlayer() {
    }

    /**
     * Opens a source: allowed in the idle state (after construction or reset).
     */
    public synchronized void setDataSource(String path) {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        // The path is only stored and never opened, so no I/O error can arise here. The library's
        // setDataSource declares IOException, which callers must catch there but need not catch
        // against this class.
        dataSource = path;
        state = STATE_INITIALIZED;
    }

    /**
     * Stand-in only: the length a decoder would read from the source, told by the service that
     * opens it (0 is a live stream). Applies from the next prepare; reset forgets it.
     */
    public synchronized void describeMedia(long durationMs) {
        sourceDuration = Math.max(0, durationMs);
    }

    public synchronized void setSurface(Surface surface) {
        // The surface is only stored and nothing is ever drawn to it, whereas the library's player
        // renders decoded frames onto it.
        this.surface = surface;
    }

    /**
     * Prepares on the main thread's next turn; without a source the error listener is told
     * instead.
     */
    public synchronized void prepareAsync() {
        if (dataSource == null || dataSource.isEmpty()) {
            state = STATE_ERROR;
            handler.post(errorTask);
            return;
        }
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = STATE_PREPARING;
        handler.post(prepareTask);
    }

    /**
     * Plays from the prepared, paused or completed state; a completed source at its end starts
     * again from 0. Ignored in other states.
     */
    @Override
    public synchronized void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            return;
        }
        if (state == STATE_COMPLETED && position >= duration) {
            position = 0;
        }
        markTime = SystemClock.uptimeMillis();
        state = STATE_STARTED;
        scheduleCompletion();
        if (!renderingReported) {
            renderingReported = true;
            handler.post(renderingStartTask);
        }
    }

    @Override
    public synchronized void pause() {
        if (state == STATE_STARTED) {
            position = currentPosition();
            state = STATE_PAUSED;
            handler.removeCallbacks(completionTask);
        }
    }

    @Override
    public synchronized void stop() {
        if (state == STATE_PREPARING || state == STATE_PREPARED || state == STATE_STARTED
                || state == STATE_PAUSED || state == STATE_COMPLETED) {
            position = currentPosition();
            state = STATE_STOPPED;
            handler.removeCallbacks(prepareTask);
            handler.removeCallbacks(completionTask);
        }
    }

    /**
     * Back to idle with no source; the listeners, the surface and the speed are kept.
     */
    @Override
    public synchronized void reset() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        dataSource = null;
        sourceDuration = 0;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        position = 0;
        renderingReported = false;
    }

    @Override
    public synchronized void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_END;
        dataSource = null;
        surface = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onInfoListener = null;
        onErrorListener = null;
    }

    @Override
    public synchronized boolean isPlaying() {
        return state == STATE_STARTED;
    }

    /**
     * Moves the position, kept within the duration (a live stream stays where it is).
     */
    @Override
    public synchronized void seekTo(long msec) {
        if (state != STATE_PREPARED && state != STATE_STARTED && state != STATE_PAUSED
                && state != STATE_COMPLETED) {
            return;
        }
        if (duration <= 0) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        markTime = SystemClock.uptimeMillis();
        if (state == STATE_STARTED) {
            scheduleCompletion();
        }
    }

    @Override
    public synchronized long getCurrentPosition() {
        return currentPosition();
    }

    @Override
    public synchronized long getDuration() {
        return duration;
    }

    @Override
    public synchronized int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public synchronized int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Playback speed; 1.0 is normal. Takes effect at once while playing.
     */
    public synchronized void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (state == STATE_STARTED) {
            position = currentPosition();
            markTime = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (state == STATE_STARTED) {
            scheduleCompletion();
        }
    }

    /**
     * The set speed (1.0 until one is set); the argument is what a player without the setting
     * would answer.
     */
    public synchronized float getSpeed(float defaultSpeed) {
        return speed;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    private long currentPosition() {
        if (state != STATE_STARTED) {
            return position;
        }
        long now = SystemClock.uptimeMillis();
        long current = position + (long) ((now - markTime) * speed);
        return duration > 0 ? Math.min(current, duration) : current;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        if (duration > 0) {
            long remaining = duration - currentPosition();
            handler.postDelayed(completionTask, (long) Math.ceil(Math.max(0, remaining) / speed));
        }
    }
}
