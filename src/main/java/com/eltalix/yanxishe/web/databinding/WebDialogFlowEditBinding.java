/*
 * View binding for the flow edit dialog layout, exposing seven views: a ConstraintLayout section,
 * the comment edit text, the OK button and four text views. inflate creates the layout and passes
 * it to bind. bind looks the views up in a fixed order and stops at the first missing one,
 * reporting its resource name in a NullPointerException. The edit text and button use the same ids
 * as in the comment edit binding, so code for either dialog finds its input and confirm button
 * under matching ids.
 */
package com.eltalix.yanxishe.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.web.R;

public final class WebDialogFlowEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView callTitleView;

  @NonNull
  public final TextView keywordView;

  @NonNull
  public final TextView referenceContentView;

  @NonNull
  public final TextView suffixView;

  /**
   * The constructor is private; instances come only from bind, which has already checked that
   * every view was found.
   */
  private WebDialogFlowEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText commentEditText,
      @NonNull Button okButton, @NonNull TextView callTitleView, @NonNull TextView keywordView,
      @NonNull TextView referenceContentView, @NonNull TextView suffixView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.commentEditText = commentEditText;
    this.okButton = okButton;
    this.callTitleView = callTitleView;
    this.keywordView = keywordView;
    this.referenceContentView = referenceContentView;
    this.suffixView = suffixView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebDialogFlowEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added only on request, so bind sees the same root in both
    // cases.
    View root = inflater.inflate(R.layout.web_dialog_flow_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebDialogFlowEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields; if tv_keyword is absent, the first four lookups
    // succeed, id is left as R.id.tv_keyword, and the exception message ends with that id's
    // resource name.
    missingId: {
      id = R.id.cons_reference;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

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

      id = R.id.tv_call_title;
      TextView callTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callTitleView == null) {
        break missingId;
      }

      id = R.id.tv_keyword;
      TextView keywordView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keywordView == null) {
        break missingId;
      }

      id = R.id.tv_reference_content;
      TextView referenceContentView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (referenceContentView == null) {
        break missingId;
      }

      id = R.id.tv_suffix;
      TextView suffixView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suffixView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all seven lookups succeed and throws
      // ClassCastException if the layout's root is another type.
      return new WebDialogFlowEditBinding((RelativeLayout) rootView, constraintLayout,
          commentEditText, okButton, callTitleView, keywordView, referenceContentView, suffixView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
