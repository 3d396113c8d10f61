package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import util.DensityHelper;

/**
 * Draws its text as a label: in its own colour on a rounded box (filled or outlined), with a
 * little padding left and right. The radius is in dp.
 */
public class RoundRectSpan extends ReplacementSpan {
    private final Builder builder;

    private RoundRectSpan(Builder builder) {
        this.builder = builder;
    }

    private int padding() {
        return DensityHelper.getInstance().dp2px(4);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end)) + 2 * padding();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * padding();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        RectF box = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(builder.style);
        boxPaint.setColor(builder.backgroundColor);
        float radius = DensityHelper.getInstance().dp2px(builder.radius);
        canvas.drawRoundRect(box, radius, radius, boxPaint);
        Paint textPaint = new Paint(paint);
        textPaint.setColor(builder.textColor != 0 ? builder.textColor : paint.getColor());
        canvas.drawText(text, start, end, x + padding(), y, textPaint);
    }

    public static class Builder {
        private Paint.Style style = Paint.Style.FILL;
        private int radius;
        private int backgroundColor;
        private int textColor;

        public Builder setStyle(Paint.Style style) {
            this.style = style;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public RoundRectSpan build() {
            return new RoundRectSpan(this);
        }
    }
}
