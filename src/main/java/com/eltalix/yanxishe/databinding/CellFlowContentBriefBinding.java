/*
 * Holds a single root View field, returned by getRoot as the root of this binding.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CellFlowContentBriefBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
