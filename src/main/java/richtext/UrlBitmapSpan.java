package richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;

/**
 * Shows the picture of url, of the given size, in place of its (blank) text; nothing is drawn
 * until the picture is set.
 */
public class UrlBitmapSpan extends ReplacementSpan {
    private final String url;
    private final int width;
    private final int height;
    private Bitmap bitmap;

    public UrlBitmapSpan(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null && height > fm.descent - fm.ascent) {
            fm.ascent = fm.descent - height;
            fm.top = Math.min(fm.top, fm.ascent);
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        if (bitmap != null) {
            int drawTop = bottom - height;
            canvas.drawBitmap(bitmap, null, new Rect((int) x, drawTop, (int) x + width, bottom), paint);
        }
    }
}
