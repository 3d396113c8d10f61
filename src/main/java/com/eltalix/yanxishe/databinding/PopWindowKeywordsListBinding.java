/*
 * Binds a popup layout rooted at a RelativeLayout to a MaxHeightRecyclerView keyword list, a plain
 * background View, and the root itself as container. inflate builds the tree from
 * pop_window_keywords_list and passes its root to bind. bind checks the two looked-up children and
 * throws naming the first absent id.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.main.see.view.MaxHeightRecyclerView;

public final class PopWindowKeywordsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MaxHeightRecyclerView keywordsList;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View rootViewBg;

  private PopWindowKeywordsListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaxHeightRecyclerView keywordsList, @NonNull RelativeLayout container,
      @NonNull View rootViewBg) {
    this.root = rootView;
    this.keywordsList = keywordsList;
    this.container = container;
    this.rootViewBg = rootViewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopWindowKeywordsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowKeywordsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind casts; attaching is done
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_keywords_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowKeywordsListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.keywords_list;
      MaxHeightRecyclerView keywordsList = ViewBindings.findChildViewById(rootView, id);
      if (keywordsList == null) {
        break missingId;
      }

      // The root layout itself doubles as the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // The container step neither reassigns id nor breaks, so a missing rootViewBg is still
      // reported under its own id.
      id = R.id.rootViewBg;
      View rootViewBg = ViewBindings.findChildViewById(rootView, id);
      if (rootViewBg == null) {
        break missingId;
      }

      // root and container are the same object, because container was taken from rootView.
      return new PopWindowKeywordsListBinding((RelativeLayout) rootView, keywordsList, container,
          rootViewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
