/*
 * Test helpers that put Robolectric's Android fakes into the states the live and replay screens
 * react to: a network type, a started activity, a ready video surface, fragments and list rows
 * found by type or position, and dialog clicks. Helpers that cause work end by idling the main
 * looper, so receivers, listeners and posted handlers have run before the test asserts anything.
 * awaitStarted waits through TestServer.await, which keeps calling its callable until it answers
 * true.
 */
package com.zennotor.live.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.zennotor.live.TestServer;
import com.zennotor.live.activity.aboutus.AboutUsActivity;
import com.zennotor.live.base.activity.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static com.zennotor.live.activity.main.home.HomeFragmentTest.withText;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the live and replay tests. */
final class VideoTests {

    private VideoTests() {
    }

    /**
     * Makes TYPE_WIFI or TYPE_MOBILE the connected network (-1: none) and announces it with the
     * sticky broadcast Android sends.
     */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        // A negative type marks no default network as active; with -1 the info below stays null,
        // so the active network info is cleared too.
        shadow.setDefaultNetworkActive(type >= 0);
        NetworkInfo info = null;
        if (type >= 0) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            // Sets the hidden type name so getTypeName reads WIFI or MOBILE; every type other than
            // TYPE_WIFI is named MOBILE.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadow.setNetworkInfo(type, info);
        }
        shadow.setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The sticky broadcast is dispatched on the main looper; idling it runs the app's
        // connectivity receivers before this returns.
        ShadowLooper.idleMainLooper();
    }

    /** A screen of the app from which a lesson is opened. */
    static BaseActivity host() {
        return Robolectric.setupActivity(AboutUsActivity.class);
    }

    static Intent awaitStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each getNextStartedActivity call takes an intent off the shadow's queue, so the
                // one found is kept in the one-slot array, the only way the anonymous class can
                // hand it back.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The video view gets its surface, as the window's first drawing gives it. */
    static void surface(TextureView view) {
        // Calls the listener the screen has already set on the view, with a 1080 by 607 size, as
        // if the window had drawn; with no listener set this throws.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 607);
        ShadowLooper.idleMainLooper();
    }

    /** The screen's fragment (a tab, or a list inside one) of this type. */
    static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first: a fragment is tested, then its child fragments, before its next
            // sibling, so the first match in that order wins; null when none matches.
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows' views of a list, laid out. */
    static View row(RecyclerView list, int position) {
        // Lays the list out 1080 wide and 20000 tall so rows far down get bound; a position not
        // bound within that height has no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing this text in the dialog on screen. */
    static void clickInDialog(String text) {
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The text is often a child of the clickable row, so walk up the parents to the first view
        // that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
