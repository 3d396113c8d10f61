/*
 * A rounded image view whose URL setter loads through ImageLoader2. The String setter falls back
 * to the ic_default_avatar drawable, while the placeholder setter uses the drawable id supplied by
 * the caller.
 */
package com.eltalix.bugatti.webimg;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.eltalix.bugatti.R;
import com.makeramen.roundedimageview.RoundedImageView;

import image.ImageLoader2;

public class RoundWebImageView extends RoundedImageView {

  public RoundWebImageView(Context context) {
    super(context);
  }

  public RoundWebImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RoundWebImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setImageUrlNoCompression(String url) {
  }

  public void setImageUrl(Uri uri) {
  }

  public void setImageUrlWithPlaceholder(String url, @DrawableRes int placeholderResourceId) {
    ImageLoader2.loadWithPlaceholder(getContext(), url, this, placeholderResourceId);
  }

  public void setImageUrl(String url) {
    ImageLoader2.loadWithDefaultAvatar(getContext(), url, this, R.mipmap.ic_default_avatar);
  }
}
