/*
 * View binding for the comment edit dialog layout. inflate builds the layout and hands it to bind,
 * which looks up the edit text and the OK button under the root and wraps them with the
 * RelativeLayout root. If either view is missing, bind throws a NullPointerException naming the
 * first missing id.
 */
package com.eltalix.yanxishe.web.databinding;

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

import com.eltalix.yanxishe.web.R;

public final class WebDialogCommentEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final Button okButton;

  private WebDialogCommentEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText commentEditText, @NonNull Button okButton) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebDialogCommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand only when attachToParent is
    // true; bind works on the root either way.
    View root = inflater.inflate(R.layout.web_dialog_comment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebDialogCommentEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the missing view's
    // id, which the code after the block turns into a resource name; if dialog_et_write_comment is
    // absent, the button is never looked up.
    missingId: {
      id = R.id.dialog_et_write_comment;
      EditText commentEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.dialog_tx_ok;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a RelativeLayout.
      return new WebDialogCommentEditBinding((RelativeLayout) rootView, commentEditText, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
