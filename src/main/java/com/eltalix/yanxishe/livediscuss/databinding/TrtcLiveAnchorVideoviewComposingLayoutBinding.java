/*
 * Wraps a layout holding a ConstraintLayout container plus a horizontal and a vertical scroll view
 * under a FrameLayout root. inflate builds the tree from the layout resource without attaching it,
 * adds it to the parent on request, then hands it to bind. bind resolves the three children in a
 * fixed order and constructs the binding only when all are found. The first missing child stops
 * the lookup and is reported by its resource name in a NullPointerException.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class TrtcLiveAnchorVideoviewComposingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ScrollView portraitScrollView;

  private TrtcLiveAnchorVideoviewComposingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ScrollView portraitScrollView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.portraitScrollView = portraitScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrtcLiveAnchorVideoviewComposingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added to it directly with
    // addView instead of through the inflater.
    View root = inflater.inflate(R.layout.trtc_live_anchor_videoview_composing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrtcLiveAnchorVideoviewComposingLayoutBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order is container, horizontal scroll view, then portrait scroll view; if the first
      // two exist but the portrait one does not, id still holds R.id.portraitScrollView at the
      // break and that name is reported.
      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.portraitScrollView;
      ScrollView portraitScrollView = ViewBindings.findChildViewById(rootView, id);
      if (portraitScrollView == null) {
        break missingId;
      }

      return new TrtcLiveAnchorVideoviewComposingLayoutBinding((FrameLayout) rootView,
          containerLayout, horizontalScrollView, portraitScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
