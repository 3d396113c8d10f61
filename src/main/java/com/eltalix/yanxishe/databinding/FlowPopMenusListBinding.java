/*
 * Exposes a LinearLayout root through getRoot; it binds no child views and offers no inflate or
 * bind factory.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlowPopMenusListBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
