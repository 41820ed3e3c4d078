/*
 * Runs a once-per-second countdown on a TextView by posting Handler messages to itself.
 * startCountdown disables the view and posts a tick carrying 60. Each tick with a positive count
 * shows the remaining seconds, marks counting and posts the next tick one second later with the
 * count lowered by one. The tick with 0 re-enables the view, restores its label, clears counting
 * and notifies the listener.
 */
package com.zennotor.live.activity.logincomponent;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 计时器
 */
class CountdownHandler extends Handler {
    /**
     * Held weakly so queued ticks do not keep the view reachable; once it is gone a tick neither
     * updates it nor posts the next one, which ends the chain.
     */
    private WeakReference<TextView> textViewRef;
    /**
     * Read through isCounting so callers can keep the button disabled while seconds remain.
     */
    private boolean counting;
    private CountdownListener listener;

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    CountdownHandler(TextView textView) {
        textViewRef = new WeakReference<>(textView);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                if (textViewRef.get() != null) {
                    int count = msg.arg1;
                    if (count > 0) {
                        counting = true;
                        textViewRef.get().setText(count + "秒后重发");
                        // Posting the next tick from inside this one is what chains the countdown;
                        // each step lowers the count by one.
                        sendMessageDelayed(createTickMessage(count - 1), 1000);
                    } else {
                        counting = false;
                        textViewRef.get().setEnabled(true);
                        textViewRef.get().setText("获取验证码");
                        if (listener != null) {
                            // Called after the view has already been re-enabled, so the listener
                            // can override that state.
                            listener.onCountdownFinished();
                        }
                    }
                }
                break;
        }
    }

    @NonNull
    private Message createTickMessage(int count) {
        Message message = Message.obtain();
        // arg1 carries the seconds to show. startCountdown posts 60, so the text runs from
        // 60 down to 1, one second apart, and the tick with 0 restores the label.
        message.arg1 = count;
        message.what = 100;
        return message;
    }

    boolean isCounting() {
        return counting;
    }

    void startCountdown() {
        if (textViewRef.get() != null) {
            textViewRef.get().setEnabled(false);
        }
        sendMessage(createTickMessage(60));
    }

    public interface CountdownListener {
        void onCountdownFinished();
    }
}
