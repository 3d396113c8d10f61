package span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * Draws its text in its own colour on a rounded box (filled or outlined) as wide as the text plus
 * a little room on each side. The radius is in dp.
 */
public class RoundRectSpan extends ReplacementSpan {
    private final Builder b;

    private RoundRectSpan(Builder builder) {
        this.b = builder;
    }

    private static float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + 2 * dp(4));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        RectF box = new RectF(x, y + metrics.ascent, x + paint.measureText(text, start, end) + 2 * dp(4),
                y + metrics.descent);
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(b.style);
        boxPaint.setColor(b.backgroundColor);
        canvas.drawRoundRect(box, dp(b.radius), dp(b.radius), boxPaint);
        Paint textPaint = new Paint(paint);
        textPaint.setColor(b.textColor != 0 ? b.textColor : paint.getColor());
        canvas.drawText(text, start, end, x + dp(4), y, textPaint);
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

        public Builder setRadius(int dp) {
            this.radius = dp;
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
