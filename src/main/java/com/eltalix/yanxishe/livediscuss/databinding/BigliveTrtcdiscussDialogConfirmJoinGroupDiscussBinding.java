/*
 * Binds the biglive_trtcdiscuss_dialog_confirm_join_group_discuss layout: two buttons, btn_01 and
 * btn_02, plus a tip TextView and a title TextView under a ConstraintLayout root. inflate inflates
 * it detached, adds it to the parent when attachToParent is true and passes the root to bind,
 * which resolves the four children in order. A failed lookup stops at once and the
 * NullPointerException names that id, so later views are not checked.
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

public final class BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn01;

  @NonNull
  public final Button btn02;

  @NonNull
  public final TextView tvLiveTip;

  @NonNull
  public final TextView tvTitle;

  private BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btn01, @NonNull Button btn02, @NonNull TextView tvLiveTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn01 = btn01;
    this.btn02 = btn02;
    this.tvLiveTip = tvLiveTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout root rather than the parent; the
    // manual addView then attaches it.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_confirm_join_group_discuss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // Order matters for the error: if several views are gone, btn_01 is named before btn_02,
      // tv_live_tip and tv_title.
      id = R.id.btn_01;
      Button btn01 = ViewBindings.findChildViewById(rootView, id);
      if (btn01 == null) {
        break missingId;
      }

      id = R.id.btn_02;
      Button btn02 = ViewBindings.findChildViewById(rootView, id);
      if (btn02 == null) {
        break missingId;
      }

      id = R.id.tv_live_tip;
      TextView tvLiveTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding((ConstraintLayout) rootView,
          btn01, btn02, tvLiveTip, tvTitle);
    }
    // Runs only after a break, when id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
