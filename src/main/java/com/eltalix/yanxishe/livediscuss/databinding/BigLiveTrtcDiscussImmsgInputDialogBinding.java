/*
 * Binds the big_live_trtc_discuss_immsg_input_dialog layout: a ConstraintLayout root holding a
 * message EditText and a send TextView. inflate builds the tree without attaching, optionally adds
 * it to parent, then passes it to bind, which resolves the two children by id and throws a
 * NullPointerException naming whichever is absent.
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

public final class BigLiveTrtcDiscussImmsgInputDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final TextView tvSend;

  private BigLiveTrtcDiscussImmsgInputDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static BigLiveTrtcDiscussImmsgInputDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // needs to cast; the parent is added to manually afterwards.
    View root = inflater.inflate(R.layout.big_live_trtc_discuss_immsg_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigLiveTrtcDiscussImmsgInputDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      // Taken from the root rather than from an id, so it cannot be missing and is the very object
      // getRoot() returns.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top-level element is a ConstraintLayout; otherwise
      // ClassCastException is thrown.
      return new BigLiveTrtcDiscussImmsgInputDialogBinding((ConstraintLayout) rootView, etMsg,
          container, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
