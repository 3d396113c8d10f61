/*
 * Binds the keyword edit item, whose LinearLayout root holds one ImageFilterView. bind is the only
 * factory: it looks up that child by id and wraps it with the root, or throws an error naming the
 * id when the child is absent. Callers must inflate the layout themselves before binding.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class ItemSummarizeKeyWordEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivEdit;

  private ItemSummarizeKeyWordEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView ivEdit) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummarizeKeyWordEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_edit;
      // The generic lookup result is assigned to ImageFilterView, so a view with this id but of a
      // different class throws a ClassCastException.
      ImageFilterView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout.
      return new ItemSummarizeKeyWordEditBinding((LinearLayout) rootView, ivEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
