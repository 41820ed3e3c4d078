/*
 * A NestedScrollView that scrolls the focused field into place when the soft keyboard opens. After
 * each layout it posts a check of the keyboard height. The first positive reading scrolls so that
 * the target view's top meets this view's top, and alreadyScrolled blocks repeat scrolls until a
 * zero reading resets it. The target is found by walking the focused-child chain, where a
 * CombineView may redirect to another view by id.
 */
package com.zennotor.live.widget.edittext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HQScrollView extends NestedScrollView {
    private static final String TAG = "HQScrollView";
    Context context;
    /**
     * Shared between runs of the posted check: true from the first scroll until the keyboard is
     * measured at height 0.
     */
    boolean alreadyScrolled = false;

    private Runnable calculateKeyboardHeightAction = new Runnable() {
        @Override
        public void run() {
            int keyboardHeight = 0;
            // Any reflection failure leaves the height at 0, which counts as hidden and resets
            // alreadyScrolled.
            try {
                keyboardHeight = getKeyboardHeight();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "键盘高度" + keyboardHeight);
            if (keyboardHeight > 0) {
                if (!alreadyScrolled) {
                    alreadyScrolled = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The offset is read when this inner post runs, not at the moment the
                            // height was measured.
                            int pixelWhichScrollBy = getPixelWhichScrollBy();
                            smoothScrollBy(0, pixelWhichScrollBy);
                        }
                    });
                }
            } else {
                alreadyScrolled = false;

            }
        }
    };

    public HQScrollView(Context context) {
        super(context);
        initData(context, null);
    }

    public HQScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public HQScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }


    private void initData(Context context, AttributeSet attrs) {
        this.context = context;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout pass queues one check, so the keyboard state is re-read whenever layout
        // happens.
        post(calculateKeyboardHeightAction);
    }


    /**
     * From Lollipop on, it calls InputMethodManager's getInputMethodWindowVisibleHeight by
     * reflection. Below that, it takes the decor view's height minus the bottom of the visible
     * frame, for example 1920 - 1200 = 720. The older path casts context to Activity, so there the
     * view must be built with an Activity context.
     */
    private int getKeyboardHeight() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        int keyboardHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            Method m = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight");
            keyboardHeight = (Integer) m.invoke(imm);
        } else {
            View rootView = ((Activity) context).getWindow().getDecorView();
            int screenHeight = rootView.getHeight();
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            keyboardHeight = screenHeight - rect.bottom;
        }
        return keyboardHeight;
    }

    private int getPixelWhichScrollBy() {
        View definiteView = getDefiniteViewWhichScrollTo();
        int pixelWhichScrollBy;
        if (definiteView == null) {
            pixelWhichScrollBy = 0;
        } else {
            int[] resultArr = new int[2];
            definiteView.getLocationOnScreen(resultArr);
            int[] thisLocation = new int[2];
            getLocationOnScreen(thisLocation);
            // This is the difference in screen y: a target at 900 and this view at 200 give 700,
            // which scrolls the target's top up to this view's top. The result is 0 when nothing
            // is focused.
            pixelWhichScrollBy = resultArr[1] - thisLocation[1];
        }

        return pixelWhichScrollBy;
    }

    private View getDefiniteViewWhichScrollTo() {
        //语义化的获取此scrollView获取焦点的区域，用来判断scrollView滚动距离
        return getCombineViewOrFocusView(this.getFocusedChild());
    }

    private View getCombineViewOrFocusView(View view) {
        View definiteView;
        if (view == null) {
            definiteView = null;
        } else if (view instanceof CombineView) {
            // CombineView is checked before ViewGroup, so a CombineView container such as
            // HQEditTextArea is redirected rather than descended into. The id is searched among
            // this scroll view's descendants; -1 finds nothing, and the focused view itself is
            // used.
            definiteView = findViewById(((CombineView) view).getCombinedViewId());
            if (definiteView == null) {
                definiteView = view;
            }
        } else if (view instanceof ViewGroup) {
            // Follows the focus chain down to the innermost focused view, or stops at the first
            // CombineView on the way.
            definiteView = getCombineViewOrFocusView(((ViewGroup) view).getFocusedChild());
        } else {
            definiteView = view;
        }
        return definiteView;
    }
}
