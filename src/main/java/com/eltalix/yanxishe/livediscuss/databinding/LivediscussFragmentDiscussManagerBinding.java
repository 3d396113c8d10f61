/*
 * Binds the livediscuss_fragment_discuss_manager layout, whose root is a RelativeLayout, to nine
 * public child fields: an app bar with a collapsing toolbar, a swipe refresh layout, a tab strip,
 * a header widget, three text views and a view pager. inflate creates the view tree without
 * attaching it, optionally adds it to the parent, then passes the root to bind. bind resolves the
 * children one at a time in a fixed order and stops at the first one that is absent, so a binding
 * is only built when all nine exist.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.widget.TrtcDiscussManagerHeader;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class LivediscussFragmentDiscussManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final TrtcDiscussManagerHeader header;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView fileManagerText;

  @NonNull
  public final TextView uploadAddressText;

  @NonNull
  public final ViewPagerFixed viewPager;

  private LivediscussFragmentDiscussManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull XSwipeRefreshLayout refreshLayout, @NonNull SmartTabLayout tabs,
      @NonNull TrtcDiscussManagerHeader header, @NonNull TextView copyText,
      @NonNull TextView fileManagerText, @NonNull TextView uploadAddressText,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.refreshLayout = refreshLayout;
    this.tabs = tabs;
    this.header = header;
    this.copyText = copyText;
    this.fileManagerText = fileManagerText;
    this.uploadAddressText = uploadAddressText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, which is what bind needs; parent still provides layout params, and attachToParent
    // true then adds the view by hand, so it requires a non-null parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, and the block exits with break as soon as a
    // lookup returns null, leaving id at the id that failed.
    missingId: {
      id = R.id.appbarlayout;
      // findChildViewById returns a generic type inferred from the variable, so a view of another
      // class under this id throws ClassCastException here rather than taking the missing-id path.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stb_tab;
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.trtcDiscussManagerHeader;
      TrtcDiscussManagerHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.tv_file_manager;
      TextView fileManagerText = ViewBindings.findChildViewById(rootView, id);
      if (fileManagerText == null) {
        break missingId;
      }

      id = R.id.tv_file_upload_address;
      TextView uploadAddressText = ViewBindings.findChildViewById(rootView, id);
      if (uploadAddressText == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast without a check; bind assumes it was given this layout's RelativeLayout
      // root, as inflate provides.
      return new LivediscussFragmentDiscussManagerBinding((RelativeLayout) rootView, appBarLayout,
          collapsingToolbar, refreshLayout, tabs, header, copyText, fileManagerText,
          uploadAddressText, viewPager);
    }
    // Reached only through break: the failed id is turned into its full resource name for the
    // message, so a missing tab strip reports the resource name of R.id.stb_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
