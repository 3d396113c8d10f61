/*
 * Draws an ordered-list label such as "3." in the leading margin of the paragraph the span covers,
 * and reserves margin pixels of indent. The layout calls drawLeadingMargin for every line. The
 * label is drawn only on the line where the span starts, so wrapped lines are indented but
 * unnumbered. The span writes margin and then number to a Parcel and reports type id 101. The
 * Internal methods forward to the public ones.
 */
package com.eltalix.yanxishe.tools.html;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import util.DensityHelper;

public class OlBulletSpan implements LeadingMarginSpan, ParcelableSpan {
    @Px private int margin;
    private int number;

    /**
     * With this constructor, margin and number stay 0, so the span reserves no indent and draws
     * the label "0.".
     */
    public OlBulletSpan() {
    }

    public OlBulletSpan(@Px int margin, int number) {
        this.margin = margin;
        this.number = number;
    }

    @Override
    public void drawLeadingMargin(@NonNull Canvas canvas, @NonNull Paint paint, int x, int dir, int top,
                                  int baseline, int bottom, @NonNull CharSequence text, int start, int end,
                                  boolean first, @Nullable Layout layout) {
        Spanned spanned = (Spanned)text;
        int spanStart = spanned.getSpanStart(this);
        // This compares the span start with the start of the current line, which limits drawing to
        // the paragraph's first line.
        if (spanStart == start){
            // The Paint is the one passed in for the line, so the code saves its style and
            // restores it after drawing. This keeps FILL from leaking into later drawing.
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            String str = String.format("%s.",number);
            Rect rect = new Rect();
            paint.getTextBounds(str, 0, str.length(), rect);
            // The label ends 4dp before the margin edge. For example, with margin 60, x 0, dir 1,
            // a text width of 20 and 4dp = 12px, m = 60 - (0 + 32) = 28, so the label spans 28 to
            // 48.
            float m = margin - (x + dir * (rect.width() + DensityHelper.getInstance().dp2px(4.0F)));
            canvas.save();
            canvas.drawText(str, m, baseline, paint);
            canvas.restore();
            paint.setStyle(style);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return margin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(margin);
        dest.writeInt(number);
    }

    @Override
    public int getSpanTypeId() {
        return 101;
    }

    /** Abstract in the framework jar the build compiles against (hidden in the SDK's). */
    public void writeToParcelInternal(@NonNull Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }

    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }
}
