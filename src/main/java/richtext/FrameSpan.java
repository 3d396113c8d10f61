package richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text inside a rectangular frame of the given colour.
 */
public class FrameSpan extends ReplacementSpan {
    private final int frameColor;

    public FrameSpan(int frameColor) {
        this.frameColor = frameColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        float width = paint.measureText(text, start, end);
        Paint frame = new Paint(paint);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(frameColor);
        canvas.drawRect(x, top, x + width, bottom, frame);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
