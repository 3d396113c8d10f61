/*
 * Exposes a LinearLayout root through the ViewBinding getRoot contract, with only that field and
 * its accessor.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHdCourseStatusBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
