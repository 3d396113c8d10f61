/*
 * Binds the fragment_express layout, rooted in a ConstraintLayout, to a FrameLayout container, an
 * EltalixWebView, an ImageButton, a RelativeLayout and a TextView. inflate builds the tree from
 * R.layout.fragment_express and passes its root to bind. bind looks up each child by id in a fixed
 * order and returns an instance only if all five exist. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id.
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
import com.eltalix.yanxishe.web.EltalixWebView;

public final class FragmentExpressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EltalixWebView webView;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView expressText;

  private FragmentExpressBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout container,
      @NonNull EltalixWebView webView, @NonNull ImageButton editButton,
      @NonNull RelativeLayout titleBar, @NonNull TextView expressText) {
    this.root = root;
    this.container = container;
    this.webView = webView;
    this.editButton = editButton;
    this.titleBar = titleBar;
    this.expressText = expressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout parameters for the root;
    // whether to attach is decided separately below.
    View root = inflater.inflate(R.layout.fragment_express, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers passing a null parent
    // must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out leaves id set to the lookup that failed; if the container is found but the web
    // view is not, the message names eltalix_webview.
    missingId: {
      id = R.id.fl_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.eltalix_webview;
      // The lookup result is cast to EltalixWebView on assignment. A view of another type with this
      // id throws ClassCastException rather than being reported as missing.
      EltalixWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.imb_edit;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_express;
      TextView expressText = ViewBindings.findChildViewById(rootView, id);
      if (expressText == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException even after all children are found.
      return new FragmentExpressBinding((ConstraintLayout) rootView, container, webView, editButton,
          titleBar, expressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
