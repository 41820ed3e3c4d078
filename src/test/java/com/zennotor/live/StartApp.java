/*
 * Runs in tenth-second steps. Each step builds every activity the app has asked to start, destroys
 * the ones that are finishing, takes the last one still open as the top, and prints its screen
 * only when that text differs from the last one printed. Between steps a real sleep gives network
 * threads time to answer, and then the main looper moves the app's clock on. activityClass, screen
 * and texts serve this loop.
 */
package com.zennotor.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the default test run, its name ends in no "Test"):
 * starts the replacement server and the app from its MAIN/LAUNCHER activity, lets the app's
 * clock run about as fast as a real one, follows each started activity and prints what the
 * screen shows (the activity, its dialogs and toasts, its visible texts) whenever that changes.
 * The phone's time: -Dstart.seconds (default 8).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        // get starts the server and sets hq.host before any activity is built, so the app's first
        // requests already go to it.
        System.out.println("replacement server: " + TestServer.get().getHost());
        // Frames (animations) wait for the app's clock, as on a phone.
        ShadowChoreographer.setPaused(true);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        String shown = "";
        // The step count is the seconds times ten; the default 8 gives steps 0 to 80, and the last
        // is printed as 8.0 s.
        long end = Long.getLong("start.seconds", 8) * 10;
        for (long step = 0; step <= end; step++) {
            // getNextStartedActivity is asked again after each build, so starts made during an
            // activity's own setup are built in the same step.
            for (; intent != null; intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                System.out.printf("%5.1f s  start %s%n", step / 10.0, intent);
                open.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
            }
            Activity top = null;
            // Iterates a copy because finished controllers are removed from open; the last
            // unfinished one in start order is the top, e.g. Main then Detail with Detail
            // finishing leaves Main on top.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(open)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    open.remove(controller);
                    System.out.printf("%5.1f s  %s finished%n", step / 10.0, controller.get().getClass().getSimpleName());
                } else {
                    top = controller.get();
                }
            }
            // With nothing open the last screen stands, so nothing is printed.
            String screen = top == null ? shown : screen(top);
            if (!screen.equals(shown)) {
                System.out.printf("%5.1f s  %s%n", step / 10.0, screen);
                shown = screen;
            }
            // Network answers come on other threads; the app's clock moves 100 ms a step, a frame at a time.
            Thread.sleep(100);
            // Ten 10 ms slices instead of one 100 ms idle, so a task posted during one slice, such
            // as the next frame, can still come due in a later slice of the same step.
            for (int frame = 0; frame < 10; frame++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            // Starts made during this step's looper time are built at the beginning of the next
            // step.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(": ");
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("\n           dialog: ");
                texts(dialog.getWindow().getDecorView(), out);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("\n           toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        return out.toString();
    }

    /**
     * Walks depth-first in child order and skips whole subtrees that are not shown; a text with
     * line breaks prints on one line, e.g. a, newline, b prints as [a b].
     */
    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText().toString().replace('\n', ' ')).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
