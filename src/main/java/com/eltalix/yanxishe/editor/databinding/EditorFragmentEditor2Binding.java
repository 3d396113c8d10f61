/*
 * Holds typed references to fifteen child views of editor_fragment_editor2 plus its
 * ConstraintLayout root. Callers either use inflate, which inflates the layout, optionally adds it
 * to a parent and delegates to bind, or call bind directly on an existing view. bind resolves ids
 * one after another and aborts on the first absent one; only after all succeed does it cast the
 * root and call the private constructor. The fields are final, so a re-inflated layout needs a new
 * binding.
 */
package com.eltalix.yanxishe.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.editor.R;
import com.eltalix.yanxishe.web.EltalixWebView;

/**
 * Binds editor_fragment_editor2, whose root must be a ConstraintLayout. Every listed view,
 * including the Group and the EltalixWebView, is required.
 */
public final class EditorFragmentEditor2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, not a child lookup, so no id in this class
   * refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consEditorMenus;

  @NonNull
  public final FrameLayout flAlbumContainer;

  @NonNull
  public final FrameLayout flBlockContainer;

  /**
   * A ConstraintLayout Group is a View that lists other ids in the layout, and its visibility and
   * elevation apply to every referenced view; findChildViewById finds it like any other child.
   */
  @NonNull
  public final Group groupEditing;

  @NonNull
  public final ImageButton imbBold;

  @NonNull
  public final ImageButton imbGallery;

  @NonNull
  public final ImageButton imbListOrder;

  @NonNull
  public final ImageButton imbListUnorder;

  @NonNull
  public final ImageButton imbShare;

  @NonNull
  public final LinearLayout llEditorToolsbar;

  @NonNull
  public final RelativeLayout rlSwitchMode;

  @NonNull
  public final TextView tvEditorBack;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvSaveTips;

  /**
   * The layout must declare this custom class under web_editor for bind to succeed.
   */
  @NonNull
  public final EltalixWebView webEditor;

  private EditorFragmentEditor2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consEditorMenus, @NonNull FrameLayout flAlbumContainer,
      @NonNull FrameLayout flBlockContainer, @NonNull Group groupEditing,
      @NonNull ImageButton imbBold, @NonNull ImageButton imbGallery,
      @NonNull ImageButton imbListOrder, @NonNull ImageButton imbListUnorder,
      @NonNull ImageButton imbShare, @NonNull LinearLayout llEditorToolsbar,
      @NonNull RelativeLayout rlSwitchMode, @NonNull TextView tvEditorBack, @NonNull TextView tvMode,
      @NonNull TextView tvSaveTips, @NonNull EltalixWebView webEditor) {
    this.rootView = rootView;
    this.consEditorMenus = consEditorMenus;
    this.flAlbumContainer = flAlbumContainer;
    this.flBlockContainer = flBlockContainer;
    this.groupEditing = groupEditing;
    this.imbBold = imbBold;
    this.imbGallery = imbGallery;
    this.imbListOrder = imbListOrder;
    this.imbListUnorder = imbListUnorder;
    this.imbShare = imbShare;
    this.llEditorToolsbar = llEditorToolsbar;
    this.rlSwitchMode = rlSwitchMode;
    this.tvEditorBack = tvEditorBack;
    this.tvMode = tvMode;
    this.tvSaveTips = tvSaveTips;
    this.webEditor = webEditor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here; callers without a parent pass null and false.
   */
  @NonNull
  public static EditorFragmentEditor2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the result; parent only provides layout params for
    // it.
    View root = inflater.inflate(R.layout.editor_fragment_editor2, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorFragmentEditor2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each null lookup breaks out with id naming that view and skips the return.
    missingId: {
      id = R.id.cons_editor_menus;
      ConstraintLayout consEditorMenus = ViewBindings.findChildViewById(rootView, id);
      if (consEditorMenus == null) {
        break missingId;
      }

      id = R.id.fl_album_container;
      FrameLayout flAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAlbumContainer == null) {
        break missingId;
      }

      id = R.id.fl_block_container;
      FrameLayout flBlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBlockContainer == null) {
        break missingId;
      }

      id = R.id.group_editing;
      Group groupEditing = ViewBindings.findChildViewById(rootView, id);
      if (groupEditing == null) {
        break missingId;
      }

      id = R.id.imb_bold;
      ImageButton imbBold = ViewBindings.findChildViewById(rootView, id);
      if (imbBold == null) {
        break missingId;
      }

      id = R.id.imb_gallery;
      ImageButton imbGallery = ViewBindings.findChildViewById(rootView, id);
      if (imbGallery == null) {
        break missingId;
      }

      id = R.id.imb_list_order;
      ImageButton imbListOrder = ViewBindings.findChildViewById(rootView, id);
      if (imbListOrder == null) {
        break missingId;
      }

      id = R.id.imb_list_unorder;
      ImageButton imbListUnorder = ViewBindings.findChildViewById(rootView, id);
      if (imbListUnorder == null) {
        break missingId;
      }

      id = R.id.imb_share;
      ImageButton imbShare = ViewBindings.findChildViewById(rootView, id);
      if (imbShare == null) {
        break missingId;
      }

      id = R.id.ll_editor_toolsbar;
      LinearLayout llEditorToolsbar = ViewBindings.findChildViewById(rootView, id);
      if (llEditorToolsbar == null) {
        break missingId;
      }

      id = R.id.rl_switch_mode;
      RelativeLayout rlSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchMode == null) {
        break missingId;
      }

      id = R.id.tv_editor_back;
      TextView tvEditorBack = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorBack == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_save_tips;
      TextView tvSaveTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTips == null) {
        break missingId;
      }

      id = R.id.web_editor;
      // The assignment casts to EltalixWebView, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      EltalixWebView webEditor = ViewBindings.findChildViewById(rootView, id);
      if (webEditor == null) {
        break missingId;
      }

      // The root cast happens after all fifteen lookups; a root that is not a ConstraintLayout
      // raises ClassCastException instead of the missing-view message.
      return new EditorFragmentEditor2Binding((ConstraintLayout) rootView, consEditorMenus,
          flAlbumContainer, flBlockContainer, groupEditing, imbBold, imbGallery, imbListOrder,
          imbListUnorder, imbShare, llEditorToolsbar, rlSwitchMode, tvEditorBack, tvMode,
          tvSaveTips, webEditor);
    }
    // Reachable only by break, so id is the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
