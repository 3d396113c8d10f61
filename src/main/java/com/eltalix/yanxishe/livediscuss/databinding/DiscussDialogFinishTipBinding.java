/*
 * Binds a finish-tip dialog layout: a ConstraintLayout root with two buttons and text views for a
 * countdown, a title and a title tip. inflate builds the tree from discuss_dialog_finish_tip and
 * passes it to bind. bind resolves the five children in a fixed order and returns an instance
 * holding them as final fields. A missing child ends binding with a NullPointerException naming
 * its id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class DiscussDialogFinishTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a Button (or subclass) in the layout; any other view class under btn_go_main_room
   * fails at bind with a ClassCastException.
   */
  @NonNull
  public final Button goMainRoomButton;

  @NonNull
  public final Button knowButton;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleTipText;

  /**
   * Private, so instances exist only through bind, with all five views already confirmed present.
   */
  private DiscussDialogFinishTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button goMainRoomButton, @NonNull Button knowButton,
      @NonNull TextView countdownText, @NonNull TextView titleText,
      @NonNull TextView titleTipText) {
    this.rootView = rootView;
    this.goMainRoomButton = goMainRoomButton;
    this.knowButton = knowButton;
    this.countdownText = countdownText;
    this.titleText = titleText;
    this.titleTipText = titleTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussDialogFinishTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the dialog layout's own root; parent, when given, only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.discuss_dialog_finish_tip, parent, false);
    if (attachToParent) {
      // Passing true with a null parent fails here, because addView is called on parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussDialogFinishTipBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a failure reports which one is missing.
    int id;
    // Checked in order from btn_go_main_room to tv_title_tip. If btn_know and tv_countdown are
    // both missing, btn_know is the one reported.
    missingId: {
      id = R.id.btn_go_main_room;
      Button goMainRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (goMainRoomButton == null) {
        break missingId;
      }

      id = R.id.btn_know;
      Button knowButton = ViewBindings.findChildViewById(rootView, id);
      if (knowButton == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView titleTipText = ViewBindings.findChildViewById(rootView, id);
      if (titleTipText == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout or this cast throws a ClassCastException.
      return new DiscussDialogFinishTipBinding((ConstraintLayout) rootView, goMainRoomButton,
          knowButton, countdownText, titleText, titleTipText);
    }
    // Names the failing id by its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
