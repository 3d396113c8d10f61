/*
 * Binds an item layout rooted in a ConstraintLayout to a RecyclerView, three TextViews and a plain
 * View. Only a static bind method is provided, so the caller inflates the item and passes its
 * root. bind finds the five children by id in order and returns an instance only if all exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;

/**
 * "点亮记录" 的 item布局
 */
public final class ItemObtainLightRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView imagesList;

  @NonNull
  public final TextView briefText;

  @NonNull
  public final TextView publishTimeText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final View imagesClickView;

  private ItemObtainLightRecordBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView imagesList, @NonNull TextView briefText,
      @NonNull TextView publishTimeText, @NonNull TextView scoreText,
      @NonNull View imagesClickView) {
    this.root = root;
    this.imagesList = imagesList;
    this.briefText = briefText;
    this.publishTimeText = publishTimeText;
    this.scoreText = scoreText;
    this.imagesClickView = imagesClickView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemObtainLightRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Because id is updated before each lookup, a break reports the exact view that failed. For
    // example, if only view_rv_images_click is absent, the four earlier lookups succeed and the
    // message names it.
    missingId: {
      id = R.id.rv_images;
      RecyclerView imagesList = ViewBindings.findChildViewById(rootView, id);
      if (imagesList == null) {
        break missingId;
      }

      id = R.id.tv_content_brief;
      TextView briefText = ViewBindings.findChildViewById(rootView, id);
      if (briefText == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView publishTimeText = ViewBindings.findChildViewById(rootView, id);
      if (publishTimeText == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.view_rv_images_click;
      // Typed as a plain View, so any view class carrying this id satisfies the lookup.
      View imagesClickView = ViewBindings.findChildViewById(rootView, id);
      if (imagesClickView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast throws ClassCastException otherwise, after
      // all five lookups pass.
      return new ItemObtainLightRecordBinding((ConstraintLayout) rootView, imagesList, briefText,
          publishTimeText, scoreText, imagesClickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
