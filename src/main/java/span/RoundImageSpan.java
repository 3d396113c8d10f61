package span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import util.DensityHelper;

/**
 * Draws a bitmap as a round picture of the given size (px) in a line of text, centred on the line,
 * with margins (dp) left and right.
 */
public class RoundImageSpan extends ReplacementSpan {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private int marginLeft;
    private int marginRight;

    public RoundImageSpan(Context context, Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public void setMarginLeft(int dp) {
        this.marginLeft = DensityHelper.getInstance().dp2px(dp);
    }

    public void setMarginRight(int dp) {
        this.marginRight = DensityHelper.getInstance().dp2px(dp);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return marginLeft + width + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        if (bitmap == null) {
            return;
        }
        float left = x + marginLeft;
        float topY = (top + bottom - height) / 2f;
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setScale(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        matrix.postTranslate(left, topY);
        shader.setLocalMatrix(matrix);
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(shader);
        canvas.drawOval(left, topY, left + width, topY + height, imagePaint);
    }
}
