/*
 * Styles a single-line tag label: a white rounded box with a thin border, centred text and fixed
 * padding, all sized from dp and sp. The border and text colours can be changed after the tag is
 * created. The nested listener interface is what TagContainerLayout calls with a tag's index and
 * text.
 */
package com.zennotor.core.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout: its text in a rounded, bordered box. Clicks reach the
 * container's OnTagClickListener with the tag's position.
 */
public class TagView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    private final int borderWidth;
    private int borderColor = Color.parseColor("#CCCCCC");

    public TagView(Context context, String text) {
        super(context);
        // Kept at 1px or more, because 0.5dp cast to int is 0 on screens with a density below 2.
        borderWidth = Math.max(1, (int) Utils.dp2px(context, 0.5f));
        background.setCornerRadius(Utils.dp2px(context, 4));
        background.setColor(Color.WHITE);
        background.setStroke(borderWidth, borderColor);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // The size has already been converted to pixels, so it is passed as pixels to avoid
        // scaling it twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(context, 13));
        setTextColor(Color.parseColor("#666666"));
        int horizontal = (int) Utils.dp2px(context, 12);
        int vertical = (int) Utils.dp2px(context, 6);
        setPadding(horizontal, vertical, horizontal, vertical);
        setText(text);
    }

    public void setTagBorderColor(int color) {
        borderColor = color;
        // The stroke is set again with the stored width, so only the colour changes.
        background.setStroke(borderWidth, color);
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    public interface OnTagClickListener {

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /**
         * For a tag's delete cross; the app's tags show none.
         */
        void onTagCrossClick(int position);
    }
}
