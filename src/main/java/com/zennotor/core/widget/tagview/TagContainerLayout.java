/*
 * Shows a list of strings as clickable tags that flow left to right and wrap into rows. setTags
 * rebuilds one TagView child per string and routes each tag's click and long click to the one
 * shared OnTagClickListener, passing the string's index and text. onMeasure and onLayout walk the
 * visible children with the same wrapping rule, so the rows that are measured are the rows that
 * get laid out.
 */
package com.zennotor.core.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays TagView children out in rows, left to right, wrapping to a new row when one is full.
 * Child i is the tag of setTags' string i.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * Gap in whole pixels between the tags of one row; the int cast drops the fraction of the 10dp
     * conversion, and verticalSpacing is made the same way.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = (int) Utils.dp2px(context, 10);
        verticalSpacing = (int) Utils.dp2px(context, 10);
    }

    /**
     * Replaces all tags with one TagView per string, in list order.
     */
    public void setTags(List<String> tags) {
        // Old tags are removed first, so a null or empty list leaves the container empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // Copied into finals for the anonymous listeners, so each tag reports the index and
            // text it had in this call.
            final int position = i;
            final String text = tags.get(i);
            TagView tagView = new TagView(getContext(), text);
            // The listener is looked up at click time, so one set after setTags still gets calls.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position, text);
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long click counts as handled only when a listener took it; with no
                    // listener, returning false leaves the event unconsumed.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagLongClick(position, text);
                        return true;
                    }
                    return false;
                }
            });
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every tag fits on one row; otherwise the limit is the width inside
        // the padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wider than a row is cut to the row width. It then sits on a row alone, because
            // a tag always joins a row that is still empty.
            int childWidth = Math.min(child.getMeasuredWidth(), maxWidth);
            int childHeight = child.getMeasuredHeight();
            // A new row starts only when the current row already holds a tag. Example with 20px
            // spacing and a 300px limit: tags of 120 and 150 give 120+20+150=290, which fits; a
            // third tag of 50 would need 360, so it starts a new row, and totalHeight grows by the
            // row height plus the vertical spacing.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxWidth) {
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row is added here because the loop adds a row's height only when the next row
        // starts; with no visible children this adds 0.
        totalHeight += lineHeight;
        // resolveSize gives the parent's size when the parent demands an exact one, the smaller of
        // the two under an at-most limit, and the wanted size when there is no limit.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge for tags in this view's own coordinates, which is why l is subtracted from r.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Cut the same way as in onMeasure, so the laid-out rows match the measured height.
            int childWidth = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int childHeight = child.getMeasuredHeight();
            // x already includes the spacing after the previous tag, so this is the same test as
            // onMeasure's lineWidth + spacing + width > limit.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
