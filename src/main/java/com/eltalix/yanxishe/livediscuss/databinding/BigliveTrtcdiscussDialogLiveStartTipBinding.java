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

/**
 * Binds biglive_trtcdiscuss_dialog_live_start_tip: b (tv_confirm), c (tv_tip), d (tv_title).
 */
public final class BigliveTrtcdiscussDialogLiveStartTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView b;
  @NonNull
  public final TextView c;
  @NonNull
  public final TextView d;

  private BigliveTrtcdiscussDialogLiveStartTipBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull TextView c, @NonNull TextView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDialogLiveStartTipBinding c(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_live_start_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogLiveStartTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_confirm;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.tv_tip;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      return new BigliveTrtcdiscussDialogLiveStartTipBinding((LinearLayout) rootView, b, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
