/*
 * Binds the model element edit layout, a RelativeLayout root with an EditText and a Button, to
 * typed fields. inflate produces the tree and passes it to bind. bind requires both children
 * before it builds the instance.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class DiscussRoomV2ModelElementEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText dialogEtWriteComment;

  @NonNull
  public final Button dialogTxOk;

  private DiscussRoomV2ModelElementEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText dialogEtWriteComment, @NonNull Button dialogTxOk) {
    this.rootView = rootView;
    this.dialogEtWriteComment = dialogEtWriteComment;
    this.dialogTxOk = dialogTxOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2ModelElementEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root is returned. Attaching then happens only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.discuss_room_v2_model_element_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2ModelElementEditBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If dialog_et_write_comment is found but dialog_tx_ok is
    // not, the exception below names dialog_tx_ok.
    missingId: {
      id = R.id.dialog_et_write_comment;
      EditText dialogEtWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (dialogEtWriteComment == null) {
        break missingId;
      }

      id = R.id.dialog_tx_ok;
      Button dialogTxOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogTxOk == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DiscussRoomV2ModelElementEditBinding((RelativeLayout) rootView,
          dialogEtWriteComment, dialogTxOk);
    }
    // Builds the resource name of the failing ID, which is appended to the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
