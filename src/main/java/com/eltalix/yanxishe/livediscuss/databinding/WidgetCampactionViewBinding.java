/*
 * Binds a widget layout holding a big and a small ConstraintLayout, three icons, two plain texts
 * and a MarqueeTextView under a FrameLayout root. inflate builds the tree from the widget layout
 * resource, adds it to the parent only on request, and hands it to bind. bind resolves the eight
 * children in a fixed order and returns a binding only if every one is present. Otherwise it
 * throws a NullPointerException naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.widget.MarqueeTextView;

public final class WidgetCampactionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView smallActionIcon;

  @NonNull
  public final ConstraintLayout bigLayout;

  @NonNull
  public final ConstraintLayout smallLayout;

  @NonNull
  public final TextView actionText;

  /**
   * Typed as MarqueeTextView, so a view of another class under tv_live_camp_action_content fails
   * with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final MarqueeTextView actionContent;

  @NonNull
  public final TextView smallActionContent;

  private WidgetCampactionViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView actionIcon,
      @NonNull ImageView smallActionIcon, @NonNull ConstraintLayout bigLayout,
      @NonNull ConstraintLayout smallLayout, @NonNull TextView actionText,
      @NonNull MarqueeTextView actionContent, @NonNull TextView smallActionContent) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.actionIcon = actionIcon;
    this.smallActionIcon = smallActionIcon;
    this.bigLayout = bigLayout;
    this.smallLayout = smallLayout;
    this.actionText = actionText;
    this.actionContent = actionContent;
    this.smallActionContent = smallActionContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCampactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added with addView after
    // inflating.
    View root = inflater.inflate(R.layout.widget_campaction_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCampactionViewBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The eight lookups follow the constructor's parameter order, and each reassigns id first;
      // with the first seven present and tv_small_live_camp_action_content absent, id stays at
      // that last ID and its resource name appears in the exception.
      id = R.id.iv_live_camp_action_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_live_camp_action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.iv_small_live_camp_action_icon;
      ImageView smallActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallActionIcon == null) {
        break missingId;
      }

      id = R.id.layout_big;
      ConstraintLayout bigLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigLayout == null) {
        break missingId;
      }

      id = R.id.layout_small;
      ConstraintLayout smallLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallLayout == null) {
        break missingId;
      }

      id = R.id.tv_live_camp_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_live_camp_action_content;
      MarqueeTextView actionContent = ViewBindings.findChildViewById(rootView, id);
      if (actionContent == null) {
        break missingId;
      }

      id = R.id.tv_small_live_camp_action_content;
      TextView smallActionContent = ViewBindings.findChildViewById(rootView, id);
      if (smallActionContent == null) {
        break missingId;
      }

      return new WidgetCampactionViewBinding((FrameLayout) rootView, closeIcon, actionIcon,
          smallActionIcon, bigLayout, smallLayout, actionText, actionContent, smallActionContent);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; this
    // runs only after a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
