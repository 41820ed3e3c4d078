/*
 * Clips an ImageView's drawing to a centred circle. onSizeChanged precomputes the bounds and a
 * path covering everything outside the circle. onDraw renders the normal image into an offscreen
 * layer, paints that path with a clearing paint and composites the layer back.
 */
package com.zennotor.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to the largest circle that fits its bounds (avatars). Any
 * drawable and scale type works: the picture is drawn as usual into a layer, then everything
 * outside the circle is cleared.
 */
public class CircleImageView extends ImageView {

    /**
     * CLEAR erases whatever it paints over; anti-aliasing keeps the circle's edge smooth.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();
    private final RectF bounds = new RectF();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (getScaleType() == ScaleType.FIT_CENTER) {
            // An avatar fills its circle unless the layout asks otherwise.
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        outside.reset();
        // The radius is half the shorter side: at 100×60 px the circle is centred at (50, 30) with
        // radius 30, and the side strips are cleared.
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // The inverse fill makes the path cover everything outside the circle, so painting it
        // removes the corners and leaves the disc.
        outside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first layout the bounds and path are not set yet, so drawing falls back to
        // the plain ImageView.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // Clearing needs a layer of its own; on the view's canvas, CLEAR would punch through to
        // whatever is drawn below the view.
        int saved = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(outside, clearPaint);
        canvas.restoreToCount(saved);
    }
}
