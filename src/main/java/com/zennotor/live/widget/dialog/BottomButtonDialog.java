/*
 * Assembles dialog views from layout resources and shows them through one BaseDialog per instance.
 * showButtonDialog is the core path: it inflates a root with a content container and a button
 * strip, sizes the container from the content's own layout width, inserts the content and buttons,
 * and then shows the root. showThreeSectionDialog builds a header, a scroll area with a limited
 * height and the content into a second layout, then passes that whole layout as content to
 * showButtonDialog. showTitleDialog adds a bold title header with a divider below it.
 */
package com.zennotor.live.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennotor.core.util.DensityUtil;
import com.zennotor.core.widget.BaseDialog;
import com.zennotor.core.widget.MaxHeightScrollView;
import com.zennotor.live.R;
import com.zennotor.live.widget.divider.HorizontalDivider;

public class BottomButtonDialog {
    /**
     * Created once in the constructor. Every show call reuses it, and the buttons are given its
     * Dialog.
     */
    private BaseDialog baseDialog;
    private Context context;
    /**
     * TextView.setTextSize(float) reads this as sp. PADDING is in dp and is converted with dip2px
     * before use.
     */
    public static final int TEXT_SIZE = 18;
    public static final int PADDING = 14;
    public static final int CORNER_SIZE_IN_DP = 15;

    public BottomButtonDialog(Context context) {
        this.context = context;
        baseDialog = new BaseDialog(context);
    }

    /**
     * A null content view or null buttons leaves that part of the inflated layout as it is. The
     * corner radius is passed straight to BaseDialog.
     */
    public final void showButtonDialog(boolean canCancelable, float cornerRadius, @Nullable View dialogContentView, @Nullable DialogBottomBtn... buttons) {
        View viewRoot = BaseDialog.getLayout(context, R.layout.dialog_base_button);
        // set content view width
        initDialogWidth(dialogContentView, viewRoot);
        // Set Content
        initButtonDialogCustomContentView(dialogContentView, viewRoot);
        // Set buttons
        initBottomBtns(baseDialog.getDialog(), viewRoot, buttons);
        baseDialog.showBaseDialog(viewRoot, canCancelable, cornerRadius);
    }

    /**
     * Width comes from the first child's layout params when the content is a ViewGroup, otherwise
     * from the content's own params. Only a positive width is applied, because MATCH_PARENT (-1)
     * and WRAP_CONTENT (-2) are negative. Example: a first child 600 px wide gives
     * dialog_container params of 600 x WRAP_CONTENT, centred vertically. A ViewGroup with no
     * children leaves params null, and the layout keeps its own width.
     */
    private void initDialogWidth(View childView, View view) {
        if(childView == null) {
            return;
        }
        ViewGroup.LayoutParams params = null;
        if(childView instanceof ViewGroup) {
            ViewGroup childGroup = (ViewGroup)childView;
            if(childGroup.getChildCount() > 0) {
                View child = childGroup.getChildAt(0);
                if(child == null) {
                    return;
                }
                params = child.getLayoutParams();
            }
        } else {
            params = childView.getLayoutParams();
        }
        if(params != null && params.width > 0) {
            FrameLayout.LayoutParams dialogLayoutParams = new FrameLayout.LayoutParams(
                    params.width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            View container = view.findViewById(R.id.dialog_container);
            container.setLayoutParams(dialogLayoutParams);
        }
    }

    private void initButtonDialogCustomContentView(View dialogContentView, View view) {
        if (dialogContentView != null) {
            FrameLayout contentContainer = view.findViewById(R.id.content_container);
            // Clearing first makes the given view replace whatever the layout put in the
            // container.
            contentContainer.removeAllViews();
            contentContainer.addView(dialogContentView);
        }
    }

    private void initBottomBtns(Dialog dialog, View view, DialogBottomBtn... buttons) {
        if (buttons != null) {
            // Set Bottom Buttons
            LinearLayout buttonContainer = view.findViewById(R.id.btns_container);
            buttonContainer.removeAllViews();
            // Buttons are added in array order, which decides where cancel and confirm appear.
            for (DialogBottomBtn button : buttons) {
                // Each button gets the dialog before it is shown, so a later click can act on that
                // dialog.
                button.setDialog(dialog);
                buttonContainer.addView(button);
            }
        }
    }

    /**
     * canCancelable controls whether the dialog can be cancelled; isMaxHeight only chooses the
     * scroll height mode. The assembled three-section root is then passed as content, so its first
     * child decides the width.
     */
    public final void showThreeSectionDialog(boolean canCancelable, boolean isMaxHeight, int maxHeight, float cornerRadius, @Nullable View threeSectionDialogHeader,
                                             @Nullable View dialogContentView, @Nullable DialogBottomBtn... buttons) {
        View viewRoot = BaseDialog.getLayout(context, R.layout.dialog_base_three_section);
        // Put header to view
        initHeaderView(threeSectionDialogHeader, viewRoot);
        // Limit or fix the scroll view height
        initScrollView(isMaxHeight, maxHeight, viewRoot);
        // Put custom content to view
        initCustomContentView(dialogContentView, viewRoot);
        // Show the three sections as content of a button dialog
        showButtonDialog(canCancelable, cornerRadius, viewRoot, buttons);
    }


    private void initHeaderView(View threeSectionDialogHeader, View view) {
        if (threeSectionDialogHeader != null) {
            FrameLayout headerContainer = view.findViewById(R.id.header_container);
            headerContainer.removeAllViews();
            headerContainer.addView(threeSectionDialogHeader);
        }
    }

    /**
     * When isMaxHeight is true, maxHeight is only a cap and shorter content shrinks the view.
     * Otherwise the scroll view is fixed at exactly maxHeight.
     */
    private void initScrollView(boolean isMaxHeight, int maxHeight, View view){
        MaxHeightScrollView scrollView = view.findViewById(R.id.hq_scrollview);
        if(isMaxHeight){
            scrollView.setMaxHeight(maxHeight);
        }else{
            scrollView.setHeight(maxHeight);
        }
    }

    private void initCustomContentView(View dialogContentView, View view) {
        if (dialogContentView != null) {
            // This is the same hq_scrollview as in initScrollView, looked up here as a plain
            // ScrollView. A ScrollView may hold only one direct child, so it is emptied before the
            // content is added.
            ScrollView scrollView = view.findViewById(R.id.hq_scrollview);
            scrollView.removeAllViews();
            scrollView.addView(dialogContentView);
        }
    }

    public final void showTitleDialog(boolean canCancelable, boolean isMaxHeight, int maxHeight, @Nullable String title,
                                      @Nullable View dialogContentView,
                                      @Nullable DialogBottomBtn... buttons) {
        // Title dialogs always use this class's fixed corner constant, not a radius from the
        // caller.
        showThreeSectionDialog(canCancelable, isMaxHeight, maxHeight, CORNER_SIZE_IN_DP, getTitleHeader(title), dialogContentView, buttons);
    }

    /**
     * A null or empty title returns null, so initHeaderView leaves the header container as the
     * layout defines it.
     */
    private View getTitleHeader(String title) {
        LinearLayout headerView = null;
        if (!TextUtils.isEmpty(title)) {
            headerView = new LinearLayout(context);
            headerView.setOrientation(LinearLayout.VERTICAL);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = getTextView(title);
            headerView.addView(textView);
            HorizontalDivider divider = new HorizontalDivider(context);
            headerView.addView(divider);
        }
        return headerView;
    }

    private TextView getTextView(String title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextSize(TEXT_SIZE);
        int padding = DensityUtil.dip2px(context, PADDING);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        //加粗
        TextPaint tp = textView.getPaint();
        // Fake bold draws the normal typeface with a thicker stroke, so no bold font is needed.
        tp.setFakeBoldText(true);
        textView.setTextColor(context.getResources().getColor(R.color.c3_2));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        return textView;
    }
}
