/*
 * Draws a row of equal-width columns, each a vertically centred copy of one drawable, and animates
 * them in an endless wave while the view is attached. Sizes come from styled attributes, and every
 * column starts at the minimum height. An 800 ms accelerate-decelerate animator runs from 0 to 1
 * repeatedly. On each frame the strategy turns that fraction, shifted back by 0.05 per column
 * index, into a height that rises and falls, and then the view is redrawn. Detaching removes the
 * listener and cancels the animator.
 */
package com.zennotor.live.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zennotor.live.R;

public class ColumnView extends View {


    private Drawable mDrawable;

    /**
     * The rise above the minimum is half of this value, so heights run from mMinHeight to
     * mMinHeight + mMaxHeight / 2; with the defaults that is 45 to 112.
     */
    private int mMaxHeight;

    private int mMinHeight;

    private int mIntervalWidth;

    private int mColumnsCount;

    /**
     * One height in pixels per column, written by the animator and read in onDraw.
     */
    private int[] mCurrColumnsHeight;


    /**
     * Defaults are passed to getDimensionPixelSize, which returns them unconverted, so they are
     * raw pixels, not dp.
     */
    private static final int DEFAULT_MIN_HEIGHT = 45;

    private static final int DEFAULT_INTERVAL_WIDTH = 8;

    private static final int DEFAULT_COUNT = 5;

    private static final int DEFAULT_COLOR = Color.WHITE;

    private static final int DEFAULT_WIDTH = 90;

    public static final int DEFAULT_ANIM_DURATION = 800;


    /**
     * Each column lags the one before it by this fraction of a cycle.
     */
    public static final float DEFAULT_RATIO_OFFSET = 0.05f;

    /**
     * The rising phase takes this fraction of a cycle and the falling phase takes the same, so a
     * column rests at minimum height for the remaining 0.12.
     */
    public static final double HALF_DURATION_OFFSET = 0.44;

    private ValueAnimator animator;


    public ColumnView(Context context) {
        super(context);
        init(null, 0);
    }

    public ColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    /**
     * Min height is read first because max defaults to three
     * times it: 45 → 135.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ColumnView, defStyle, 0);
        mMinHeight = a.getDimensionPixelSize(
                R.styleable.ColumnView_columnMinHeight, DEFAULT_MIN_HEIGHT);
        mMaxHeight = a.getDimensionPixelSize(
                R.styleable.ColumnView_columnMaxHeight, mMinHeight * 3);
        mIntervalWidth = a.getDimensionPixelSize(R.styleable.ColumnView_columnIntervalWidth, DEFAULT_INTERVAL_WIDTH);
        mColumnsCount = a.getInt(R.styleable.ColumnView_columnCount, DEFAULT_COUNT);

        mDrawable = a.getDrawable(R.styleable.ColumnView_columnDrawable);
        if (mDrawable == null) {
            mDrawable = new ColorDrawable(DEFAULT_COLOR);
        }
        a.recycle();
        mCurrColumnsHeight = new int[mColumnsCount];
        for (int i = 0; i < mColumnsCount; i++) {
            mCurrColumnsHeight[i] = mMinHeight;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // For wrap-content or unspecified sizes, the width is the fixed default and the height is
        // mMaxHeight plus vertical padding; exact sizes are used as given.
        setMeasuredDimension( widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED ? DEFAULT_WIDTH : widthSpecSize,
        (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) ? mMaxHeight + getPaddingTop() + getPaddingBottom() : heightSpecSize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // This is the width left after the gaps. With a width of 90, no padding, 5 columns and 8
        // px gaps, 90 - 32 = 58, so each column is 58 / 5 = 11 px and integer division drops the
        // remainder.
        int paddingWidth = contentWidth - mIntervalWidth * (mColumnsCount - 1);
        int columnWidth = paddingWidth / mColumnsCount;
        if (mDrawable != null) {
            for (int i = 0; i < mColumnsCount; i++) {
                int columnLeft = paddingLeft + (columnWidth + mIntervalWidth) * i;
                // Centring keeps columns growing up and down equally within the content area.
                int columnTop = (contentHeight - mCurrColumnsHeight[i]) / 2 + paddingTop;
                mDrawable.setBounds(columnLeft,
                        columnTop,
                        columnLeft + columnWidth,
                        columnTop + mCurrColumnsHeight[i]);
                mDrawable.draw(canvas);
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach builds a new animator and replaces the field.
        startAnim();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    private void startAnim() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float durationRate = (float) animation.getAnimatedValue();
                        for (int i = 0; i < mColumnsCount; i++) {
                            // Later columns trail behind. For column 2 at fraction 0.5 the
                            // strategy sees 0.4, and values at or below 0 give the minimum height.
                            float subDurationRate = durationRate - i * strategy.getRatioOffset();
                            mCurrColumnsHeight[i] = strategy.getHeightAtDurationRatio(subDurationRate);
                        }
                        invalidate();
                    }
                });
        animator.setDuration(DEFAULT_ANIM_DURATION);

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }


    final AnimatorStrategy strategy = new AnimatorStrategy() {
        @Override
        public int getHeightAtDurationRatio(float durationRate) {
            int height;
            if (durationRate > 0 && durationRate < HALF_DURATION_OFFSET) {
                height = (int) (mMinHeight + (mMaxHeight / 2.0) * durationRate / HALF_DURATION_OFFSET);
            } else if (durationRate > 0 && durationRate <= HALF_DURATION_OFFSET * 2) {
                // The falling side mirrors the rise. At 0.66, (0.88 - 0.66) / 0.44 = 0.5, which
                // gives the same 78 as 0.22.
                height = (int) (mMinHeight + (mMaxHeight / 2.0) * (HALF_DURATION_OFFSET * 2 - durationRate) / HALF_DURATION_OFFSET);
            } else {
                height = mMinHeight;
            }

            return height;
        }

        @Override
        public float getRatioOffset() {
            return DEFAULT_RATIO_OFFSET;
        }
    };

    /**
     * Keeps the height curve and the per-column lag separate from the animation loop.
     */
    interface AnimatorStrategy {
        int getHeightAtDurationRatio(float durationRate);

        float getRatioOffset();
    }


}
