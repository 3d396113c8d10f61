package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.livediscuss.R;

/**
 * Binds discuss_room_v2_widget_scrollkey_fold_view: ivIcon (iv_icon), viewExpanded (view_expanded), viewFolded (view_folded), viewFoldedExtra (view_folded_extra).
 */
public final class DiscussRoomV2WidgetScrollkeyFoldViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View viewExpanded;

  @NonNull
  public final View viewFolded;

  @NonNull
  public final View viewFoldedExtra;

  private DiscussRoomV2WidgetScrollkeyFoldViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull View viewExpanded, @NonNull View viewFolded, @NonNull View viewFoldedExtra) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.viewExpanded = viewExpanded;
    this.viewFolded = viewFolded;
    this.viewFoldedExtra = viewFoldedExtra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2WidgetScrollkeyFoldViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.discuss_room_v2_widget_scrollkey_fold_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2WidgetScrollkeyFoldViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.view_expanded;
      View viewExpanded = ViewBindings.findChildViewById(rootView, id);
      if (viewExpanded == null) {
        break missingId;
      }
      id = R.id.view_folded;
      View viewFolded = ViewBindings.findChildViewById(rootView, id);
      if (viewFolded == null) {
        break missingId;
      }
      id = R.id.view_folded_extra;
      View viewFoldedExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewFoldedExtra == null) {
        break missingId;
      }
      return new DiscussRoomV2WidgetScrollkeyFoldViewBinding((ConstraintLayout) rootView, ivIcon, viewExpanded, viewFolded, viewFoldedExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
