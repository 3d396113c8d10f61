/*
 * Binds the views of the livediscuss_fragment_discuss_main_class_manager layout to typed fields.
 * inflate builds the view tree and hands its root to bind, which looks up each required child by
 * id. bind either returns a binding holding all of them or throws naming the first id it could not
 * find. The root itself must be a SmartRefreshLayout, and it is stored both as the private root
 * and as the public refreshLayout field.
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

public final class LivediscussFragmentDiscussMainClassManagerBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView infoText;

  private LivediscussFragmentDiscussMainClassManagerBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussMainClassManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated view, not the parent, is returned and bound, while
    // parent still supplies layout params; attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_main_class_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussMainClassManagerBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so a break out of this block reaches the exception naming that
    // id.
    missingId: {
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_main_class_member;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      return new LivediscussFragmentDiscussMainClassManagerBinding((SmartRefreshLayout) rootView,
          refreshLayout, recyclerView, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
