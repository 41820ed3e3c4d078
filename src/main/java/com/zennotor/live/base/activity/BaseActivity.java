/*
 * Gives every page the same start-up and back-key handling. onCreate calls the subclass hooks in a
 * fixed order, and page content goes through the shared ViewHelper. Back presses pass through a
 * private Observable before the page's own onSafeBack. On destroy the observers are cleared
 * together with any loading dialog.
 */
package com.zennotor.live.base.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.core.util.StatusBarUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Base of the app's pages. onCreate sets the page up in this order: status bar, {@link #vHelper},
 * the content view from {@link #getContentView()} inside the helper's frame (standard tool bar
 * titled {@link #getTitleText()}, state mask with the reload button), {@link #onViewHelperCreate()},
 * and then {@link #takeOutYourParam} with the Parcelable that ActivityNavigator sent along.
 * <p>
 * Subclasses bind their own views with ButterKnife.bind(this) after super.onCreate; by then the
 * whole view tree, the mask's reload_btn included, is in place.
 * <p>
 * The back key (and the tool bar's back button) first tells the back-press observers, then calls
 * {@link #onSafeBack()}. Observers hear one back press only and are dropped after it; pages check
 * {@link #hasBackPressedObserver()} in onSafeBack to leave the back press to them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ViewHelper vHelper;

    /**
     * Holds the back-press observers. The subclass is needed because setChanged is protected in
     * Observable, and notifyObservers calls no one until it has run.
     */
    private final BackPressedObservable backPressedObservable = new BackPressedObservable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isConfigWhiteStatusBar()) {
            StatusBarUtil.setWhiteStatusBar(this);
        }
        vHelper = new ViewHelper(this);
        // Goes through the overridable reloadData, so each page decides what a reload means.
        vHelper.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        int layoutId = getContentView();
        // With 0, nothing is inflated and no title is set; the page must give vHelper its content
        // itself, as BaseListActivity does.
        if (layoutId != 0) {
            // Inflated against a frame so the layout's own root parameters are kept.
            View content = getLayoutInflater().inflate(layoutId, new FrameLayout(this), false);
            vHelper.setContentView(content, showStandardToolBar());
            vHelper.setTitle(getTitleText());
        }
        onViewHelperCreate();
        // Read after the content and onViewHelperCreate, so takeOutYourParam may already touch
        // views; a missing extra skips the call.
        Parcelable param = getIntent().getParcelableExtra(ActivityNavigator.EXTRA_PARAM);
        if (param != null) {
            takeOutYourParam(param);
        }
    }

    /**
     * @return the page's layout, or 0 when the page sets its content view itself (it then has no
     * standard tool bar)
     */
    protected abstract int getContentView();

    /**
     * @return the title shown in the standard tool bar
     */
    protected abstract CharSequence getTitleText();

    /**
     * @return false for pages without the standard tool bar (full-screen video)
     */
    protected boolean showStandardToolBar() {
        return true;
    }

    /**
     * @return false for pages that style the status bar themselves
     */
    protected boolean isConfigWhiteStatusBar() {
        return true;
    }

    /**
     * Called once vHelper exists and the content view is set, before takeOutYourParam.
     */
    protected void onViewHelperCreate() {
    }

    /**
     * Receives the Parcelable sent with ActivityNavigator.startActivity; not called when none was
     * sent.
     */
    protected void takeOutYourParam(@NonNull Parcelable param) throws ClassCastException {
    }

    /**
     * Called by the mask's reload button on pages that do not bind it themselves. Pages that load
     * data override this to load again; by default the page under the error state is shown again.
     */
    public void reloadData() {
        vHelper.showContentView();
    }

    /**
     * For a page drawn under a transparent status bar (ViewHelper.applyTranslucentStatusBar): the
     * view is the page's placeholder behind the status bar. It turns white under dark icons; before
     * Android 6.0, where the icons stay white, it turns black.
     */
    public void configCustomStatusBar(View statusBarView) {
        // The light status bar flag exists only from API 23, so older versions fall back to a
        // black placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarView.setBackgroundColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            // OR'd into the current flags, so the system UI flags already set are kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            statusBarView.setBackgroundColor(Color.BLACK);
        }
    }

    public ViewHelper getViewHelper() {
        return vHelper;
    }

    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Checked before notifying, so deleteObservers below runs only when there was someone to
        // tell.
        boolean observed = hasBackPressedObserver();
        if (observed) {
            // Observers are told first and dropped only after onSafeBack, so
            // hasBackPressedObserver is still true inside onSafeBack; that lets a page leave this
            // back press to them. The next back press then finds no observers and goes back as
            // usual.
            backPressedObservable.notifyBackPressed();
        }
        onSafeBack();
        if (observed) {
            backPressedObservable.deleteObservers();
        }
    }

    /**
     * What the back key does on this page; by default the page goes back as usual.
     */
    protected void onSafeBack() {
        // Calls AppCompatActivity's back handling directly, which skips the observer step of this
        // class's onBackPressed.
        super.onBackPressed();
    }

    public void subscribeBackPressedObserver(Observer observer) {
        backPressedObservable.addObserver(observer);
    }

    public void unSubscribeBackPressedObserver(Observer observer) {
        backPressedObservable.deleteObserver(observer);
    }

    public boolean hasBackPressedObserver() {
        return backPressedObservable.countObservers() > 0;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would outlive its window.
        vHelper.hideLoading();
        // Dropped so the observers are not held past the page's life.
        backPressedObservable.deleteObservers();
        super.onDestroy();
    }

    private static class BackPressedObservable extends Observable {
        void notifyBackPressed() {
            // Without setChanged, notifyObservers returns without calling anyone; the notify
            // clears the changed flag again.
            setChanged();
            notifyObservers();
        }
    }
}
