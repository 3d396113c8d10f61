/*
 * Implements ViewBinding for a layout whose root is a single TextView, returned as it is by
 * getRoot.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ReplayFloatLayerMsgItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
