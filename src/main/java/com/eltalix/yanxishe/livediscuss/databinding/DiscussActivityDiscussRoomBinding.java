/*
 * Binds the discussion-room screen layout, whose RelativeLayout root must contain seventeen views.
 * These are a background image, a close button, title and timer texts, announcement views, a
 * message view, mute, flow and show-message texts, an anchor ViewPager2 with its indicator, two
 * Barriers and two plain divider views. inflate builds the tree from discuss_activity_discuss_room
 * and passes the root to bind. bind resolves every child in a fixed order and builds the instance.
 * Binding is all-or-nothing: one absent child aborts it with a NullPointerException that names
 * that id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.discussroom.widget.DiscussAnnouncementView;
import com.eltalix.yanxishe.modules.discussroom.widget.DiscussRoomMsgView;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DiscussActivityDiscussRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers, but they are looked up like any other child, so
   * removing one from the layout makes bind throw even though it draws nothing.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView chronometerTime;

  /**
   * Typed as the custom DiscussAnnouncementView, so the discuss_announcement element must be that
   * class or a subclass, or bind throws a ClassCastException.
   */
  @NonNull
  public final DiscussAnnouncementView announcementView;

  /**
   * The ConstraintLayout that the Barriers normally belong to; the binding holds it separately and
   * does not relate it to them.
   */
  @NonNull
  public final ConstraintLayout discussLayout;

  @NonNull
  public final DiscussRoomMsgView discussRoomMsgView;

  @NonNull
  public final RoundedImageView backgroundImage;

  @NonNull
  public final ImageView closeButton;

  /**
   * Declared as a plain View, so the line_announcement element may be any view class without
   * breaking the lookup.
   */
  @NonNull
  public final View announcementLine;

  @NonNull
  public final View chronometerLine;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView announcementIcon;

  @NonNull
  public final TextView flowText;

  @NonNull
  public final TextView muteText;

  @NonNull
  public final TextView showMsgText;

  @NonNull
  public final TextView titleText;

  /**
   * The pager and pagerIndicator are resolved independently; nothing here connects the indicator
   * to the pager's pages.
   */
  @NonNull
  public final ViewPager2 anchorPager;

  @NonNull
  public final HomeIndicator pagerIndicator;

  /**
   * Private, so the only way to get an instance is bind, which passes all seventeen views only
   * after each is found.
   */
  private DiscussActivityDiscussRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull TextView chronometerTime,
      @NonNull DiscussAnnouncementView announcementView, @NonNull ConstraintLayout discussLayout,
      @NonNull DiscussRoomMsgView discussRoomMsgView, @NonNull RoundedImageView backgroundImage,
      @NonNull ImageView closeButton, @NonNull View announcementLine, @NonNull View chronometerLine,
      @NonNull Barrier topBarrier, @NonNull TextView announcementIcon, @NonNull TextView flowText,
      @NonNull TextView muteText, @NonNull TextView showMsgText, @NonNull TextView titleText,
      @NonNull ViewPager2 anchorPager, @NonNull HomeIndicator pagerIndicator) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.chronometerTime = chronometerTime;
    this.announcementView = announcementView;
    this.discussLayout = discussLayout;
    this.discussRoomMsgView = discussRoomMsgView;
    this.backgroundImage = backgroundImage;
    this.closeButton = closeButton;
    this.announcementLine = announcementLine;
    this.chronometerLine = chronometerLine;
    this.topBarrier = topBarrier;
    this.announcementIcon = announcementIcon;
    this.flowText = flowText;
    this.muteText = muteText;
    this.showMsgText = showMsgText;
    this.titleText = titleText;
    this.anchorPager = anchorPager;
    this.pagerIndicator = pagerIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussActivityDiscussRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind, while parent still
    // supplies matching layout params.
    View root = inflater.inflate(R.layout.discuss_activity_discuss_room, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; addView here has no null check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussActivityDiscussRoomBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a failure reports which one is missing.
    int id;
    // The seventeen lookups run top to bottom, and the first null jumps past the return. For
    // example, if both top_barrier and tv_title are missing, top_barrier is checked first, so it
    // is the only id named in the exception.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.chronometer_time;
      TextView chronometerTime = ViewBindings.findChildViewById(rootView, id);
      if (chronometerTime == null) {
        break missingId;
      }

      id = R.id.discuss_announcement;
      DiscussAnnouncementView announcementView = ViewBindings.findChildViewById(rootView, id);
      if (announcementView == null) {
        break missingId;
      }

      id = R.id.discuss_layout;
      ConstraintLayout discussLayout = ViewBindings.findChildViewById(rootView, id);
      if (discussLayout == null) {
        break missingId;
      }

      id = R.id.discussRoomMsgView;
      DiscussRoomMsgView discussRoomMsgView = ViewBindings.findChildViewById(rootView, id);
      if (discussRoomMsgView == null) {
        break missingId;
      }

      // RoundedImageView comes from a third-party library, so the iv_bg element must be that class
      // for the assignment to succeed.
      id = R.id.iv_bg;
      RoundedImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Both divider lookups accept any View subclass, so only a missing id can fail them, never a
      // type mismatch.
      id = R.id.line_announcement;
      View announcementLine = ViewBindings.findChildViewById(rootView, id);
      if (announcementLine == null) {
        break missingId;
      }

      id = R.id.line_chronometer_time;
      View chronometerLine = ViewBindings.findChildViewById(rootView, id);
      if (chronometerLine == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.tv_announcement_icon;
      TextView announcementIcon = ViewBindings.findChildViewById(rootView, id);
      if (announcementIcon == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView flowText = ViewBindings.findChildViewById(rootView, id);
      if (flowText == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      TextView muteText = ViewBindings.findChildViewById(rootView, id);
      if (muteText == null) {
        break missingId;
      }

      id = R.id.tv_show_msg;
      TextView showMsgText = ViewBindings.findChildViewById(rootView, id);
      if (showMsgText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The last two lookups are checked only when all fifteen earlier views exist, so a missing
      // pager is reported only after everything above it is found.
      id = R.id.viewpager_anchor;
      ViewPager2 anchorPager = ViewBindings.findChildViewById(rootView, id);
      if (anchorPager == null) {
        break missingId;
      }

      id = R.id.viewpager_indicator;
      HomeIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here rather than the missing-view error.
      return new DiscussActivityDiscussRoomBinding((RelativeLayout) rootView, bottomBarrier,
          chronometerTime, announcementView, discussLayout, discussRoomMsgView, backgroundImage,
          closeButton, announcementLine, chronometerLine, topBarrier, announcementIcon, flowText,
          muteText, showMsgText, titleText, anchorPager, pagerIndicator);
    }
    // Reports the failing id by its resource name, taken from the id variable left over from the
    // aborted lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
