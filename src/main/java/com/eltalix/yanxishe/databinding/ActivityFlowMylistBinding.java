/*
 * Binds the activity_flow_mylist layout, a ConstraintLayout root with a FrameLayout container,
 * close and edit ImageButtons, a RelativeLayout title area and a TextView, to typed final fields.
 * Both inflate overloads end in bind, which searches the root's descendants for each id in a fixed
 * order. It builds the binding only if all five are present. The first absent id stops the search
 * and is reported through a NullPointerException carrying its resource name.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;

public final class ActivityFlowMylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView expressText;

  private ActivityFlowMylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageButton closeButton,
      @NonNull ImageButton editButton, @NonNull RelativeLayout titleLayout,
      @NonNull TextView expressText) {
    this.rootView = rootView;
    this.container = container;
    this.closeButton = closeButton;
    this.editButton = editButton;
    this.titleLayout = titleLayout;
    this.expressText = expressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowMylistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowMylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_flow_mylist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowMylistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Order is container, close, edit, title, text; with imb_edit absent, id is left at imb_edit
      // and the message names it even if later views are also absent.
      id = R.id.fl_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imb_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imb_edit;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_express;
      TextView expressText = ViewBindings.findChildViewById(rootView, id);
      if (expressText == null) {
        break missingId;
      }

      // Casting assumes a ConstraintLayout root; any other root type fails with ClassCastException
      // instead of the missing-view error.
      return new ActivityFlowMylistBinding((ConstraintLayout) rootView, container, closeButton,
          editButton, titleLayout, expressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
