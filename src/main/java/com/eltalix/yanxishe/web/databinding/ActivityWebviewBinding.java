/*
 * View binding for a layout whose root is a DragCloseLayout and which has no other bound views, so
 * bind only wraps the root that getRoot returns.
 */
package com.eltalix.yanxishe.web.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.web.DragCloseLayout;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final DragCloseLayout rootView;

  private ActivityWebviewBinding(@NonNull DragCloseLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DragCloseLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a DragCloseLayout.
    return new ActivityWebviewBinding((DragCloseLayout) rootView);
  }
}
