/*
 * Binds a board view layout: a FrameLayout root holding a marquee announcement, a
 * touch-intercepting board container, a PPT control row with an index text, and a refresh text.
 * inflate builds the tree from the layout resource, attaches it to the parent only when asked, and
 * passes it to bind. bind resolves the five children in declaration order. It returns a binding
 * with all of them, or throws a NullPointerException naming the first absent ID.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.widget.InterceptTouchFrameLayout;
import com.eltalix.yanxishe.widget.MarqueeView;

public final class ViewTeduBoardViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MarqueeView announcementView;

  @NonNull
  public final InterceptTouchFrameLayout boardContainer;

  @NonNull
  public final LinearLayout pptControlLayout;

  @NonNull
  public final TextView pptIndexView;

  @NonNull
  public final TextView refreshView;

  private ViewTeduBoardViewBinding(@NonNull FrameLayout rootView,
      @NonNull MarqueeView announcementView, @NonNull InterceptTouchFrameLayout boardContainer,
      @NonNull LinearLayout pptControlLayout, @NonNull TextView pptIndexView,
      @NonNull TextView refreshView) {
    this.rootView = rootView;
    this.announcementView = announcementView;
    this.boardContainer = boardContainer;
    this.pptControlLayout = pptControlLayout;
    this.pptIndexView = pptIndexView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeduBoardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and then calling addView keeps the returned root the inflated
    // view itself rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tedu_board_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeduBoardViewBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run announcement, board container, PPT control, PPT index, then refresh; if only
      // tv_refresh is missing, the first four succeed and the error names tv_refresh.
      id = R.id.announcement;
      MarqueeView announcementView = ViewBindings.findChildViewById(rootView, id);
      if (announcementView == null) {
        break missingId;
      }

      id = R.id.layout_board_container;
      InterceptTouchFrameLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.layout_ppt_control;
      LinearLayout pptControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (pptControlLayout == null) {
        break missingId;
      }

      id = R.id.tv_ppt_index;
      TextView pptIndexView = ViewBindings.findChildViewById(rootView, id);
      if (pptIndexView == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // All five children are non-null when this line runs, matching the @NonNull fields; the cast
      // requires the layout's root to be a FrameLayout.
      return new ViewTeduBoardViewBinding((FrameLayout) rootView, announcementView, boardContainer,
          pptControlLayout, pptIndexView, refreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
