/*
 * Binds the livediscuss_fragment_video layout, a ConstraintLayout root with a LiveController and a
 * VideoPlayView, to typed fields. inflate builds the tree and hands it to bind, which returns the
 * binding when both children exist and otherwise throws naming the missing id.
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
import com.eltalix.yanxishe.modules.livediscuss.widget.VideoPlayView;

public final class LivediscussFragmentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LiveController liveController;

  @NonNull
  public final VideoPlayView videoPlayView;

  private LivediscussFragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveController liveController, @NonNull VideoPlayView videoPlayView) {
    this.rootView = rootView;
    this.liveController = liveController;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated root, not the parent, is what bind receives;
    // attachToParent true adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_controller;
      LiveController liveController = ViewBindings.findChildViewById(rootView, id);
      if (liveController == null) {
        break missingId;
      }

      id = R.id.live_play_view;
      // R.id.live_play_view is read here as a VideoPlayView, while the live fragment binding reads
      // the same id as LivePlayView, so each binding must be given its own layout's root.
      VideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      return new LivediscussFragmentVideoBinding((ConstraintLayout) rootView, liveController,
          videoPlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
