/*
 * Exposes a TextView as the layout root through the ViewBinding getRoot contract, with nothing
 * else.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabTopicTypeBinding implements ViewBinding {
  @NonNull
  private TextView root;

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }
}
