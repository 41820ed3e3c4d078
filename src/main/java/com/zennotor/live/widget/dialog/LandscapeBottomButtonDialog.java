/*
 * Builds and shows dialogs through one BaseDialog by inflating a base layout and filling its
 * containers before calling showBaseDialog. showButtonDialog is the core path: it sizes
 * dialog_container from the content's width, puts the content in content_container, links each
 * button to the BaseDialog's Dialog and adds the button to btns_container. showThreeSectionDialog
 * fills a header and a scroll area in another layout, then passes that whole layout to
 * showButtonDialog as its content. showTitleDialog builds a title header for that path. Each call
 * inflates fresh layouts but reuses the BaseDialog created in the constructor.
 */
package com.zennotor.live.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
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

public class LandscapeBottomButtonDialog {
    /**
     * Created once in the constructor; its Dialog is handed to every button so that button
     * callbacks receive it.
     */
    private BaseDialog baseDialog;

    private Context context;

    /**
     * Title text size; TextView.setTextSize(float) reads it as sp.
     */
    public static final int TEXT_SIZE = 18;
    /**
     * Title padding in dp, converted to pixels with DensityUtil.dp2px before use.
     */
    public static final int PADDING = 14;

    public LandscapeBottomButtonDialog(Context context) {
        this.context = context;
        baseDialog = new BaseDialog(context);
    }

    /**
     * Top corner size that showTitleDialog passes on to showBaseDialog.
     */
    public static final int CORNER_SIZE_IN_DP = 15;

    final public void showButtonDialog(boolean isCancel, float topCornerSize,
            @Nullable View contentView,
            @Nullable LandscapeDialogBottomBtn... bottomButtons) {
        View dialogLayout = BaseDialog.getLayout(context, R.layout.dialog_base_button);
        // Runs before the content is moved into content_container and reads the width the content
        // asks for.
        initDialogWidth(contentView, dialogLayout);
        initButtonDialogCustomContentView(contentView, dialogLayout);
        initBottomBtns(baseDialog.getDialog(), dialogLayout, bottomButtons);
        baseDialog.showBaseDialog(dialogLayout, isCancel, topCornerSize);
    }

    private void initDialogWidth(View contentView, View dialogLayout) {
        // Without content, dialog_container keeps the size given in the inflated layout.
        if (contentView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = null;
        // For a group, the width comes from its first child; an empty group, or one whose first
        // child is null, leaves the container unchanged.
        if (contentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) contentView;
            if (viewGroup.getChildCount() <= 0) {
                return;
            }
            View child = viewGroup.getChildAt(0);
            if (child == null) {
                return;
            }
            layoutParams = child.getLayoutParams();
        } else {
            layoutParams = contentView.getLayoutParams();
        }
        // Only a fixed positive width applies: MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are
        // skipped. For example, a first child 600 px wide makes dialog_container 600 px wide,
        // wrap-content tall and centered vertically.
        if (layoutParams != null && layoutParams.width > 0) {
            dialogLayout.findViewById(R.id.dialog_container).setLayoutParams(
                    new FrameLayout.LayoutParams(layoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        }
    }

    private void initButtonDialogCustomContentView(@Nullable View contentView,
            View dialogLayout) {
        if (contentView != null) {
            FrameLayout frameLayout =
                    (FrameLayout) dialogLayout.findViewById(R.id.content_container);
            frameLayout.removeAllViews();
            frameLayout.addView(contentView);
        }
    }

    private void initBottomBtns(Dialog dialog, View dialogLayout,
            @Nullable LandscapeDialogBottomBtn... bottomButtons) {
        // A null array leaves btns_container as inflated; an empty array clears it and adds
        // nothing.
        if (bottomButtons != null) {
            LinearLayout bottomsLayout =
                    (LinearLayout) dialogLayout.findViewById(R.id.btns_container);
            bottomsLayout.removeAllViews();
            for (LandscapeDialogBottomBtn dialogBottomBtn : bottomButtons) {
                // The button ignores clicks while its dialog is null, so it is linked here before
                // it is shown.
                dialogBottomBtn.setDialog(dialog);
                bottomsLayout.addView(dialogBottomBtn);
            }
        }
    }

    final public void showThreeSectionDialog(boolean isCancel, boolean isMaxHeight, int height,
            float topCornerSize, @Nullable View headerView,
            @Nullable View contentView,
            @Nullable LandscapeDialogBottomBtn... bottomButtons) {
        View dialogLayout = BaseDialog.getLayout(context, R.layout.dialog_base_three_section);
        initHeaderView(headerView, dialogLayout);
        // isMaxHeight chooses between setMaxHeight and setHeight on hq_scrollview, using the same
        // height value.
        initScrollView(isMaxHeight, height, dialogLayout);
        initCustomContentView(contentView, dialogLayout);
        // The filled three-section layout goes in as contentView, so initDialogWidth reads its
        // first child's width and the layout ends up in content_container.
        showButtonDialog(isCancel, topCornerSize, dialogLayout, bottomButtons);
    }

    private void initHeaderView(View headerView, View dialogLayout) {
        if (headerView != null) {
            FrameLayout headerFrameLayout =
                    (FrameLayout) dialogLayout.findViewById(R.id.header_container);
            headerFrameLayout.removeAllViews();
            headerFrameLayout.addView(headerView);
        }
    }

    private void initScrollView(boolean isMaxHeight, int height, View dialogLayout) {
        MaxHeightScrollView scrollView =
                (MaxHeightScrollView) dialogLayout.findViewById(R.id.hq_scrollview);
        if (isMaxHeight) {
            scrollView.setMaxHeight(height);
        } else {
            scrollView.setHeight(height);
        }
    }

    private void initCustomContentView(View contentView, View dialogLayout) {
        if (contentView != null) {
            ScrollView scrollView = (ScrollView) dialogLayout.findViewById(R.id.hq_scrollview);
            // A ScrollView may hold only one direct child, so any existing child is removed first.
            scrollView.removeAllViews();
            scrollView.addView(contentView);
        }
    }

    final public void showTitleDialog(boolean isCancel, boolean isMaxHeight, int height,
            @Nullable String titleStr, @Nullable View contentView,
            @Nullable LandscapeDialogBottomBtn... bottomButtons) {
        // The header is null for an empty title, which leaves header_container as inflated.
        showThreeSectionDialog(isCancel, isMaxHeight, height, CORNER_SIZE_IN_DP, getTitleHeader(titleStr),
                contentView, bottomButtons);
    }

    private View getTitleHeader(String titleStr) {
        LinearLayout headerLayout = null;
        // A null or empty title produces no header, and the method returns null.
        if (!TextUtils.isEmpty(titleStr)) {
            headerLayout = new LinearLayout(context);
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerLayout.addView(getTextView(titleStr));
            headerLayout.addView(new HorizontalDivider(context));
        }
        return headerLayout;
    }

    private TextView getTextView(String textViewTitle) {
        TextView textView = new TextView(context);
        textView.setText(textViewTitle);
        textView.setTextSize(TEXT_SIZE);
        int padding = DensityUtil.dp2px(context, PADDING);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Bold is drawn by the paint rather than by a bold typeface.
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(context.getResources().getColor(R.color.c3_2));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

}
