/*
 * Binds the views of the activity_topic_detail layout to typed fields so callers reach them
 * without their own lookups. inflate builds the view tree from the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order, then passes all of them to the
 * private constructor in one call. The root itself fills both rootView and contentRoot. The object
 * keeps no other state, and a child id that cannot be found ends construction with an exception
 * naming that id.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once there.
 */
public final class ActivityTopicDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final Toolbar titleToolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so it acts as a helper rather than a container.
   */
  @NonNull
  public final Group keywordFilterGroup;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView flowEditIcon;

  @NonNull
  public final ImageView flowShareIcon;

  @NonNull
  public final ImageView labelMoreIcon;

  @NonNull
  public final WebImageView topicCallCountImage;

  @NonNull
  public final WebImageView topicContentCountImage;

  @NonNull
  public final RoundWebImageView topicIconImage;

  @NonNull
  public final CoordinatorLayout topicDetailLayout;

  @NonNull
  public final RecyclerView courseItemizeLabelList;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final TextView myFlowText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView topicCallCountText;

  @NonNull
  public final TextView topicContentCountText;

  @NonNull
  public final TextView topicInfoText;

  @NonNull
  public final TextView topicTitleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final ViewPager flowViewPager;

  /**
   * Stores the views exactly as bind found them and checks nothing itself, so the non-null promise
   * of each field rests on bind.
   */
  private ActivityTopicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout contentRoot,
      @NonNull Toolbar titleToolbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull Group keywordFilterGroup, @NonNull ImageView backIcon,
      @NonNull ImageView flowEditIcon, @NonNull ImageView flowShareIcon,
      @NonNull ImageView labelMoreIcon, @NonNull WebImageView topicCallCountImage,
      @NonNull WebImageView topicContentCountImage, @NonNull RoundWebImageView topicIconImage,
      @NonNull CoordinatorLayout topicDetailLayout, @NonNull RecyclerView courseItemizeLabelList,
      @NonNull SmartTabLayout tabLayout, @NonNull TextView myFlowText, @NonNull TextView titleText,
      @NonNull TextView topicCallCountText, @NonNull TextView topicContentCountText,
      @NonNull TextView topicInfoText, @NonNull TextView topicTitleText, @NonNull View dividerView,
      @NonNull View shadowView, @NonNull ViewPager flowViewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentRoot = contentRoot;
    this.titleToolbar = titleToolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.keywordFilterGroup = keywordFilterGroup;
    this.backIcon = backIcon;
    this.flowEditIcon = flowEditIcon;
    this.flowShareIcon = flowShareIcon;
    this.labelMoreIcon = labelMoreIcon;
    this.topicCallCountImage = topicCallCountImage;
    this.topicContentCountImage = topicContentCountImage;
    this.topicIconImage = topicIconImage;
    this.topicDetailLayout = topicDetailLayout;
    this.courseItemizeLabelList = courseItemizeLabelList;
    this.tabLayout = tabLayout;
    this.myFlowText = myFlowText;
    this.titleText = titleText;
    this.topicCallCountText = topicCallCountText;
    this.topicContentCountText = topicContentCountText;
    this.topicInfoText = topicInfoText;
    this.topicTitleText = topicTitleText;
    this.dividerView = dividerView;
    this.shadowView = shadowView;
    this.flowViewPager = flowViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the inflater has no parent from which to build
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build layout params that fit the
    // parent without adding the view yet; adding happens only below, and only when asked.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    if (attachToParent) {
      // Attaching happens before binding, so if bind throws, root has already been added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Taken only after the app bar lookup succeeds: the root itself is the content root, cast
      // here, so a root that is not a ConstraintLayout throws ClassCastException instead of the
      // missing-view exception.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      // The id named cl_title_content is read into a Toolbar field; the view declared under that
      // id must be a Toolbar, or assigning the generic result throws ClassCastException at this
      // line.
      id = R.id.cl_title_content;
      Toolbar titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.group_keyword_filter;
      Group keywordFilterGroup = ViewBindings.findChildViewById(rootView, id);
      if (keywordFilterGroup == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_flow_edit;
      ImageView flowEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowEditIcon == null) {
        break missingId;
      }

      id = R.id.iv_flow_share;
      ImageView flowShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowShareIcon == null) {
        break missingId;
      }

      id = R.id.iv_label_more;
      ImageView labelMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelMoreIcon == null) {
        break missingId;
      }

      id = R.id.iv_topic_call_count;
      WebImageView topicCallCountImage = ViewBindings.findChildViewById(rootView, id);
      if (topicCallCountImage == null) {
        break missingId;
      }

      id = R.id.iv_topic_content_count;
      WebImageView topicContentCountImage = ViewBindings.findChildViewById(rootView, id);
      if (topicContentCountImage == null) {
        break missingId;
      }

      id = R.id.iv_topic_icon;
      RoundWebImageView topicIconImage = ViewBindings.findChildViewById(rootView, id);
      if (topicIconImage == null) {
        break missingId;
      }

      id = R.id.layout_topic_detail;
      CoordinatorLayout topicDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailLayout == null) {
        break missingId;
      }

      id = R.id.rv_course_itemize_label;
      RecyclerView courseItemizeLabelList = ViewBindings.findChildViewById(rootView, id);
      if (courseItemizeLabelList == null) {
        break missingId;
      }

      id = R.id.st_tab;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_my_flow;
      TextView myFlowText = ViewBindings.findChildViewById(rootView, id);
      if (myFlowText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_topic_call_count;
      TextView topicCallCountText = ViewBindings.findChildViewById(rootView, id);
      if (topicCallCountText == null) {
        break missingId;
      }

      id = R.id.tv_topic_content_count;
      TextView topicContentCountText = ViewBindings.findChildViewById(rootView, id);
      if (topicContentCountText == null) {
        break missingId;
      }

      id = R.id.tv_topic_info;
      TextView topicInfoText = ViewBindings.findChildViewById(rootView, id);
      if (topicInfoText == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView topicTitleText = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.vp_flow;
      ViewPager flowViewPager = ViewBindings.findChildViewById(rootView, id);
      if (flowViewPager == null) {
        break missingId;
      }

      // The root is cast again here and is the same object already held as contentRoot. Argument
      // order must match the constructor's parameters, since several neighbouring parameters share
      // a type and a swap would still compile.
      return new ActivityTopicDetailBinding((ConstraintLayout) rootView, appBarLayout, contentRoot,
          titleToolbar, collapsingToolbar, keywordFilterGroup, backIcon, flowEditIcon,
          flowShareIcon, labelMoreIcon, topicCallCountImage, topicContentCountImage, topicIconImage,
          topicDetailLayout, courseItemizeLabelList, tabLayout, myFlowText, titleText,
          topicCallCountText, topicContentCountText, topicInfoText, topicTitleText, dividerView,
          shadowView, flowViewPager);
    }
    // getResourceName turns the int id kept at the break into a readable name for the message; it
    // can itself throw Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
