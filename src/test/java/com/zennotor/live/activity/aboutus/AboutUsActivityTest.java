/*
 * Checks the hidden version dialog of AboutUsActivity. In a debuggable app, the seventh tap on the
 * version row opens a DialogButtons dialog with the version name and the newest crash logs. Its
 * copy button puts exactly that text on the clipboard and closes the dialog. Without the
 * debuggable flag, taps open nothing.
 */
package com.zennotor.live.activity.aboutus;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.zennotor.core.util.BaseVideoManager;
import com.zennotor.live.R;
import com.zennotor.live.widget.dialog.DialogButtons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    private static void setDebug(boolean debug) {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // Sets or clears only the FLAG_DEBUGGABLE bit and keeps the others, e.g. flags 0x3 with
        // debug false become 0x1.
        info.flags = debug ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    private static View tapTarget(boolean debug) {
        setDebug(debug);
        // The flag is changed before the activity is built, so it holds from the activity's first
        // lifecycle call.
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        return activity.findViewById(R.id.check_out_version_info);
    }

    private static void tap(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
            // Idling after each click runs what the click posted, such as the dialog, before the
            // next click.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void seventhDebugTapShowsTheNewestThreeCrashLogsAndCopiesThem() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File folder = new File(BaseVideoManager.CRASH_LOG_DIR + app.getPackageName().replace(".", ""));
        folder.mkdirs();
        for (int i = 1; i <= 4; i++) {
            // Four files whose names differ only in their last digit, 1 to 4; only three are
            // shown, so one must be dropped.
            try (FileWriter out = new FileWriter(new File(folder, "log170000000000" + i + ".txt"))) {
                out.write("crash number " + i);
            }
        }
        View version = tapTarget(true);
        tap(version, 6);
        assertNull(DialogButtons.showing());
        tap(version, 1);
        assertNotNull(DialogButtons.showing());
        String info = DialogButtons.text(R.id.content_tv);
        assertTrue(info.contains("版本名：1.0.0"));
        assertTrue(info.indexOf("crash number 4") < info.indexOf("crash number 3"));
        assertTrue(info.indexOf("crash number 3") < info.indexOf("crash number 2"));
        assertFalse(info.contains("crash number 1"));

        DialogButtons.click("复制全部");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(DialogButtons.showing());
    }

    @Test
    public void tapsDoNothingOutsideDebug() {
        // Ten taps, more than the seven that open the dialog in a debuggable app.
        tap(tapTarget(false), 10);
        assertNull(DialogButtons.showing());
    }
}
