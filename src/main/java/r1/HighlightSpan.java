package r1;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * Marks a run of text with a box behind it: the text redrawn in its own colour and size, on a
 * filled (or outlined) rectangle, rounded when asked, with padding left and right.
 */
public class HighlightSpan extends ReplacementSpan {
    private final boolean round;
    private final int backgroundColor;
    private final int paddingLeft;
    private final int paddingRight;
    private final int radius;
    private final Paint.Style style;
    private final int textColor;
    private final float textSize;

    private HighlightSpan(Builder builder) {
        round = builder.round;
        backgroundColor = builder.backgroundColor;
        paddingLeft = builder.paddingLeft;
        paddingRight = builder.paddingRight;
        radius = builder.radius;
        style = builder.style;
        textColor = builder.textColor;
        textSize = builder.textSize;
    }

    /**
     * The span's text paint: the line's own, at textSize (in sp) when one is given.
     */
    private Paint textPaint(Paint paint) {
        Paint textPaint = new Paint(paint);
        if (textSize > 0) {
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    Resources.getSystem().getDisplayMetrics()));
        }
        return textPaint;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint textPaint = textPaint(paint);
        if (fm != null) {
            textPaint.getFontMetricsInt(fm);
        }
        return Math.round(textPaint.measureText(text, start, end)) + paddingLeft + paddingRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, @NonNull Paint paint) {
        Paint textPaint = textPaint(paint);
        float width = textPaint.measureText(text, start, end) + paddingLeft + paddingRight;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        RectF box = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setColor(backgroundColor);
        boxPaint.setStyle(style);
        float corner = round ? radius : 0;
        canvas.drawRoundRect(box, corner, corner, boxPaint);
        textPaint.setColor(textColor);
        canvas.drawText(text, start, end, x + paddingLeft, y, textPaint);
    }

    public static class Builder {
        private boolean round;
        private int backgroundColor;
        private int paddingLeft;
        private int paddingRight;
        private int radius;
        private Paint.Style style = Paint.Style.FILL;
        private int textColor;
        private float textSize;

        public Builder setRound(boolean round) {
            this.round = round;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStyle(Paint.Style style) {
            this.style = style;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public HighlightSpan build() {
            return new HighlightSpan(this);
        }
    }
}
