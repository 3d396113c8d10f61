/*
 * Stand-in for Sketch, the image loader (renamed com.github.drarilio.sketch, which no registry
 * serves). displayImage loads an image from an http(s) URL, a content:// / file:// URI or a file
 * path on a background thread, scaled down by a power of two to at most twice the screen (and
 * no more than a canvas can draw), and shows it in the ImageView. A newer request for the same
 * view, or the view leaving the window, cancels the one before.
 */
package com.github.drarilio.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import com.github.drarilio.sketch.decode.internal.DecodeUtilsKt;
import com.github.drarilio.sketch.request.DisplayRequest;
import com.github.drarilio.sketch.request.DisplayResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Sketch {
    private static Sketch instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The request each view is waiting for (main thread only). */
    private final Map<ImageView, DisplayRequest> running = new WeakHashMap<>();

    private Sketch() {
    }

    public static synchronized Sketch getInstance() {
        if (instance == null) {
            instance = new Sketch();
        }
        return instance;
    }

    /** Shows the image at uri in view; configBlock may set the request's listeners. Main thread. */
    public static DisplayRequest displayImage(ImageView view, String uri, Function1<DisplayRequest.Builder, Unit> configBlock) {
        DisplayRequest.Builder builder = new DisplayRequest.Builder(view, uri);
        if (configBlock != null) {
            configBlock.invoke(builder);
        }
        DisplayRequest request = builder.build();
        getInstance().enqueue(request);
        return request;
    }

    private void enqueue(DisplayRequest request) {
        ImageView view = request.getView();
        DisplayRequest previous = running.put(view, request);
        if (previous != null) {
            previous.cancel();
        }
        View.OnAttachStateChangeListener detachCancels = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                request.cancel();
            }
        };
        view.addOnAttachStateChangeListener(detachCancels);
        request.notifyStart();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        Size max = DecodeUtilsKt.maxBitmapSize();
        int maxWidth = Math.min(metrics.widthPixels * 2, max.getWidth());
        int maxHeight = Math.min(metrics.heightPixels * 2, max.getHeight());
        Context context = view.getContext().getApplicationContext();
        executor.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                bitmap = decode(read(context, request.getUri()), maxWidth, maxHeight);
            } catch (Exception e) {
                error = e;
            }
            Bitmap image = bitmap;
            Throwable failure = error;
            mainHandler.post(() -> {
                view.removeOnAttachStateChangeListener(detachCancels);
                if (running.get(view) == request) {
                    running.remove(view);
                }
                if (request.isEnded()) {
                    return;
                }
                if (image != null) {
                    BitmapDrawable drawable = new BitmapDrawable(view.getResources(), image);
                    view.setImageDrawable(drawable);
                    request.notifySuccess(new DisplayResult.Success(request, drawable));
                } else {
                    request.notifyError(new DisplayResult.Error(request, failure));
                }
            });
        });
    }

    private static byte[] read(Context context, String uri) throws IOException {
        if (uri == null || uri.isEmpty()) {
            throw new IOException("No image uri");
        }
        InputStream in;
        HttpURLConnection connection = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(30_000);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            in = connection.getInputStream();
        } else if (uri.contains("://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) {
                throw new IOException("Can't open " + uri);
            }
        } else {
            in = new FileInputStream(uri);
        }
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap decode(byte[] data, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Not an image that can be decoded");
        }
        return bitmap;
    }
}
