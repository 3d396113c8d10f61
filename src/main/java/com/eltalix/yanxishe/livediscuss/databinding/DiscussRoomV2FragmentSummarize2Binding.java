/*
 * Binds the second summarize layout to typed fields. The layout is a ConstraintLayout root with an
 * EditText, a ClickNestedScrollView, a user-list RecyclerView, a RecyclerViewScrollBar and an
 * empty-state TextView. inflate creates the tree and hands it to bind. bind resolves the five
 * children in a fixed order and then either constructs the binding or throws, naming the first
 * absent ID. Callers reach the child views through the fields and the root through getRoot.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.discussroomv2.widget.ClickNestedScrollView;
import com.eltalix.yanxishe.widget.RecyclerViewScrollBar;

public final class DiscussRoomV2FragmentSummarize2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ClickNestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recycleUserList;

  @NonNull
  public final RecyclerViewScrollBar scrollBar;

  @NonNull
  public final TextView tvOtherEmpty;

  /**
   * Private, so bind is the only way in, and every field is non-null once an instance exists.
   */
  private DiscussRoomV2FragmentSummarize2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etContent, @NonNull ClickNestedScrollView nestedScrollView,
      @NonNull RecyclerView recycleUserList, @NonNull RecyclerViewScrollBar scrollBar,
      @NonNull TextView tvOtherEmpty) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.nestedScrollView = nestedScrollView;
    this.recycleUserList = recycleUserList;
    this.scrollBar = scrollBar;
    this.tvOtherEmpty = tvOtherEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2FragmentSummarize2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root even when parent is
    // given. Attaching afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.discuss_room_v2_fragment_summarize2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2FragmentSummarize2Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so control reaches the exception only when a
    // lookup found nothing. If et_content, nested_scroll_view and recycle_user_list are found but
    // scroll_bar is not, id equals R.id.scroll_bar there.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      ClickNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycle_user_list;
      RecyclerView recycleUserList = ViewBindings.findChildViewById(rootView, id);
      if (recycleUserList == null) {
        break missingId;
      }

      id = R.id.scroll_bar;
      RecyclerViewScrollBar scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      id = R.id.tv_other_empty;
      TextView tvOtherEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DiscussRoomV2FragmentSummarize2Binding((ConstraintLayout) rootView, etContent,
          nestedScrollView, recycleUserList, scrollBar, tvOtherEmpty);
    }
    // The message gets the resource name rather than the raw integer, so the failing view can be
    // read from it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
