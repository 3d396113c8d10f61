/*
 * Binds the summarize layout, a ConstraintLayout root with eleven required child views, to typed
 * final fields. The children are a save button, a model result ConstraintLayout, a content
 * LinearLayout, model edit and user result linear layouts, a NestedScrollView, two RecyclerViews,
 * a RecyclerViewScrollBar, an empty-state TextView and a WebImageView. inflate creates the view
 * tree and passes it to bind. bind looks up all eleven children in declaration order and hands
 * them to the private constructor. If any one is absent, no binding is built and a
 * NullPointerException names the first missing ID.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.discussroomv2.widget.ModelEditLinearLayout;
import com.eltalix.yanxishe.modules.discussroomv2.widget.ModelUserResultLinearLayout;
import com.eltalix.yanxishe.widget.RecyclerViewScrollBar;

public final class DiscussRoomV2FragmentSummarizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clModelResult;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ModelEditLinearLayout llInputList;

  @NonNull
  public final ModelUserResultLinearLayout modelUserLlModelDesc;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * recycleModelElementList and recycleUserList are separate RecyclerViews found under different
   * IDs, so each can be given its own adapter.
   */
  @NonNull
  public final RecyclerView recycleModelElementList;

  @NonNull
  public final RecyclerView recycleUserList;

  @NonNull
  public final RecyclerViewScrollBar scrollBar;

  @NonNull
  public final TextView tvEmptyAlter;

  @NonNull
  public final WebImageView webimgModel;

  private DiscussRoomV2FragmentSummarizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull ConstraintLayout clModelResult,
      @NonNull LinearLayout llContent, @NonNull ModelEditLinearLayout llInputList,
      @NonNull ModelUserResultLinearLayout modelUserLlModelDesc,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recycleModelElementList,
      @NonNull RecyclerView recycleUserList, @NonNull RecyclerViewScrollBar scrollBar,
      @NonNull TextView tvEmptyAlter, @NonNull WebImageView webimgModel) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clModelResult = clModelResult;
    this.llContent = llContent;
    this.llInputList = llInputList;
    this.modelUserLlModelDesc = modelUserLlModelDesc;
    this.nestedScrollView = nestedScrollView;
    this.recycleModelElementList = recycleModelElementList;
    this.recycleUserList = recycleUserList;
    this.scrollBar = scrollBar;
    this.tvEmptyAlter = tvEmptyAlter;
    this.webimgModel = webimgModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2FragmentSummarizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not parent. When parent is
    // given, it only supplies layout params.
    View root = inflater.inflate(R.layout.discuss_room_v2_fragment_summarize, parent, false);
    if (attachToParent) {
      // Attaching by hand happens only on request. A null parent here makes addView throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2FragmentSummarizeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break leaves id naming the view that was not found. If
    // the first ten views are present and webimg_model is absent, ten checks pass and the
    // exception names webimg_model.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById searches below rootView only and returns null when nothing matches. The
      // check below turns that null into a break.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_model_result;
      ConstraintLayout clModelResult = ViewBindings.findChildViewById(rootView, id);
      if (clModelResult == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_input_list;
      ModelEditLinearLayout llInputList = ViewBindings.findChildViewById(rootView, id);
      if (llInputList == null) {
        break missingId;
      }

      id = R.id.model_user_ll_model_desc;
      ModelUserResultLinearLayout modelUserLlModelDesc = ViewBindings.findChildViewById(rootView, id);
      if (modelUserLlModelDesc == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycle_model_element_list;
      RecyclerView recycleModelElementList = ViewBindings.findChildViewById(rootView, id);
      if (recycleModelElementList == null) {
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

      id = R.id.tv_empty_alter;
      TextView tvEmptyAlter = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAlter == null) {
        break missingId;
      }

      id = R.id.webimg_model;
      WebImageView webimgModel = ViewBindings.findChildViewById(rootView, id);
      if (webimgModel == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout. Otherwise this cast throws ClassCastException,
      // even though every lookup succeeded.
      return new DiscussRoomV2FragmentSummarizeBinding((ConstraintLayout) rootView, btnSave,
          clModelResult, llContent, llInputList, modelUserLlModelDesc, nestedScrollView,
          recycleModelElementList, recycleUserList, scrollBar, tvEmptyAlter, webimgModel);
    }
    // getResourceName yields the full resource name for the failing ID, and that name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
