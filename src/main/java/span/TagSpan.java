package span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * Draws its text as a tag: in its own size and colour, on a rounded box (filled or outlined) with
 * padding around the text. Paddings, corner radius and stroke are in dp, the text size in sp.
 */
public class TagSpan extends ReplacementSpan {
    private final Builder b;

    private TagSpan(Builder builder) {
        this.b = builder;
    }

    private static float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    private Paint textPaint(Paint paint) {
        Paint text = new Paint(paint);
        if (b.textSize > 0) {
            text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                    Resources.getSystem().getDisplayMetrics()));
        }
        text.setColor(b.textColor != 0 ? b.textColor : paint.getColor());
        return text;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(textPaint(paint).measureText(text, start, end) + 2 * dp(b.horizontalPadding)
                + 2 * dp(b.strokeWidth));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Paint tp = textPaint(paint);
        Paint.FontMetrics metrics = tp.getFontMetrics();
        float textWidth = tp.measureText(text, start, end);
        float stroke = dp(b.strokeWidth);
        float boxHeight = metrics.descent - metrics.ascent + dp(b.verticalPadding);
        float centerY = (top + bottom) / 2f;
        RectF box = new RectF(x + stroke / 2, centerY - boxHeight / 2,
                x + textWidth + 2 * dp(b.horizontalPadding) + stroke * 1.5f, centerY + boxHeight / 2);
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(b.style);
        boxPaint.setStrokeWidth(stroke);
        boxPaint.setColor(b.backgroundColor);
        canvas.drawRoundRect(box, dp(b.cornerRadius), dp(b.cornerRadius), boxPaint);
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, start, end, x + stroke + dp(b.horizontalPadding), baseline, tp);
    }

    public static class Builder {
        private Paint.Style style = Paint.Style.FILL;
        private int backgroundColor;
        private int textColor;
        private float textSize;
        private int horizontalPadding;
        private int verticalPadding;
        private int cornerRadius;
        private int strokeWidth;

        public Builder style(Paint.Style style) {
            this.style = style;
            return this;
        }

        public Builder setStyle(Paint.Style style) {
            return style(style);
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            return backgroundColor(color);
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            return textColor(color);
        }

        public Builder setTextSize(float sp) {
            this.textSize = sp;
            return this;
        }

        public Builder horizontalPadding(int dp) {
            this.horizontalPadding = dp;
            return this;
        }

        public Builder setPaddingHorizontal(int dp) {
            return horizontalPadding(dp);
        }

        public Builder verticalPadding(int dp) {
            this.verticalPadding = dp;
            return this;
        }

        public Builder setPaddingVertical(int dp) {
            return verticalPadding(dp);
        }

        public Builder cornerRadius(int dp) {
            this.cornerRadius = dp;
            return this;
        }

        public Builder strokeWidth(int dp) {
            this.strokeWidth = dp;
            return this;
        }

        public Builder setStrokeWidth(int dp) {
            return strokeWidth(dp);
        }

        public TagSpan build() {
            return new TagSpan(this);
        }
    }
}
