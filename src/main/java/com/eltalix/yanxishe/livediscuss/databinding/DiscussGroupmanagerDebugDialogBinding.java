package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.eltalix.yanxishe.livediscuss.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds discuss_groupmanager_debug_dialog: tabLayout (tab_layout), viewPager (view_pager), tvClose (tv_close), tvInfo (tv_info).
 */
public final class DiscussGroupmanagerDebugDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SmartTabLayout tabLayout;
  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final TextView tvClose;
  @NonNull
  public final TextView tvInfo;

  private DiscussGroupmanagerDebugDialogBinding(@NonNull LinearLayout rootView, @NonNull SmartTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull TextView tvClose, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.tvClose = tvClose;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussGroupmanagerDebugDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.discuss_groupmanager_debug_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussGroupmanagerDebugDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }
      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }
      return new DiscussGroupmanagerDebugDialogBinding((LinearLayout) rootView, tabLayout, viewPager, tvClose, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
