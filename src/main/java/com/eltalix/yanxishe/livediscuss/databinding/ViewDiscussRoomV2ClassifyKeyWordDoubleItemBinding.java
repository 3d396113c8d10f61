/*
 * Provides the LinearLayout root of its layout to ViewBinding callers; getRoot simply returns the
 * rootView field without any lookup.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewDiscussRoomV2ClassifyKeyWordDoubleItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
