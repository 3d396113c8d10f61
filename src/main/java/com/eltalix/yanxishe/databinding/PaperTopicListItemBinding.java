/*
 * Binds a list-item layout rooted at a LinearLayout to its PaperTopicItemView header and a nested
 * RecyclerView. bind looks up the two children in order and builds the binding through the private
 * constructor, or throws with the resource name of the first one absent.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.paper.widget.PaperTopicItemView;

public final class PaperTopicListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final PaperTopicItemView paperTopicItem;

  @NonNull
  public final RecyclerView paperFlow;

  private PaperTopicListItemBinding(@NonNull LinearLayout rootView,
      @NonNull PaperTopicItemView paperTopicItem, @NonNull RecyclerView paperFlow) {
    this.root = rootView;
    this.paperTopicItem = paperTopicItem;
    this.paperFlow = paperFlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaperTopicListItemBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so if both views are absent only layout_paper_topic_item is
    // reported, because the search stops at the first null.
    missingId: {
      id = R.id.layout_paper_topic_item;
      PaperTopicItemView paperTopicItem = ViewBindings.findChildViewById(rootView, id);
      if (paperTopicItem == null) {
        break missingId;
      }

      id = R.id.rv_paper_flow;
      RecyclerView paperFlow = ViewBindings.findChildViewById(rootView, id);
      if (paperFlow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new PaperTopicListItemBinding((LinearLayout) rootView, paperTopicItem, paperFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
