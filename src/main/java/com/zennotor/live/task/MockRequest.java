/*
 * Simulates a network request: a background thread waits a fixed delay, then hands the given
 * result to the callback on the main thread, so callers can run without a server.
 */
package com.zennotor.live.task;

import android.os.Handler;
import android.os.Looper;

import com.zennotor.live.http.ResultCallback;

/**
 * 模拟网络请求
 */
public final class MockRequest {
    /**
     * 模拟请求延时
     */
    private static final int MOCK_REQUEST_DELAY = 2000;

    private MockRequest() {
    }

    /**
     * 延时后在主线程回调请求成功
     *
     * @param result   回调的结果
     * @param callback 成功回调
     */
    public static void mockSuccess(final Object result, final ResultCallback callback) {
        // A new thread per call keeps the two-second sleep off the caller's thread. If the thread
        // is interrupted while sleeping, the stack trace is printed and callback.onSuccess is
        // never called.
        final Thread mockThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(MOCK_REQUEST_DELAY);
                    // Posting through a main-looper Handler makes onSuccess run on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        mockThread.start();
    }
}
