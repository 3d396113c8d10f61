/*
 * Binds the replay controller layout. Its RelativeLayout root holds a float-layer tip view, a
 * FrameLayout container and custom bottom and top controller views. inflate creates the tree and
 * hands it to bind, which resolves the four children in order and builds the instance. The
 * layout_play_controller_bottom and layout_play_controller_top ids are also looked up by the
 * pre-live binding, but each lookup searches only under the root it is given. So here they must
 * resolve to ReplayControllerBottomView and ReplayControllerTopView.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.replay.widget.ReplayControllerBottomView;
import com.eltalix.yanxishe.modules.replay.widget.ReplayControllerTopView;
import com.eltalix.yanxishe.modules.replay.widget.floatlayer.FloatLayerTipView;

public final class BigliveTrtcdiscussWidgetReplayControllerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatLayerTipView floatLayerTipView;

  /**
   * Held as a plain FrameLayout; the binding only exposes it and puts nothing inside.
   */
  @NonNull
  public final FrameLayout itemsFragmentContainer;

  @NonNull
  public final ReplayControllerBottomView bottomController;

  @NonNull
  public final ReplayControllerTopView topController;

  /**
   * Private; only bind calls it, after confirming each of the four views exists.
   */
  private BigliveTrtcdiscussWidgetReplayControllerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatLayerTipView floatLayerTipView, @NonNull FrameLayout itemsFragmentContainer,
      @NonNull ReplayControllerBottomView bottomController,
      @NonNull ReplayControllerTopView topController) {
    this.rootView = rootView;
    this.floatLayerTipView = floatLayerTipView;
    this.itemsFragmentContainer = itemsFragmentContainer;
    this.bottomController = bottomController;
    this.topController = topController;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetReplayControllerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's root, while parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_widget_replay_controller_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetReplayControllerViewBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a failure reports which one is missing.
    int id;
    // Lookups run in the order float_layer_tip_view, items_fragment_container, bottom, top. If the
    // tip view and the top controller are both absent, only float_layer_tip_view is reported.
    missingId: {
      id = R.id.float_layer_tip_view;
      FloatLayerTipView floatLayerTipView = ViewBindings.findChildViewById(rootView, id);
      if (floatLayerTipView == null) {
        break missingId;
      }

      id = R.id.items_fragment_container;
      FrameLayout itemsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_play_controller_bottom;
      ReplayControllerBottomView bottomController = ViewBindings.findChildViewById(rootView, id);
      if (bottomController == null) {
        break missingId;
      }

      id = R.id.layout_play_controller_top;
      ReplayControllerTopView topController = ViewBindings.findChildViewById(rootView, id);
      if (topController == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws a ClassCastException
      // instead of the missing-view error.
      return new BigliveTrtcdiscussWidgetReplayControllerViewBinding((RelativeLayout) rootView,
          floatLayerTipView, itemsFragmentContainer, bottomController, topController);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
