/*
 * Binding wrapper whose getRoot hands back the plain View held in rootView for ViewBinding.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTopicExploringFlowInfoBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
