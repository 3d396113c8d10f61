/*
 * The static bind method looks up two ImageViews, a plain View and two TextViews by id under an
 * already inflated ConstraintLayout root. Only when all five are found does it build an instance
 * that holds them in final fields beside the root. No inflate factory is offered, so the caller
 * inflates the layout itself and passes the root in. bind never returns null: a missing child ends
 * in a NullPointerException instead.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;

public final class ColearningGroupTitleHolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final View line;

  @NonNull
  public final TextView groupNum;

  @NonNull
  public final TextView groupTitle;

  /**
   * Private, so bind is the only way to create an instance, and every field comes from a
   * successful lookup.
   */
  private ColearningGroupTitleHolderItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView groupIcon, @NonNull ImageView rightArrow, @NonNull View line,
      @NonNull TextView groupNum, @NonNull TextView groupTitle) {
    this.root = root;
    this.groupIcon = groupIcon;
    this.rightArrow = rightArrow;
    this.line = line;
    this.groupNum = groupNum;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ColearningGroupTitleHolderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block past the return, and id still holds the
    // id just tried. For example, if the icon and arrow are found but R.id.line is not, id equals
    // R.id.line when the message is built.
    missingId: {
      id = R.id.iv_group_icon;
      ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_group_num;
      TextView groupNum = ViewBindings.findChildViewById(rootView, id);
      if (groupNum == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new ColearningGroupTitleHolderItemBinding((ConstraintLayout) rootView, groupIcon,
          rightArrow, line, groupNum, groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
