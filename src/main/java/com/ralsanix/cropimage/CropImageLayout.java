/*
 * Stacks a matrix-drawn image view under a shading overlay, and both share one frame rectangle.
 * onSizeChanged computes that rectangle from the view size, refits the image to it and redraws the
 * overlay. Gestures on the image edit its matrix, and applyMatrix then pushes the image back so
 * the frame stays covered. saveToFile replays the same matrix onto a bitmap the size of the frame,
 * shifted so the frame's corner is the origin, which yields the pixels the user sees inside the
 * frame.
 */
package com.ralsanix.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An image the user can zoom (pinch, double tap) and move under a square frame, and the part
 * inside the frame saved to a file. The frame is centred, as wide as the shorter side less a
 * margin; the image always covers it.
 */
public class CropImageLayout extends FrameLayout {

    /**
     * Margin on each side, so the frame's side is the shorter view side less twice this.
     */
    private static final int FRAME_MARGIN_DP = 20;
    /**
     * Translucent black, so the image stays visible under the shade.
     */
    private static final int SHADE_COLOR = 0x99000000;

    private final ZoomImageView zoomImageView;
    private final FrameView frameView;
    /**
     * The frame in this layout's pixels. Both child views fill the layout, so the same coordinates
     * hold for them. It stays empty until the first size change, and it is set empty again when
     * the view is too small.
     */
    private final Rect frame = new Rect();

    public CropImageLayout(Context context) {
        this(context, null);
    }

    public CropImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ZoomImageView(context);
        frameView = new FrameView(context);
        // The frame lies on top but takes no touches, so they reach the image below it.
        addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The view to load the image into.
     */
    public ImageView getZoomImageView() {
        return zoomImageView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 20 dp is 60 px at density 3. On a 1080x1920 view the side is 1080 - 120 = 960,
        // so the frame spans 60..1020 across and 480..1440 down.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FRAME_MARGIN_DP,
                getResources().getDisplayMetrics());
        int side = Math.min(w, h) - 2 * margin;
        if (side > 0) {
            frame.set((w - side) / 2, (h - side) / 2, (w - side) / 2 + side, (h - side) / 2 + side);
        } else {
            frame.setEmpty();
        }
        // Refitted on every size change because minScale depends on the frame; any zoom or offset
        // the user made is reset.
        zoomImageView.fitToFrame();
        frameView.invalidate();
    }

    /**
     * Writes the part of the image inside the frame to file as a JPEG.
     *
     * @return false when there is no image or no frame yet, or the file cannot be written
     */
    public boolean saveToFile(File file) {
        Drawable drawable = zoomImageView.getDrawable();
        if (drawable == null || frame.isEmpty()) {
            return false;
        }
        // The output has exactly the frame's size in view pixels, not the image's own resolution.
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG keeps no transparency: transparent parts come out white.
        canvas.drawColor(Color.WHITE);
        // Shift first and then apply the image matrix, so the point the matrix maps to the frame's
        // top-left lands at the bitmap's origin.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(zoomImageView.getImageMatrix());
        drawable.draw(canvas);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress reports its own failure through its return value, which becomes the result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The bitmap is recycled on every path, after compress has finished with it.
            bitmap.recycle();
        }
    }

    /**
     * Shades everything outside the frame and draws the frame's border.
     */
    private class FrameView extends View {
        private final Paint shadePaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameView(Context context) {
            super(context);
            shadePaint.setColor(SHADE_COLOR);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // With no frame there is no shade at all, and the image shows uncovered.
            if (frame.isEmpty()) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            // Four bands around the frame: full-width strips above and below, then side pieces
            // only between frame.top and frame.bottom, so no area is shaded twice.
            canvas.drawRect(0, 0, w, frame.top, shadePaint);
            canvas.drawRect(0, frame.bottom, w, h, shadePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadePaint);
            canvas.drawRect(frame, borderPaint);
        }
    }

    /**
     * The image, drawn through a matrix: pinch to zoom, drag to move, double tap to zoom in or
     * back out. Zoom runs from "just covers the frame" to four times that.
     */
    private class ZoomImageView extends ImageView {
        /**
         * Both zoom values are multiples of minScale, not absolute scales.
         */
        private static final float MAX_ZOOM = 4f;
        private static final float DOUBLE_TAP_ZOOM = 2f;

        private final Matrix matrix = new Matrix();
        /**
         * Scratch array for reading matrix entries, reused so no array is allocated per gesture.
         */
        private final float[] values = new float[9];
        private final RectF imageRect = new RectF();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        /**
         * The scale at which the image just covers the frame.
         */
        private float minScale = 1f;

        ZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Each callback gives the change since the previous one, so zoomBy multiplies
                    // the current scale by it.
                    zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true on down claims the gesture, so the later scroll and
                    // double-tap callbacks arrive.
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // The distances are the previous position minus the new one, so negating them
                    // moves the image with the finger. applyMatrix then pulls the image back if an
                    // edge has entered the frame.
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Below twice minScale the image zooms to twice minScale; at or above that it
                    // returns to minScale. Example: with minScale 0.5, a scale of 0.7 goes to 1.0
                    // and a scale of 1.5 goes to 0.5.
                    float target = currentScale() < minScale * DOUBLE_TAP_ZOOM ? minScale * DOUBLE_TAP_ZOOM : minScale;
                    zoomBy(target / currentScale(), e.getX(), e.getY());
                    return true;
                }
            });
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // A new image must be refitted, because its intrinsic size sets minScale.
            fitToFrame();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            // While a pinch is in progress the gesture detector sees nothing, so two-finger motion
            // is not also taken as a drag or a tap.
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
            // Always consumes the touch, so the whole event stream keeps coming to this view.
            return true;
        }

        /**
         * Scales the image to just cover the frame and centres it on the frame.
         */
        void fitToFrame() {
            Drawable drawable = getDrawable();
            // Called from the super constructor (through setImageDrawable) before the fields
            // are set, and again once there is a frame.
            if (matrix == null || drawable == null || frame.isEmpty()) {
                return;
            }
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            if (dw <= 0 || dh <= 0) {
                return;
            }
            // Takes the larger ratio so both sides cover the frame. Example: a 2000x1000 image and
            // a 960-pixel frame give max(0.48, 0.96) = 0.96. The image becomes 1920x960 and
            // overhangs on the left and right.
            minScale = Math.max((float) frame.width() / dw, (float) frame.height() / dh);
            matrix.setScale(minScale, minScale);
            // Centres the scaled image on the frame's centre.
            matrix.postTranslate(frame.exactCenterX() - dw * minScale / 2f, frame.exactCenterY() - dh * minScale / 2f);
            setImageMatrix(matrix);
        }

        private float currentScale() {
            matrix.getValues(values);
            // Reads the x scale only. Every change made here is a uniform scale or a translation,
            // so the x and y scales stay equal.
            return values[Matrix.MSCALE_X];
        }

        private void zoomBy(float factor, float focusX, float focusY) {
            if (getDrawable() == null) {
                return;
            }
            float scale = currentScale();
            // Clamps the scale to between minScale and four times minScale, then applies the ratio
            // target/scale. Example: with minScale 0.5, a scale of 1.8 and a factor of 1.5 give
            // 2.7. That is clamped to 2.0, so the matrix is scaled by 2.0/1.8.
            float target = Math.max(minScale, Math.min(scale * factor, minScale * MAX_ZOOM));
            // Scaling about the focus point keeps that point still on screen.
            matrix.postScale(target / scale, target / scale, focusX, focusY);
            applyMatrix();
        }

        /**
         * Moves the image back so that it leaves no gap inside the frame, then shows it.
         */
        private void applyMatrix() {
            Drawable drawable = getDrawable();
            if (drawable == null || frame.isEmpty()) {
                return;
            }
            // The image bounds mapped through the current matrix give the image's on-screen
            // rectangle.
            imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(imageRect);
            float dx = 0;
            float dy = 0;
            // The scale never drops below minScale, so the image is never smaller than the frame.
            // Only one edge per axis can leave a gap, and closing it cannot open the other.
            if (imageRect.left > frame.left) {
                dx = frame.left - imageRect.left;
            } else if (imageRect.right < frame.right) {
                dx = frame.right - imageRect.right;
            }
            if (imageRect.top > frame.top) {
                dy = frame.top - imageRect.top;
            } else if (imageRect.bottom < frame.bottom) {
                dy = frame.bottom - imageRect.bottom;
            }
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
    }
}
