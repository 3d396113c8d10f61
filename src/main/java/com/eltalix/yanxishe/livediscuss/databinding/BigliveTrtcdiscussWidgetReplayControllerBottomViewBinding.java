/*
 * Binds the replay bottom controller layout: a ConstraintLayout holding full-screen and play
 * buttons, a seek bar, and text views for clarity, current position, speed and total time. inflate
 * builds the tree from its layout resource and passes the root to bind. bind resolves the seven
 * children in a fixed order and returns an instance holding them as final fields. bind can also
 * wrap a tree that was inflated elsewhere. Any missing child ends binding with a
 * NullPointerException that names its id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigliveTrtcdiscussWidgetReplayControllerBottomViewBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView clarityText;

  @NonNull
  public final TextView currentPositionText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Private, so every instance comes from bind with all seven views already confirmed non-null.
   */
  private BigliveTrtcdiscussWidgetReplayControllerBottomViewBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView fullScreenButton,
      @NonNull ImageView playButton, @NonNull SeekBar seekBar, @NonNull TextView clarityText,
      @NonNull TextView currentPositionText, @NonNull TextView speedText,
      @NonNull TextView totalTimeText) {
    this.rootView = rootView;
    this.fullScreenButton = fullScreenButton;
    this.playButton = playButton;
    this.seekBar = seekBar;
    this.clarityText = clarityText;
    this.currentPositionText = currentPositionText;
    this.speedText = speedText;
    this.totalTimeText = totalTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetReplayControllerBottomViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only the layout params here; attaching happens afterwards, so bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_widget_replay_controller_bottom_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussWidgetReplayControllerBottomViewBinding bind(
      @NonNull View rootView) {
    // id always holds the view looked up last, so a failure reports which one is missing.
    int id;
    // Lookups run from iv_full_screen through tv_total, and the first one missing ends the search.
    // For example, if tv_speed and tv_total are both absent, the exception names tv_speed only.
    missingId: {
      id = R.id.iv_full_screen;
      ImageView fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_clarity;
      TextView clarityText = ViewBindings.findChildViewById(rootView, id);
      if (clarityText == null) {
        break missingId;
      }

      id = R.id.tv_current_postion;
      TextView currentPositionText = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionText == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      // Requires the root element to be a ConstraintLayout; any other root type throws a
      // ClassCastException at this cast.
      return new BigliveTrtcdiscussWidgetReplayControllerBottomViewBinding((ConstraintLayout) rootView,
          fullScreenButton, playButton, seekBar, clarityText, currentPositionText, speedText,
          totalTimeText);
    }
    // The id left over from the failed lookup is converted to its resource name for the message,
    // so the error reads by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
