/*
 * Exposes a RelativeLayout root through the ViewBinding getRoot contract, with only that field and
 * its accessor.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonActivityPersonalSetBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
