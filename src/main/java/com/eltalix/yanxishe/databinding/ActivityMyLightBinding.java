/*
 * Binds the activity_my_light layout, a FrameLayout root holding a LinearLayout, RecyclerView,
 * SmartRefreshLayout, CommonTitleBar and ImageView, to typed final fields. Both inflate overloads
 * end in bind, which finds each child by id in turn. It constructs the binding only when all five
 * exist, and otherwise throws a NullPointerException naming the first absent id. The RecyclerView
 * is found under the id recycle_view but stored in the field recyclerView.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.SmartRefreshLayout;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.CommonTitleBar;

public final class ActivityMyLightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final ImageView topBg;

  /**
   * The recycleView parameter is stored as recyclerView, so callers read it under that field name.
   */
  private ActivityMyLightBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CommonTitleBar titleBar, @NonNull ImageView topBg) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerView = recycleView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if any, supplies the root's layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_my_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLightBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Lookup order is content, recycle_view, refresh_layout, title_bar, top_bg; id tracks the
      // current one, so a missing top_bg alone yields a message naming top_bg.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type throws ClassCastException.
      return new ActivityMyLightBinding((FrameLayout) rootView, content, recycleView, refreshLayout,
          titleBar, topBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
