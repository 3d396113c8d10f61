/*
 * Implements ViewBinding around a FrameLayout root, which getRoot returns; no child views or
 * factory methods are declared.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PaperFlowPopTipBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
