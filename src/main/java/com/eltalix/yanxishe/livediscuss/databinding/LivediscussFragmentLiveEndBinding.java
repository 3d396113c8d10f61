/*
 * Binds the livediscuss_fragment_live_end layout, a ConstraintLayout root, to a close button, a
 * divider view and four text views. inflate creates the tree unattached, optionally adds it to the
 * parent, then delegates to bind. bind resolves the six children in a fixed order, and the first
 * one that cannot be found ends the lookup with an exception naming its id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LivediscussFragmentLiveEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView nameText;

  private LivediscussFragmentLiveEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull View divider, @NonNull TextView closeText,
      @NonNull TextView descriptionText, @NonNull TextView endText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.closeText = closeText;
    this.descriptionText = descriptionText;
    this.endText = endText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentLiveEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the layout root for bind instead of the parent;
    // attachToParent true adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_live_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentLiveEndBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the code after the block knows which one failed.
    missingId: {
      id = R.id.iv_live_finish_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.line;
      // divider is typed only as View, so whatever view class the layout uses for R.id.line is
      // accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_live_des;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_live_end;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.tv_live_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new LivediscussFragmentLiveEndBinding((ConstraintLayout) rootView, closeButton, divider,
          closeText, descriptionText, endText, nameText);
    }
    // If tv_live_des is absent, the first three lookups succeed, the fourth breaks out with id
    // equal to R.id.tv_live_des, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
