package image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ImageTintUtils {

    private ImageTintUtils() {
    }

    /**
     * Shows the drawable in the given colour; the shared drawable itself is left untinted.
     */
    public static void setTintDrawable(ImageView imageView, @DrawableRes int drawableId, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), drawableId);
        if (drawable == null) {
            return;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        imageView.setImageDrawable(tinted);
    }
}
