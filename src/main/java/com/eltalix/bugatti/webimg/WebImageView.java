/*
 * An AppCompatImageView that loads images by URL or Uri. String URLs go through ImageLoader2 in a
 * default, placeholder or no-compression form, while a Uri is loaded directly with Glide.
 */
package com.eltalix.bugatti.webimg;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import image.ImageLoader2;

public class WebImageView extends AppCompatImageView {

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrlNoCompression(String url) {
        ImageLoader2.loadNoCompression(getContext(), url, this);
    }

    /**
     * The Uri is loaded straight through Glide into this view, with a 300 ms cross-fade transition
     * set on the request.
     */
    public void setImageUrl(Uri uri) {
        Glide.with(getContext())
                .load(uri)
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(this);
    }

    public void setImageUrlWithPlaceholder(String url, @DrawableRes int placeholderResourceId) {
        ImageLoader2.loadWithPlaceholder(getContext(), url, this, placeholderResourceId);
    }

    /**
     * Uses ImageLoader2's plain load, with no placeholder drawable passed from this view.
     */
    public void setImageUrl(String url) {
        ImageLoader2.load(getContext(), url, this);
    }
}
