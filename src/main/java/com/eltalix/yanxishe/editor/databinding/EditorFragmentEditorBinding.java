/*
 * Exposes a ConstraintLayout root through getRoot, the only member ViewBinding requires; it
 * declares no child view fields and no factory methods.
 */
package com.eltalix.yanxishe.editor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EditorFragmentEditorBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
