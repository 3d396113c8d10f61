/*
 * Binds the fragment_home_see layout, rooted in a ConstraintLayout, to an app bar, a collapsing
 * toolbar, a coordinator layout, a topic tab list, a banner image, a tab strip, a swipe refresh
 * layout, a title TextView and a ViewPager. inflate builds the tree from
 * R.layout.fragment_home_see and calls bind; bind can also take an already inflated root. Nine
 * children are found by id in a fixed order, while contentLayout is not looked up but is the root
 * itself. An instance is returned only when every lookup succeeds; otherwise a
 * NullPointerException names the first id not found.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.main.see.view.HDTopicTabListView2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 首页的 看 界面
 */
public final class FragmentHomeSeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the same object as root, since bind assigns the cast root view to it rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final HDTopicTabListView2 topicTabList;

  @NonNull
  public final RoundWebImageView bannerImage;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager flowPager;

  /**
   * Private, so every instance comes from bind with all ten view references already found.
   */
  private FragmentHomeSeeBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull HDTopicTabListView2 topicTabList,
      @NonNull RoundWebImageView bannerImage, @NonNull SmartTabLayout tabLayout,
      @NonNull XSwipeRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull ViewPager flowPager) {
    this.root = root;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.topicTabList = topicTabList;
    this.bannerImage = bannerImage;
    this.tabLayout = tabLayout;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.flowPager = flowPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeSeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes the root's layout parameters; adding the root happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_see, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSeeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // When a lookup fails, id still holds that view's id; for example, with the app bar and
    // collapsing toolbar present but cv_coord absent, the message names cv_coord.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // This cast runs right after the app bar lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException before the other eight lookups run, not the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cv_coord;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.cv_topic_tab_list;
      HDTopicTabListView2 topicTabList = ViewBindings.findChildViewById(rootView, id);
      if (topicTabList == null) {
        break missingId;
      }

      id = R.id.rwebimg_banner;
      RoundWebImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.st_tab;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.sw_refresh;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The search for tv_title covers only this root's descendants, so views with the same id in
      // other inflated layouts do not interfere.
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vp_flow;
      ViewPager flowPager = ViewBindings.findChildViewById(rootView, id);
      if (flowPager == null) {
        break missingId;
      }

      return new FragmentHomeSeeBinding((ConstraintLayout) rootView, appBar, contentLayout,
          collapsingToolbar, coordinatorLayout, topicTabList, bannerImage, tabLayout, refreshLayout,
          title, flowPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
