/*
 * Binds a layout whose root is itself a SmartRefreshLayout holding a group RecyclerView and an
 * info text view. inflate creates the layout and calls bind. bind first casts the root, then looks
 * up the two children in order, and builds the instance only when both exist. A missing child
 * produces a NullPointerException naming its id. Both rootView and refreshLayout end up pointing
 * to the same root object.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.SmartRefreshLayout;
import com.eltalix.yanxishe.livediscuss.R;

public final class LivediscussFragmentDiscussGroupManagerBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Always the same object as rootView. It is exposed under a second name, so calls made through
   * either field act on one view.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final TextView infoText;

  /**
   * rootView and refreshLayout are passed separately even though bind always supplies the same
   * instance for both.
   */
  private LivediscussFragmentDiscussGroupManagerBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView groupList,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.groupList = groupList;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout parameters. A true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupManagerBinding bind(@NonNull View rootView) {
    // The root itself is the refresh layout.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    // Each lookup leaves the block on a missing view; its id is then reported.
    int id;
    missingId: {
      // findChildViewById searches beneath the root, so rv_group and tv_info must be descendants
      // of the refresh layout. The root itself is never matched.
      id = R.id.rv_group;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The single cast root fills both the rootView and refreshLayout parameters.
      return new LivediscussFragmentDiscussGroupManagerBinding(refreshLayout, refreshLayout,
          groupList, infoText);
    }
    // Reached only after a break, with id still naming rv_group or tv_info, whichever failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
