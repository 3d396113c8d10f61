/*
 * Binding wrapper whose getRoot returns the LinearLayout held in rootView, as the ViewBinding
 * interface requires.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTopicDetailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
