/*
 * Binds the livediscuss_fragment_live layout, a ConstraintLayout root holding a LiveController and
 * a LivePlayView, to typed fields. inflate builds the tree and passes it to bind, which returns
 * the binding when both children are found and otherwise throws naming the missing id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.widget.LiveController;
import com.eltalix.yanxishe.modules.livediscuss.widget.LivePlayView;

public final class LivediscussFragmentLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LiveController liveController;

  @NonNull
  public final LivePlayView livePlayView;

  private LivediscussFragmentLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveController liveController, @NonNull LivePlayView livePlayView) {
    this.rootView = rootView;
    this.liveController = liveController;
    this.livePlayView = livePlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated root, not the parent, reaches bind; attachToParent
    // true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_controller;
      LiveController liveController = ViewBindings.findChildViewById(rootView, id);
      if (liveController == null) {
        break missingId;
      }

      // The controller is checked first, so if both children are missing the exception names
      // R.id.live_controller.
      id = R.id.live_play_view;
      LivePlayView livePlayView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayView == null) {
        break missingId;
      }

      // The video fragment binding looks up these same two ids, but reads the play view id as
      // VideoPlayView instead.
      return new LivediscussFragmentLiveBinding((ConstraintLayout) rootView, liveController,
          livePlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
