/*
 * Binds the views of the activity_look_image layout: a download icon, a share icon, a
 * ViewPagerFixed pager and a page counter area with its text. inflate builds the layout detached,
 * adds it to a parent if asked, then hands it to bind, which looks each child up by id. The
 * constructor is private, so every instance comes through bind, which either returns a binding
 * with all view fields non-null or throws.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;

public final class ActivityLookImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPptDownload;

  @NonNull
  public final ImageView ivPptShare;

  @NonNull
  public final ViewPagerFixed lookPager;

  @NonNull
  public final ConstraintLayout pageLin;

  @NonNull
  public final TextView pageText;

  private ActivityLookImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPptDownload, @NonNull ImageView ivPptShare,
      @NonNull ViewPagerFixed lookPager, @NonNull ConstraintLayout pageLin,
      @NonNull TextView pageText) {
    this.rootView = rootView;
    this.ivPptDownload = ivPptDownload;
    this.ivPptShare = ivPptShare;
    this.lookPager = lookPager;
    this.pageLin = pageLin;
    this.pageText = pageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added afterwards, so the same
    // bind path runs either way, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_look_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookImageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Ids are checked in a fixed order and id holds the last one tried, so the error names the
    // first view that was not found.
    missingId: {
      id = R.id.iv_ppt_download;
      ImageView ivPptDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivPptDownload == null) {
        break missingId;
      }

      id = R.id.iv_ppt_share;
      ImageView ivPptShare = ViewBindings.findChildViewById(rootView, id);
      if (ivPptShare == null) {
        break missingId;
      }

      id = R.id.look_pager;
      ViewPagerFixed lookPager = ViewBindings.findChildViewById(rootView, id);
      if (lookPager == null) {
        break missingId;
      }

      id = R.id.page_lin;
      ConstraintLayout pageLin = ViewBindings.findChildViewById(rootView, id);
      if (pageLin == null) {
        break missingId;
      }

      id = R.id.page_text;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is another type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityLookImageBinding((RelativeLayout) rootView, ivPptDownload, ivPptShare,
          lookPager, pageLin, pageText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
