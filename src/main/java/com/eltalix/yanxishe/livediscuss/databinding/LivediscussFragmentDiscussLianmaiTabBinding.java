/*
 * Binds a layout rooted at a FrameLayout that contains a RecyclerView and an XSwipeRefreshLayout.
 * inflate creates the root unattached, optionally adds it to parent, and calls bind. bind finds
 * recyclerView first and then sr_refresh, and builds the instance only when both are present. A
 * missing one yields a NullPointerException with its resource name. getRoot returns the
 * FrameLayout handed to bind.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.livediscuss.R;

public final class LivediscussFragmentDiscussLianmaiTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  /**
   * Only bind calls this, after checking that both children are non-null.
   */
  private LivediscussFragmentDiscussLianmaiTabBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull XSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussLianmaiTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_lianmai_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussLianmaiTabBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; its id is then reported.
    int id;
    missingId: {
      // Both ids are searched from the root, so a break on the first skips the second. If
      // recyclerView is absent, sr_refresh is never looked up or reported.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sr_refresh;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after both lookups
      // succeeded.
      return new LivediscussFragmentDiscussLianmaiTabBinding((FrameLayout) rootView, recyclerView,
          refreshLayout);
    }
    // Only a break reaches here. id still holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
