/*
 * Draws an image span for emoji tags so that the picture sits centred on the text line. getSize
 * reports the drawable's width and makes the line metrics wrap around the drawable's middle. draw
 * centres the drawable between the line's top and bottom, then lifts it by verticalOffset pixels.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {

    /**
     * Pixels subtracted from the centred y position in draw, so a positive value moves the image
     * up.
     */
    private int verticalOffset;

    public EmojiSpan(Drawable drawable, int verticalOffset) {
        super(drawable);
        this.verticalOffset = verticalOffset;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Drawable drawable = this.getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();
        canvas.save();
        // Centres the drawable in the line box. For example, top 0, bottom 50 and a drawable
        // bottom of 40 give transY = 5, and a verticalOffset of 3 then draws it at y = 2.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY - verticalOffset);
        drawable.draw(canvas);
        canvas.restore();
    }
}
