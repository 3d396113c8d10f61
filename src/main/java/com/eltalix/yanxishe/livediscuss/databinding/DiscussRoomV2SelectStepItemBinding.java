package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.livediscuss.R;

/**
 * Binds discuss_room_v2_select_step_item: selectedIndicator (selected_indicator), selectedMark (selected_mark), tvTitle (tv_title).
 */
public final class DiscussRoomV2SelectStepItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View selectedIndicator;

  @NonNull
  public final View selectedMark;

  @NonNull
  public final TextView tvTitle;

  private DiscussRoomV2SelectStepItemBinding(@NonNull ConstraintLayout rootView, @NonNull View selectedIndicator, @NonNull View selectedMark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.selectedIndicator = selectedIndicator;
    this.selectedMark = selectedMark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2SelectStepItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selected_indicator;
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }
      id = R.id.selected_mark;
      View selectedMark = ViewBindings.findChildViewById(rootView, id);
      if (selectedMark == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new DiscussRoomV2SelectStepItemBinding((ConstraintLayout) rootView, selectedIndicator, selectedMark, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
