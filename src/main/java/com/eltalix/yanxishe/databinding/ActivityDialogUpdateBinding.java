/*
 * Exposes a RelativeLayout root through getRoot; the class declares no child views and no inflate
 * or bind methods.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDialogUpdateBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
