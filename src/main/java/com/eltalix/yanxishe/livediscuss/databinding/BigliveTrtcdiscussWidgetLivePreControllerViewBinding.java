/*
 * Binds the pre-live controller layout to typed fields. inflate builds the view tree from
 * R.layout.biglive_trtcdiscuss_widget_live_pre_controller_view and passes its root to bind. bind
 * resolves the six required child views by id and hands them, with the RelativeLayout root, to the
 * private constructor. Callers that already hold an inflated tree can call bind directly. If any
 * child is absent, binding stops with a NullPointerException that names the missing id, so a
 * partly filled instance is never produced.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.widget.LiveControllerTopView;

public final class BigliveTrtcdiscussWidgetLivePreControllerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RelativeLayout bottomController;

  @NonNull
  public final LiveControllerTopView topController;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView currentPositionText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BigliveTrtcdiscussWidgetLivePreControllerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView playButton, @NonNull RelativeLayout bottomController,
      @NonNull LiveControllerTopView topController, @NonNull SeekBar seekBar,
      @NonNull TextView currentPositionText, @NonNull TextView totalTimeText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.bottomController = bottomController;
    this.topController = topController;
    this.seekBar = seekBar;
    this.currentPositionText = currentPositionText;
    this.totalTimeText = totalTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetLivePreControllerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent's type. Attaching is done by hand below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_widget_live_pre_controller_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its @Nullable mark, because
      // addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetLivePreControllerViewBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a failure reports which one is missing.
    int id;
    // Each failed lookup breaks straight out to the error path after this block, so reaching the
    // return means all six views were found. The lookups run in this order, so when several views
    // are missing only the first is reported. For example, if both seek_bar and tv_total are
    // absent, the message names seek_bar.
    missingId: {
      id = R.id.iv_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.layout_play_controller_bottom;
      RelativeLayout bottomController = ViewBindings.findChildViewById(rootView, id);
      if (bottomController == null) {
        break missingId;
      }

      id = R.id.layout_play_controller_top;
      LiveControllerTopView topController = ViewBindings.findChildViewById(rootView, id);
      if (topController == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_postion;
      TextView currentPositionText = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; calling bind on any other kind of view throws
      // a ClassCastException here.
      return new BigliveTrtcdiscussWidgetLivePreControllerViewBinding((RelativeLayout) rootView,
          playButton, bottomController, topController, seekBar, currentPositionText, totalTimeText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
