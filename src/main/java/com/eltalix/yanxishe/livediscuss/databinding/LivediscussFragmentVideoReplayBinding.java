/*
 * Binds the video replay fragment layout: inflate builds the view tree from the layout resource
 * and hands it to bind, which looks up the single required ReplayVideoView child and wraps it with
 * the FrameLayout root. If that child is absent, bind throws a NullPointerException naming the ID,
 * so a caller gets either a complete binding or an exception.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.replay.widget.ReplayVideoView;

public final class LivediscussFragmentVideoReplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ReplayVideoView replayView;

  private LivediscussFragmentVideoReplayBinding(@NonNull FrameLayout rootView,
      @NonNull ReplayVideoView replayView) {
    this.rootView = rootView;
    this.replayView = replayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentVideoReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added by hand only when asked, so bind
    // always receives the inflated root itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_video_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentVideoReplayBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.replay_view;
      ReplayVideoView replayView = ViewBindings.findChildViewById(rootView, id);
      if (replayView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top-level view must be one; any other
      // type fails here with ClassCastException even though the child was found.
      return new LivediscussFragmentVideoReplayBinding((FrameLayout) rootView, replayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
