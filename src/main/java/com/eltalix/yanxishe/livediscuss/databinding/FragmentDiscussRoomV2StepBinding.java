/*
 * Binds the fragment_discuss_room_v2_step layout, whose root is a LinearLayout, to typed
 * references for its icons, texts, step list and two plain views. inflate creates the tree and
 * calls bind. bind fetches each required view by id and either builds the binding or throws with
 * the name of the first absent view. The private constructor is reached only from bind, so every
 * public field is set and non-null.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.livediscuss.R;

public final class FragmentDiscussRoomV2StepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageView ivDiscussModelIcon;

  @NonNull
  public final WebImageView ivDiscussRemarkIcon;

  @NonNull
  public final ConstraintLayout llContent;

  /**
   * The binding only hands back the list view found by id; it sets no adapter or other state on
   * it.
   */
  @NonNull
  public final RecyclerView rvDiscussStep;

  @NonNull
  public final TextView tvDiscussModelName;

  @NonNull
  public final TextView tvDiscussRemarkContent;

  @NonNull
  public final TextView tvDiscussTitle;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vFilter;

  /**
   * Private and called only from bind. Several parameters share a type (three TextViews, two
   * Views, two WebImageViews), so their order must match bind's call exactly.
   */
  private FragmentDiscussRoomV2StepBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageView ivDiscussModelIcon, @NonNull WebImageView ivDiscussRemarkIcon,
      @NonNull ConstraintLayout llContent, @NonNull RecyclerView rvDiscussStep,
      @NonNull TextView tvDiscussModelName, @NonNull TextView tvDiscussRemarkContent,
      @NonNull TextView tvDiscussTitle, @NonNull View vDivider, @NonNull View vFilter) {
    this.rootView = rootView;
    this.ivDiscussModelIcon = ivDiscussModelIcon;
    this.ivDiscussRemarkIcon = ivDiscussRemarkIcon;
    this.llContent = llContent;
    this.rvDiscussStep = rvDiscussStep;
    this.tvDiscussModelName = tvDiscussModelName;
    this.tvDiscussRemarkContent = tvDiscussRemarkContent;
    this.tvDiscussTitle = tvDiscussTitle;
    this.vDivider = vDivider;
    this.vFilter = vFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussRoomV2StepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root, not parent, comes back for bind; parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_discuss_room_v2_step, parent, false);
    // attachToParent true requires a non-null parent, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussRoomV2StepBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and lands at the throw, with id still holding the failed lookup's
    // id.
    missingId: {
      // id is set before each lookup so that, on failure, it names the view that was missing.
      id = R.id.iv_discuss_model_icon;
      WebImageView ivDiscussModelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscussModelIcon == null) {
        break missingId;
      }

      id = R.id.iv_discuss_remark_icon;
      WebImageView ivDiscussRemarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscussRemarkIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_discuss_step;
      RecyclerView rvDiscussStep = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscussStep == null) {
        break missingId;
      }

      id = R.id.tv_discuss_model_name;
      TextView tvDiscussModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussModelName == null) {
        break missingId;
      }

      id = R.id.tv_discuss_remark_content;
      TextView tvDiscussRemarkContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussRemarkContent == null) {
        break missingId;
      }

      id = R.id.tv_discuss_title;
      TextView tvDiscussTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_filter;
      View vFilter = ViewBindings.findChildViewById(rootView, id);
      if (vFilter == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast requires the root to be a LinearLayout.
      return new FragmentDiscussRoomV2StepBinding((LinearLayout) rootView, ivDiscussModelIcon,
          ivDiscussRemarkIcon, llContent, rvDiscussStep, tvDiscussModelName, tvDiscussRemarkContent,
          tvDiscussTitle, vDivider, vFilter);
    }
    // For example, if only v_divider were absent, lookups succeed through tv_discuss_title, break
    // at v_divider, and the message ends in id/v_divider; v_filter is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
