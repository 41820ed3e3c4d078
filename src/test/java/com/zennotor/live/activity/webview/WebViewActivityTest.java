/*
 * Tests WebViewActivity's static starters: each is called on a plain activity, the intent it
 * started is taken from that activity's shadow and used to build the page, then the page is
 * checked through ShadowWebView and the tool bar's texts. The title is read as the last text found
 * depth-first in the tool bar, and the share button is reached by its place among the tool bar's
 * children. The back test relies on the shadow's history: back goes back in the page while it can,
 * and finishes the activity after that.
 */
package com.zennotor.live.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennotor.core.widget.BaseToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * A bare activity, built anew for each test since JUnit makes a new instance per test; its
     * shadow records what the starters start.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    /** The page the last starter asked for, opened. */
    private WebViewActivity openStarted() {
        // Takes the oldest started intent not yet read, so it must be called once right after each
        // starter.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The tool bar's texts: its buttons, then its title. */
    private static List<String> toolBarTexts(WebViewActivity page) {
        List<String> texts = new ArrayList<>();
        collect(page.getViewHelper().getToolBar(), texts);
        return texts;
    }

    private static String title(WebViewActivity page) {
        List<String> texts = toolBarTexts(page);
        // The title is the last text collected; a tool bar holding no TextView makes this index -1
        // and throw.
        return texts.get(texts.size() - 1);
    }

    private static void collect(View view, List<String> texts) {
        // Depth-first in child order; a leaf that is not a TextView adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test in the loop condition makes a leaf that is not a WebView return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static WebView webView(WebViewActivity page) {
        return webView(page.getWindow().getDecorView());
    }

    private static ShadowWebView web(WebViewActivity page) {
        return shadowOf(webView(page));
    }

    @Test
    public void eachStarterOpensItsPageUnderItsTitle() {
        WebViewActivity.startWebView(from, "http://web.example/agreement.html", "用户协议");
        WebViewActivity page = openStarted();
        assertEquals("http://web.example/agreement.html", web(page).getLastLoadedUrl());
        assertEquals("用户协议", title(page));

        WebViewActivity.startFaq(from);
        page = openStarted();
        assertEquals("http://web.example/app.html#!/", web(page).getLastLoadedUrl());
        assertEquals("常见问题", title(page));

        WebViewActivity.startCourseHelp(from);
        page = openStarted();
        assertEquals("http://web.example/app.html#!/course-help", web(page).getLastLoadedUrl());
        assertEquals("课程帮助", title(page));
        // no share button on a page not started as shareable
        assertEquals(1, toolBarTexts(page).size());
    }

    @Test
    public void shareablePageSharesItsAddressAndTakesThePageTitle() {
        // An empty title with shareable true: the shown title must then come from the page, as
        // onReceivedTitle below supplies it.
        WebViewActivity.startShareableWebView(from, "http://web.example/activity/spring.html", "", true);
        WebViewActivity page = openStarted();
        assertEquals("http://web.example/activity/spring.html", web(page).getLastLoadedUrl());
        web(page).getWebChromeClient().onReceivedTitle(webView(page), "春季活动");
        assertEquals("春季活动", title(page));

        BaseToolBar toolBar = page.getViewHelper().getToolBar();
        // The share button is the first child of the tool bar's second child, and that second
        // child must be visible.
        TextView share = (TextView) ((ViewGroup) toolBar.getChildAt(1)).getChildAt(0);
        assertEquals("分享", share.getText().toString());
        assertEquals(View.VISIBLE, toolBar.getChildAt(1).getVisibility());
        share.performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // Sharing starts a chooser; the SEND intent it offers rides in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://web.example/activity/spring.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backGoesBackInThePageFirst() {
        WebViewActivity.startWebView(from, "http://web.example/a.html", "A");
        WebViewActivity page = openStarted();
        // the user follows a link on the page
        web(page).pushEntryToHistory("http://web.example/a.html");
        web(page).pushEntryToHistory("http://web.example/b.html");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, web(page).getGoBackInvocations());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
