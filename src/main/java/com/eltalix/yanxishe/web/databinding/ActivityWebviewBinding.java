package com.eltalix.yanxishe.web.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.web.DragCloseLayout;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private DragCloseLayout rootView;

  @Override
  @NonNull
  public DragCloseLayout getRoot() {
    // Returns the DragCloseLayout root of the web view screen.
    return rootView;
  }
}
