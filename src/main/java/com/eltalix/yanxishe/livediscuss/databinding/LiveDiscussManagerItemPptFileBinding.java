/*
 * Holds typed references to four text views inside an item layout rooted at a ConstraintLayout.
 * bind looks the views up in a fixed order and calls the private constructor only when every
 * lookup succeeds, so each public field of an instance is non-null. A missing view ends the search
 * at that point and produces a NullPointerException naming its resource id. No inflate method
 * exists here, so the caller must supply an already inflated root view.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussManagerItemPptFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coursewareFileText;

  @NonNull
  public final TextView playText;

  @NonNull
  public final TextView pptSourceText;

  @NonNull
  public final TextView shareText;

  /**
   * Reachable only from bind, after each argument has been checked for null.
   */
  private LiveDiscussManagerItemPptFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coursewareFileText, @NonNull TextView playText,
      @NonNull TextView pptSourceText, @NonNull TextView shareText) {
    this.rootView = rootView;
    this.coursewareFileText = coursewareFileText;
    this.playText = playText;
    this.pptSourceText = pptSourceText;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussManagerItemPptFileBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; its id is then reported.
    int id;
    missingId: {
      // Keeping the current id in one variable lets the failure path report exactly the lookup
      // that returned null. The order is tv_courseware_file, tv_play, tv_ppt_source, tv_share.
      id = R.id.tv_courseware_file;
      TextView coursewareFileText = ViewBindings.findChildViewById(rootView, id);
      if (coursewareFileText == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.tv_ppt_source;
      TextView pptSourceText = ViewBindings.findChildViewById(rootView, id);
      if (pptSourceText == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // the children have already been found.
      return new LiveDiscussManagerItemPptFileBinding((ConstraintLayout) rootView,
          coursewareFileText, playText, pptSourceText, shareText);
    }
    // The message carries the full resource name of the first missing view, not its number. An id
    // with no resource entry makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
