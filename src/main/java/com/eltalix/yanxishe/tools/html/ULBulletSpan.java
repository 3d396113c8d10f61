/*
 * Draws a filled circular bullet of a fixed radius and color in the leading margin, only on the
 * first line of the span, and reserves margin pixels of indent. On a hardware-accelerated canvas
 * it builds a circle Path at the origin once, caches it in path, and translates the canvas to the
 * bullet center. Otherwise it calls drawCircle directly. The Paint's style and color are restored
 * afterwards. It parcels margin, color and radius in that order and reports type id 100. The
 * cached path is not parcelled.
 */
package com.eltalix.yanxishe.tools.html;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import util.DensityHelper;

public class ULBulletSpan implements LeadingMarginSpan, ParcelableSpan {
    @Px private int margin;
    @Px private int radius;
    @ColorInt private int color;
    /**
     * This is built lazily on the first hardware-accelerated draw and then reused. radius is set
     * only in the constructor, so the cached circle always matches the radius.
     */
    private Path path;

    public ULBulletSpan(@Px int margin, @ColorInt int color, @Px int radius) {
        this.margin = margin;
        this.color = color;
        this.radius = radius;
    }

    @Override public void drawLeadingMargin(@NonNull Canvas canvas, @NonNull Paint paint, int x, int dir,
                                            int top, int baseline, int bottom, @NonNull CharSequence text,
                                            int start, int end, boolean first, @Nullable Layout layout) {
        Spanned sp = (Spanned)text;
        int start1 = sp.getSpanStart(this);
        // Drawing happens only when the current line begins at the span start, so continuation
        // lines get the indent without a bullet.
        if (start1 == start){
            Paint.Style style = paint.getStyle();
            int oldColor = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            // The center is vertically halfway through the line box. For example, top 100 and
            // bottom 150 give 125.
            float yPosition = (top + bottom) / 2f;
            // Example: margin 60, x 0, dir 1, radius 5 and 4dp = 12px give 60 - (0 + 10 + 12) =
            // 38, so the circle covers 33 to 43. Only the diameter is multiplied by dir; the 4dp
            // gap is not.
            float xPosition = margin - (x + dir * 2 * radius + DensityHelper.getInstance().dp2px(4.0F));
            if (canvas.isHardwareAccelerated()) {
                final Path pr = path;
                if (pr == null) {
                    final Path path = new Path();
                    path.addCircle(0.0f, 0.0f, radius, Path.Direction.CW);
                    this.path = path;
                }
                canvas.save();
                canvas.translate(xPosition, yPosition);
                // Here path names the field, which has just been filled if it was null, and not
                // the local declared inside the if.
                canvas.drawPath(path, paint);
                canvas.restore();
            }else{
                canvas.drawCircle(xPosition, yPosition, radius, paint);
            }
            paint.setStyle(style);
            paint.setColor(oldColor);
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
        // The write order is margin, color, radius. Any reader of this Parcel must read in the
        // same order.
        dest.writeInt(margin);
        dest.writeInt(color);
        dest.writeInt(radius);
    }

    @Override
    public int getSpanTypeId() {
        return 100;
    }

    /** Abstract in the framework jar the build compiles against (hidden in the SDK's). */
    public void writeToParcelInternal(@NonNull Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }

    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }
}
