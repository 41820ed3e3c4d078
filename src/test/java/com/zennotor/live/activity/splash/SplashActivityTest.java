/*
 * Follows a cold start: LaunchActivity, started from the launcher's intent, starts SplashActivity,
 * which may show an ad and a countdown before handing over to main, guidance or profile
 * completion. startFromLauncher pauses the choreographer, so frames, and with them the countdown,
 * move only as the test moves the app's clock. runUntil moves that clock in 10 ms steps, while
 * waitFor moves it in 1 ms steps with real sleeps for background work. created marks the splash's
 * creation, so its 2 s timer can be checked on both sides. tearDown puts the ads back and runs one
 * more frame before the next test.
 */
package com.zennotor.live.activity.splash;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.editprofile.necessary.CompleteProfileActivity;
import com.zennotor.live.activity.guidance.GuidanceActivity;
import com.zennotor.live.activity.launch.LaunchActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.webview.WebViewActivity;
import com.zennotor.live.cache.AppUpdateHelper;
import com.zennotor.live.cache.PushSettings;
import com.zennotor.live.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The shared test server, whose ad list tests withdraw and tearDown restores.
     */
    private ApiServer server;
    private Application app;
    private SplashActivity splash;
    /** The app's clock when the splash was created: its 2 s timer counts from here. */
    private long created;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // a start after the first, whose guidance was seen
        PreferenceUtil.putValue("KEY_IS_FIRST_TIME_USE_APP", false);
    }

    @After
    public void tearDown() {
        // Passing false restores the ads that some tests withdrew with true.
        server.app.withdrawAds("1", false);
        // One more frame: what waits behind it (ButterKnife turning clicks back on, a static
        // flag) must run before the next test.
        runUntil(SystemClock.uptimeMillis() + 50);
    }

    /** LaunchActivity from the launcher's intent, then the splash it starts. */
    private void startFromLauncher() {
        // From here frames (the countdown) wait for the app's clock, as on a phone.
        ShadowChoreographer.setPaused(true);
        // The package manager's launch intent stands in for the launcher's tap.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // LaunchActivity finishes as soon as it has started the splash.
        assertTrue(launch.isFinishing());
        Intent next = nextStarted();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Read before the splash is built, so the 2 s timer is measured from its creation.
        created = SystemClock.uptimeMillis();
        splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Moves the app's clock on in frame-sized steps, so the countdown's frames come on time. */
    private static void runUntil(long uptime) {
        while (SystemClock.uptimeMillis() < uptime) {
            // Stops once the clock reaches the target, so it can overshoot by up to 9 ms; going
            // from 0 to 1900 takes 190 steps.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper, the app's clock 1 ms a round so frames are drawn, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds, so a wait costs at most 1 s of app clock, and the splash's 2 s
        // timer cannot fire during it; the 10 ms sleeps give background work about 10 s of real
        // time.
        for (int round = 0; !condition.call(); round++) {
            assertTrue("timed out waiting", round < 1000);
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private void waitForAd() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ad counts as shown once its image has a drawable.
                return ((ImageView) splash.findViewById(R.id.welcome_adv)).getDrawable() != null;
            }
        });
        assertEquals(View.VISIBLE, splash.findViewById(R.id.welcome_adv_content).getVisibility());
    }

    private String countdown() {
        return ((TextView) splash.findViewById(R.id.welcome_adv_countdown_tv)).getText().toString();
    }

    private Intent assertNextIs(Class<?> page) {
        Intent next = nextStarted();
        assertNotNull("no page started", next);
        assertEquals(page.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void withoutAdTheSplashActivatesChecksTheVersionAndOpensMainAfterTwoSeconds() throws Exception {
        server.app.withdrawAds("1", true);
        startFromLauncher();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the activation's secret id and the cached version, so the
                // start-up requests have finished.
                return PushSettings.getInstance().getSecreteId().length() > 0
                        && AppUpdateHelper.getCachedVersion() != null;
            }
        });
        // At 1.9 s nothing has started and no ad is shown; by 2.1 s main has started.
        runUntil(created + 1900);
        assertNull(nextStarted());
        assertEquals(View.GONE, splash.findViewById(R.id.welcome_adv_content).getVisibility());
        runUntil(created + 2100);
        Robolectric.buildActivity(MainActivity.class, assertNextIs(MainActivity.class)).setup();
    }

    @Test
    public void theFirstStartShowsNoAdAndOpensTheGuidance() {
        PreferenceUtil.remove("KEY_IS_FIRST_TIME_USE_APP");
        startFromLauncher();
        runUntil(created + 2100);
        assertEquals(View.GONE, splash.findViewById(R.id.welcome_adv_content).getVisibility());
        assertNextIs(GuidanceActivity.class);
    }

    @Test
    public void launcherSkipsTheSplashWhenTheTaskIsOnlyBroughtToTheFront() {
        // A launcher intent flagged as only bringing the task to the front makes LaunchActivity
        // finish without starting the splash.
        Intent front = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(LaunchActivity.class, front).setup().get().isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void adCountsDownThreeTwoOneAndHoldsTheSplashUntilTheEnd() throws Exception {
        startFromLauncher();
        waitForAd();
        // The countdown is timed from when the ad appeared, not from the splash's creation.
        long shown = SystemClock.uptimeMillis();
        runUntil(shown + 500);
        assertEquals("3", countdown());
        runUntil(shown + 1500);
        assertEquals("2", countdown());
        // The splash's own 2 s timer has passed: the ad holds the page.
        runUntil(shown + 2500);
        assertEquals("1", countdown());
        assertNull(nextStarted());
        // 3.1 s after the ad appeared the countdown is over and main starts.
        runUntil(shown + 3100);
        assertNextIs(MainActivity.class);
    }

    @Test
    public void skipLeavesAtOnce() throws Exception {
        startFromLauncher();
        waitForAd();
        splash.findViewById(R.id.welcome_skip).performClick();
        assertNextIs(MainActivity.class);
    }

    @Test
    public void tappingTheAdOpensMainWhichOpensTheAdLink() throws Exception {
        startFromLauncher();
        waitForAd();
        // Tapping the ad starts main, not the ad link; main opens the link itself once set up from
        // that intent.
        splash.findViewById(R.id.welcome_adv).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/activity/spring.html", web.getStringExtra("WEB_URL"));
        // The ad link page is opened as shareable.
        assertTrue(web.getBooleanExtra("EXTRA_SHAREABLE", false));
    }

    @Test
    public void loggedInStudentWithAnIncompleteProfileIsSentToCompleteIt() {
        // Without ads, a logged-in student whose profile is incomplete goes to
        // CompleteProfileActivity after the 2 s timer.
        server.app.withdrawAds("1", true);
        TestServer.logIn("13100000001", false);
        startFromLauncher();
        runUntil(created + 2100);
        Robolectric.buildActivity(CompleteProfileActivity.class, assertNextIs(CompleteProfileActivity.class)).setup();
    }
}
