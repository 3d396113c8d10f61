/*
 * Binds the livediscuss_fragment_discuss_manager_tabs layout, a FrameLayout root, to six children:
 * a background image, a close button, a content ConstraintLayout, a tab strip, a title line view
 * and a view pager. inflate produces the tree and hands it to bind, which looks the children up in
 * order. bind returns a binding only when every child is present; otherwise it throws with the
 * name of the first missing id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.course.replay.widget.AlignedImageView;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class LivediscussFragmentDiscussManagerTabsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlignedImageView backgroundImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final View titleLine;

  @NonNull
  public final ViewPagerFixed viewPager;

  private LivediscussFragmentDiscussManagerTabsBinding(@NonNull FrameLayout rootView,
      @NonNull AlignedImageView backgroundImage, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout contentLayout, @NonNull SmartTabLayout tabs,
      @NonNull View titleLine, @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.tabs = tabs;
    this.titleLine = titleLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerTabsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is this layout's root rather than the parent;
    // attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_manager_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerTabsBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight past the constructor to the shared exception
    // below, with id still holding the id that failed.
    missingId: {
      id = R.id.iv_bg;
      AlignedImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title_line;
      // titleLine is typed as plain View, so any view class under R.id.title_line satisfies this
      // lookup.
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      // The discuss manager binding also uses R.id.viewpager; lookups only search under the given
      // rootView, so the two layouts do not interfere.
      id = R.id.viewpager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LivediscussFragmentDiscussManagerTabsBinding((FrameLayout) rootView,
          backgroundImage, closeButton, contentLayout, tabs, titleLine, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
