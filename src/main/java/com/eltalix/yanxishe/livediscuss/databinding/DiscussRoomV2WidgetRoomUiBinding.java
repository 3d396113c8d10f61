/*
 * Wraps the discuss_room_v2_widget_room_ui layout so callers get typed references to its views
 * instead of repeated id lookups. inflate creates the view tree and hands it to bind. bind looks
 * up each required child by id, stops at the first absent one and throws; otherwise it passes all
 * of them to the private constructor. The constructor is reachable only from bind, so an instance
 * exists only when every field was found, and no public field is ever null. The root must be a
 * ConstraintLayout, since bind casts it before constructing.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import androidx.compose.ui.platform.ComposeView;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2DraftEditView;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2EchoButton;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2MsgView;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2OvalAnchorLayout;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2ScrollKeyWorkView;
import com.eltalix.yanxishe.modules.discussroomv2.widget.FloatTextView;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

/**
 * Implements ViewBinding, whose one required method, getRoot, returns the inflated root; every
 * other member is extra typed access.
 */
public final class DiscussRoomV2WidgetRoomUiBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which narrows the interface's View return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SDAvatarListLayout audienceAvatarLayout;

  /**
   * A ConstraintLayout Barrier is a virtual helper that places itself at the edge of the views it
   * references; it draws nothing, yet bind still requires it like any other view.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final View bottomLineRvKeyWord;

  @NonNull
  public final View bottomLineStepControl;

  @NonNull
  public final TextView chronometerTime;

  /**
   * Hosts Jetpack Compose content inside this view-based layout; it shows nothing until content is
   * set on it, which the binding does not do.
   */
  @NonNull
  public final ComposeView countDown;

  @NonNull
  public final DiscussRoomV2MsgView discussRoomMsgView;

  @NonNull
  public final DiscussRoomV2EchoButton echoButton;

  @NonNull
  public final FloatTextView floatTextView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivJingSymbol;

  @NonNull
  public final ImageView ivKeyboardHide;

  @NonNull
  public final FrameLayout layoutKeyboardControl;

  /**
   * A nested ConstraintLayout; views inside it are still found from the outer root, because the
   * lookups in bind go by id through the whole tree rather than by direct parent.
   */
  @NonNull
  public final ConstraintLayout layoutKeywordDraft;

  @NonNull
  public final ConstraintLayout layoutPlay;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final View lineChronometerTime;

  @NonNull
  public final DiscussRoomV2OvalAnchorLayout ovalAnchor;

  @NonNull
  public final DiscussRoomV2ScrollKeyWorkView rvKeyWord;

  @NonNull
  public final DiscussRoomV2DraftEditView scrollDraft;

  /**
   * Another virtual Barrier; like bottomBarrier it has no drawing of its own but must be present
   * for bind to succeed.
   */
  @NonNull
  public final Barrier stepControlBarrier;

  @NonNull
  public final TextView tvAudience;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvNextBit;

  @NonNull
  public final TextView tvPhase;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWall;

  /**
   * Private and called only from bind after every lookup succeeded. Many parameters share a type
   * (ten TextViews, three plain Views), so a swapped argument would still compile; the order here
   * must match the call in bind exactly.
   */
  private DiscussRoomV2WidgetRoomUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull SDAvatarListLayout audienceAvatarLayout, @NonNull Barrier bottomBarrier,
      @NonNull FrameLayout bottomLayout, @NonNull View bottomLineRvKeyWord,
      @NonNull View bottomLineStepControl, @NonNull TextView chronometerTime,
      @NonNull ComposeView countDown,
      @NonNull DiscussRoomV2MsgView discussRoomMsgView,
      @NonNull DiscussRoomV2EchoButton echoButton, @NonNull FloatTextView floatTextView,
      @NonNull ImageView ivClose, @NonNull ImageView ivJingSymbol,
      @NonNull ImageView ivKeyboardHide, @NonNull FrameLayout layoutKeyboardControl,
      @NonNull ConstraintLayout layoutKeywordDraft, @NonNull ConstraintLayout layoutPlay,
      @NonNull ConstraintLayout layoutTitle, @NonNull View lineChronometerTime,
      @NonNull DiscussRoomV2OvalAnchorLayout ovalAnchor,
      @NonNull DiscussRoomV2ScrollKeyWorkView rvKeyWord,
      @NonNull DiscussRoomV2DraftEditView scrollDraft, @NonNull Barrier stepControlBarrier,
      @NonNull TextView tvAudience, @NonNull TextView tvControl, @NonNull TextView tvInvite,
      @NonNull TextView tvMore, @NonNull TextView tvMute, @NonNull TextView tvNextBit,
      @NonNull TextView tvPhase, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull TextView tvWall) {
    this.rootView = rootView;
    this.audienceAvatarLayout = audienceAvatarLayout;
    this.bottomBarrier = bottomBarrier;
    this.bottomLayout = bottomLayout;
    this.bottomLineRvKeyWord = bottomLineRvKeyWord;
    this.bottomLineStepControl = bottomLineStepControl;
    this.chronometerTime = chronometerTime;
    this.countDown = countDown;
    this.discussRoomMsgView = discussRoomMsgView;
    this.echoButton = echoButton;
    this.floatTextView = floatTextView;
    this.ivClose = ivClose;
    this.ivJingSymbol = ivJingSymbol;
    this.ivKeyboardHide = ivKeyboardHide;
    this.layoutKeyboardControl = layoutKeyboardControl;
    this.layoutKeywordDraft = layoutKeywordDraft;
    this.layoutPlay = layoutPlay;
    this.layoutTitle = layoutTitle;
    this.lineChronometerTime = lineChronometerTime;
    this.ovalAnchor = ovalAnchor;
    this.rvKeyWord = rvKeyWord;
    this.scrollDraft = scrollDraft;
    this.stepControlBarrier = stepControlBarrier;
    this.tvAudience = tvAudience;
    this.tvControl = tvControl;
    this.tvInvite = tvInvite;
    this.tvMore = tvMore;
    this.tvMute = tvMute;
    this.tvNextBit = tvNextBit;
    this.tvPhase = tvPhase;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvWall = tvWall;
  }

  /**
   * Returns the same view that was passed to bind, already cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step; the result is the same as calling bind on a view
   * inflated from this layout.
   */
  @NonNull
  public static DiscussRoomV2WidgetRoomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params suited to that parent, but
    // attachToRoot is always false so the call returns the layout's own root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.discuss_room_v2_widget_room_ui, parent, false);
    // Attaching is done by hand instead. attachToParent true requires a non-null parent even
    // though the signature allows null; otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing, the exception is thrown
    // when root is already a child of parent.
    return bind(root);
  }

  /**
   * Performs only the lookups and no inflation, so it also works for a view inflated from this
   * layout by other means.
   */
  @NonNull
  public static DiscussRoomV2WidgetRoomUiBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read which lookup
    // failed.
    int id;
    // A labeled block used as a jump target: any break skips the return at the end and falls
    // through to the throw below.
    missingId: {
      // Each step assigns id before its lookup, so at a break id holds exactly the missing view's
      // id; lookups run in the written order, so only the first absent view is reported.
      id = R.id.audience_avatar_layout;
      // findChildViewById is generic and the result is typed by this assignment, so a view with
      // the right id but a different class fails with ClassCastException rather than returning
      // null.
      SDAvatarListLayout audienceAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (audienceAvatarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_line_rv_key_word;
      View bottomLineRvKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineRvKeyWord == null) {
        break missingId;
      }

      id = R.id.bottom_line_step_control;
      View bottomLineStepControl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineStepControl == null) {
        break missingId;
      }

      id = R.id.chronometer_time;
      TextView chronometerTime = ViewBindings.findChildViewById(rootView, id);
      if (chronometerTime == null) {
        break missingId;
      }

      id = R.id.count_down;
      ComposeView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.discussRoomMsgView;
      DiscussRoomV2MsgView discussRoomMsgView = ViewBindings.findChildViewById(rootView, id);
      if (discussRoomMsgView == null) {
        break missingId;
      }

      id = R.id.echoButton;
      DiscussRoomV2EchoButton echoButton = ViewBindings.findChildViewById(rootView, id);
      if (echoButton == null) {
        break missingId;
      }

      id = R.id.float_text_view;
      FloatTextView floatTextView = ViewBindings.findChildViewById(rootView, id);
      if (floatTextView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_jing_symbol;
      ImageView ivJingSymbol = ViewBindings.findChildViewById(rootView, id);
      if (ivJingSymbol == null) {
        break missingId;
      }

      id = R.id.iv_keyboard_hide;
      ImageView ivKeyboardHide = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboardHide == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_control;
      FrameLayout layoutKeyboardControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardControl == null) {
        break missingId;
      }

      id = R.id.layout_keyword_draft;
      ConstraintLayout layoutKeywordDraft = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeywordDraft == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.line_chronometer_time;
      View lineChronometerTime = ViewBindings.findChildViewById(rootView, id);
      if (lineChronometerTime == null) {
        break missingId;
      }

      id = R.id.oval_anchor;
      DiscussRoomV2OvalAnchorLayout ovalAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ovalAnchor == null) {
        break missingId;
      }

      id = R.id.rv_key_word;
      DiscussRoomV2ScrollKeyWorkView rvKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyWord == null) {
        break missingId;
      }

      id = R.id.scroll_draft;
      DiscussRoomV2DraftEditView scrollDraft = ViewBindings.findChildViewById(rootView, id);
      if (scrollDraft == null) {
        break missingId;
      }

      id = R.id.step_control_barrier;
      Barrier stepControlBarrier = ViewBindings.findChildViewById(rootView, id);
      if (stepControlBarrier == null) {
        break missingId;
      }

      id = R.id.tv_audience;
      TextView tvAudience = ViewBindings.findChildViewById(rootView, id);
      if (tvAudience == null) {
        break missingId;
      }

      id = R.id.tv_control;
      TextView tvControl = ViewBindings.findChildViewById(rootView, id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_next_bit;
      TextView tvNextBit = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBit == null) {
        break missingId;
      }

      id = R.id.tv_phase;
      TextView tvPhase = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wall;
      TextView tvWall = ViewBindings.findChildViewById(rootView, id);
      if (tvWall == null) {
        break missingId;
      }

      // Reached only when all lookups found their views; rootView is cast to ConstraintLayout
      // here, so a root of another type throws ClassCastException.
      return new DiscussRoomV2WidgetRoomUiBinding((ConstraintLayout) rootView, audienceAvatarLayout,
          bottomBarrier, bottomLayout, bottomLineRvKeyWord, bottomLineStepControl,
          chronometerTime, countDown, discussRoomMsgView, echoButton, floatTextView, ivClose,
          ivJingSymbol, ivKeyboardHide, layoutKeyboardControl, layoutKeywordDraft, layoutPlay,
          layoutTitle, lineChronometerTime, ovalAnchor, rvKeyWord, scrollDraft, stepControlBarrier,
          tvAudience, tvControl, tvInvite, tvMore, tvMute, tvNextBit, tvPhase, tvTip, tvTitle,
          tvWall);
    }
    // Turns the numeric id into its resource name. For example, a layout missing only tv_mute
    // passes every lookup through tv_more, breaks at tv_mute, and the message ends in id/tv_mute.
    // This local variable reuses the label's name, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the view's name in the message, instead of leaving a null field to
    // surface later as an unexplained null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
