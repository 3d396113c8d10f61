/*
 * Holds typed references to a top-bar layout with a RelativeLayout root: back and share image
 * views, a ConstraintLayout and title and subtitle text views. The only inflate takes a parent and
 * passes the new tree to bind. bind resolves all five children by id in a fixed order, then either
 * builds the object or throws an exception naming the first missing id.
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

public final class BigliveTrtcdiscussWidgetLiveControllerTopViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textLiveControllerTitle;

  @NonNull
  public final TextView textSubTitle;

  private BigliveTrtcdiscussWidgetLiveControllerTopViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivShare, @NonNull ConstraintLayout layout,
      @NonNull TextView textLiveControllerTitle, @NonNull TextView textSubTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.layout = layout;
    this.textLiveControllerTitle = textLiveControllerTitle;
    this.textSubTitle = textSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetLiveControllerTopViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. parent supplies layout params, and addView below
    // attaches the root only when asked, which requires a non-null parent in that case. Callers
    // that want no parent can pass null with false.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_widget_live_controller_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetLiveControllerTopViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Any failed lookup jumps to the throw with id still set to the missing view's
    // resource id. The return is reached only when all five children were found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.text_live_controller_title;
      TextView textLiveControllerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLiveControllerTitle == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup. A root of another type
      // throws ClassCastException at this point.
      return new BigliveTrtcdiscussWidgetLiveControllerTopViewBinding((RelativeLayout) rootView,
          ivBack, ivShare, layout, textLiveControllerTitle, textSubTitle);
    }
    // Turns the id into its resource name, then reports it in a NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
