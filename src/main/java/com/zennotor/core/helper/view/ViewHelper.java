/*
 * Owns one activity's view scaffolding and short-lived UI. It builds or wraps the content so a
 * DataStateMaskView lies over it, and maps the show and hide calls onto that mask's states. The
 * mask is made lazily: every state call goes through getDataStateMaskView, which calls initView. A
 * page that never used setContentView therefore gets its content wrapped on first use. A reload
 * listener set before the mask exists is kept and passed to the mask when it is made, and the
 * loading dialog is built on its first show and then reused.
 */
package com.zennotor.core.helper.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennotor.core.util.DensityUtil;
import com.zennotor.core.util.StatusBarUtil;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.widget.BaseToolBar;
import com.zennotor.core.widget.DataStateMaskView;

import org.greenrobot.eventbus.EventBus;

/**
 * The common view work of one activity: its frame (standard tool bar above the content, a
 * {@link DataStateMaskView} over it), the loading dialog, toasts, the soft keyboard and events.
 * <p>
 * Two kinds of loading indicator: {@link #showLoading()} is a small dialog over a page that stays
 * usable underneath, while {@link #showLoadingView()} covers the page's content until its data
 * arrives. {@link #hideLoadingView()} ends both, so a request that showed either is cleared by it.
 */
public class ViewHelper {

    private final Activity activity;
    /**
     * Bound to the main looper, so postDelayed runs the action on the UI thread whatever thread
     * calls it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null unless setContentView was called with showToolBar true; setTitle and setRightIcon then
     * do nothing.
     */
    private BaseToolBar toolBar;
    /**
     * Set by wrapWithMask or initView and never cleared, so initView does its work only once.
     */
    private DataStateMaskView dataStateMaskView;
    private Dialog loadingDialog;
    private View.OnClickListener reloadListener;

    public ViewHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the activity's content view: the standard tool bar (when asked for) above a frame that
     * holds the content and the state mask. The tool bar's back button acts as the back key.
     */
    public void setContentView(View content, boolean showToolBar) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (showToolBar) {
            toolBar = new BaseToolBar(activity);
            toolBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
            root.addView(toolBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Zero height with weight 1 gives the content all the height left below the tool bar.
        root.addView(wrapWithMask(content), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Replaces whatever content view the activity had before.
        activity.setContentView(root);
    }

    /**
     * Puts the state mask over a content view that the activity set itself; a page whose frame
     * was made by {@link #setContentView} has it already, and then nothing changes.
     */
    public void initView() {
        if (dataStateMaskView != null) {
            return;
        }
        // android.R.id.content is the parent of the view the activity set as its content, and its
        // first child is that view.
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent == null ? null : contentParent.getChildAt(0);
        if (content == null) {
            // Nothing to cover yet; the mask exists so its state can still be set and read.
            dataStateMaskView = new DataStateMaskView(activity);
            dataStateMaskView.setOnReloadListener(reloadListener);
            return;
        }
        // The content is detached before it is wrapped, because a view can have only one parent.
        contentParent.removeView(content);
        contentParent.addView(wrapWithMask(content), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View wrapWithMask(View content) {
        FrameLayout frame = new FrameLayout(activity);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // FrameLayout params are kept as they are; any other kind is replaced by params that fill
        // the frame.
        if (params instanceof FrameLayout.LayoutParams) {
            frame.addView(content, params);
        } else {
            frame.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added after the content, so the mask draws on top of it.
        dataStateMaskView = new DataStateMaskView(activity);
        // Passes the stored listener, which is still null if none has been set.
        dataStateMaskView.setOnReloadListener(reloadListener);
        frame.addView(dataStateMaskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /**
     * What the mask's reload button does, unless the page binds the button itself.
     */
    public void setOnReloadListener(View.OnClickListener listener) {
        reloadListener = listener;
        // The listener is stored as well, so a mask made later also gets it.
        if (dataStateMaskView != null) {
            dataStateMaskView.setOnReloadListener(listener);
        }
    }

    /**
     * The standard tool bar, or null when the activity shows none.
     */
    public BaseToolBar getToolBar() {
        return toolBar;
    }

    public void setTitle(CharSequence title) {
        if (toolBar != null) {
            toolBar.setTitle(title);
        }
    }

    /**
     * Puts an icon button (a drawable resource) on the right of the tool bar.
     */
    public void setRightIcon(int drawableRes, View.OnClickListener listener) {
        if (toolBar != null) {
            toolBar.addIconButton(drawableRes, listener);
            toolBar.showToolBarBtns();
        }
    }

    public DataStateMaskView getDataStateMaskView() {
        // Calls initView first, so callers always get a mask, even before any content was set.
        initView();
        return dataStateMaskView;
    }

    public void showLoadingView() {
        getDataStateMaskView().setStatus(DataStateMaskView.STATUS.LOADING);
    }

    /**
     * Ends the loading state of the mask (the content shows again) and dismisses the loading
     * dialog. An error or empty state on the mask stays.
     */
    public void hideLoadingView() {
        DataStateMaskView mask = getDataStateMaskView();
        // SimpleTaskListener calls this from onFinish before onSuccess or onFailure. Because only
        // LOADING is replaced, any state those hooks set afterwards is left as they set it.
        if (mask.getStatus() == DataStateMaskView.STATUS.LOADING) {
            mask.setStatus(DataStateMaskView.STATUS.HAVE_DATA);
        }
        hideLoading();
    }

    public void showContentView() {
        getDataStateMaskView().setStatus(DataStateMaskView.STATUS.HAVE_DATA);
    }

    /**
     * The error state, with the reload button.
     */
    public void showErrorView() {
        getDataStateMaskView().setStatus(DataStateMaskView.STATUS.ERROR);
    }

    public void showEmptyView() {
        getDataStateMaskView().setStatus(DataStateMaskView.STATUS.NO_DATA);
    }

    /**
     * Shows the loading dialog. It cannot be cancelled on its own; the back key is handed to the
     * activity, whose back-press observers may end the work it waits for.
     */
    public void showLoading() {
        // A dialog cannot be attached to an activity that is on its way out, so the call returns
        // without showing anything.
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Built once and reused on every later call.
            loadingDialog = createLoadingDialog();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private Dialog createLoadingDialog() {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(activity, 20);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // A translucent black box with rounded corners behind the spinner and the text.
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtil.dp2px(activity, 8));
        box.setBackgroundDrawable(background);
        box.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, DensityUtil.dp2px(activity, 10), 0, 0);
        box.addView(text);
        dialog.setContentView(box);

        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing the window background leaves only the rounded box visible, and removing the
            // dim keeps the page visible behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Keys other than back go on to the dialog's normal handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Acts on key up only, once per press. The down event is consumed too, so the
                // dialog's own back handling never runs.
                if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    activity.onBackPressed();
                }
                return true;
            }
        });
        return dialog;
    }

    public void showToast(String message) {
        ToastUtils.show(activity, message);
    }

    public void hideKeyboard() {
        View focus = activity.getCurrentFocus();
        // Without a focused view the decor view's token is used, which belongs to the same window.
        IBinder token = focus != null ? focus.getWindowToken()
                : activity.getWindow().getDecorView().getWindowToken();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a token the window is not attached, and there is no keyboard to hide from it.
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Lets the page draw under a transparent status bar.
     */
    public void applyTranslucentStatusBar() {
        StatusBarUtil.setTransparent(activity);
    }

    /**
     * Posts an event (the app uses plain strings such as "PAY_SUCCESS") on the default EventBus.
     */
    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Runs the action on the main thread after the delay in milliseconds.
     */
    public void postDelayed(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }
}
