package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading through Glide. A placeholder of 0 means none; where one is given it is also shown
 * when loading fails. Glide decodes to the size of the target view unless noted.
 */
public class ImageLoader2 {

    private ImageLoader2() {
    }

    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);

        void onFailure();
    }

    public interface DownloadCallback {
        void onDownloadSuccess(Bitmap bitmap);

        void onDownloadFailed();
    }

    private static void into(RequestBuilder<Drawable> request, ImageView imageView, @DrawableRes int placeholder) {
        if (imageView == null) {
            return;
        }
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        into(Glide.with(context).load(url), imageView, placeholder);
    }

    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }

    public static void load(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    /**
     * The avatar shows while loading, when loading fails and when there is no URL.
     */
    public static void loadWithDefaultAvatar(Context context, String url, ImageView imageView, @DrawableRes int avatar) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(avatar).error(avatar).fallback(avatar).into(imageView);
    }

    /**
     * Decodes the image at its full size instead of the view's.
     */
    public static void loadNoCompression(Context context, String url, ImageView imageView) {
        into(Glide.with(context).load(url).override(Target.SIZE_ORIGINAL), imageView, 0);
    }

    /**
     * For a URI in text form, e.g. "content://..." or "file://...".
     */
    public static void loadFromUri(Context context, String uri, ImageView imageView, @DrawableRes int placeholder) {
        into(Glide.with(context).load(uri == null ? null : Uri.parse(uri)), imageView, placeholder);
    }

    /**
     * Loads the full-size bitmap; the callback runs on the main thread.
     */
    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onFailure();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void download(Context context, String url, DownloadCallback callback) {
        loadBitmap(context, url, new BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                callback.onDownloadSuccess(bitmap);
            }

            @Override
            public void onFailure() {
                callback.onDownloadFailed();
            }
        });
    }
}
