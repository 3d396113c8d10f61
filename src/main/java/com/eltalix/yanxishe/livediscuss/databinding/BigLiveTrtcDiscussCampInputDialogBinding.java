/*
 * Binds the big_live_trtc_discuss_camp_input_dialog layout, an input row with a message EditText
 * and a send TextView inside a ConstraintLayout root. inflate creates the view tree detached, adds
 * it to the parent when asked, and hands it to bind, which finds each child by id or throws naming
 * the missing id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigLiveTrtcDiscussCampInputDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final TextView tvSend;

  private BigLiveTrtcDiscussCampInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etMsg, @NonNull ConstraintLayout container, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.container = container;
    this.etMsg = etMsg;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigLiveTrtcDiscussCampInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching happens below so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.big_live_trtc_discuss_camp_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigLiveTrtcDiscussCampInputDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      // container is not looked up: it is the root itself cast to ConstraintLayout, so container
      // and getRoot() return the same object and need no missing-id check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new BigLiveTrtcDiscussCampInputDialogBinding((ConstraintLayout) rootView, etMsg,
          container, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
