package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.widget.DiscussNotePanelView;

/**
 * Binds fragment_discuss_note.
 */
public final class FragmentDiscussNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final View viewEmpty;
  @NonNull
  public final View tvClose;
  @NonNull
  public final View tvClearDraft;
  @NonNull
  public final View tvHideKeyboard;
  @NonNull
  public final View layoutEmojiTray;
  @NonNull
  public final DiscussNotePanelView notePanel;

  private FragmentDiscussNoteBinding(@NonNull FrameLayout rootView, @NonNull View viewEmpty, @NonNull View tvClose, @NonNull View tvClearDraft, @NonNull View tvHideKeyboard, @NonNull View layoutEmojiTray, @NonNull DiscussNotePanelView notePanel) {
    this.rootView = rootView;
    this.viewEmpty = viewEmpty;
    this.tvClose = tvClose;
    this.tvClearDraft = tvClearDraft;
    this.tvHideKeyboard = tvHideKeyboard;
    this.layoutEmojiTray = layoutEmojiTray;
    this.notePanel = notePanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discuss_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      id = R.id.tv_close;
      View tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }
      id = R.id.tv_clear_draft;
      View tvClearDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvClearDraft == null) {
        break missingId;
      }
      id = R.id.tv_hide_keyboard;
      View tvHideKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvHideKeyboard == null) {
        break missingId;
      }
      id = R.id.layout_emoji_tray;
      View layoutEmojiTray = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmojiTray == null) {
        break missingId;
      }
      id = R.id.note_panel;
      DiscussNotePanelView notePanel = ViewBindings.findChildViewById(rootView, id);
      if (notePanel == null) {
        break missingId;
      }
      return new FragmentDiscussNoteBinding((FrameLayout) rootView, viewEmpty, tvClose, tvClearDraft, tvHideKeyboard, layoutEmojiTray, notePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
