/*
 * Holds typed references to a controller layout with a RelativeLayout root, a
 * LiveControllerTopView and a play text view. The only inflate takes a parent and passes the new
 * tree to bind. bind resolves both children by id, then either builds the object or throws an
 * exception naming the missing id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.widget.LiveControllerTopView;

public final class BigliveTrtcdiscussWidgetLiveControllerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LiveControllerTopView layoutPlayControllerTop;

  @NonNull
  public final TextView tvPlay;

  private BigliveTrtcdiscussWidgetLiveControllerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LiveControllerTopView layoutPlayControllerTop, @NonNull TextView tvPlay) {
    this.rootView = rootView;
    this.layoutPlayControllerTop = layoutPlayControllerTop;
    this.tvPlay = tvPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetLiveControllerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, addView below attaches
    // the root, so parent must then be non-null.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_widget_live_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetLiveControllerViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. A null lookup breaks to the throw, with id still holding that view's resource
    // id. If both children are found, the return inside runs.
    missingId: {
      id = R.id.layout_play_controller_top;
      LiveControllerTopView layoutPlayControllerTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayControllerTop == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      return new BigliveTrtcdiscussWidgetLiveControllerViewBinding((RelativeLayout) rootView,
          layoutPlayControllerTop, tvPlay);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
