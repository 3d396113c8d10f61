/*
 * Binds the big_live_trtc_discuss_msg_report_dialog layout, a LinearLayout root with three
 * TextViews: the message, a report action and user info. inflate builds the tree detached, adds it
 * to the parent if asked, then bind casts the root and resolves tv_msg, tv_report and tv_user_info
 * in that order, throwing with the name of the first missing id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigLiveTrtcDiscussMsgReportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvUserInfo;

  private BigLiveTrtcDiscussMsgReportDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvMsg, @NonNull TextView tvReport,
      @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.container = container;
    this.tvMsg = tvMsg;
    this.tvReport = tvReport;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigLiveTrtcDiscussMsgReportDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching after inflation keeps root as the
    // layout's top element for bind to cast.
    View root = inflater.inflate(R.layout.big_live_trtc_discuss_msg_report_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigLiveTrtcDiscussMsgReportDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // Cast before any lookup and needing no id, container is the same object as getRoot(); a
      // root that is not a LinearLayout fails here with ClassCastException before any child is
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // Last lookup, so tv_user_info is reported only when the two earlier views were found.
      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      return new BigLiveTrtcDiscussMsgReportDialogBinding((LinearLayout) rootView, container, tvMsg,
          tvReport, tvUserInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
