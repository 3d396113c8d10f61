/*
 * Binds editor_content_share_modes: inflate inflates the layout and passes the root to bind, which
 * resolves twelve required child views by id before casting the root to LinearLayout. The views
 * form three parallel sets named comment, private and public, each made of a ConstraintLayout, an
 * ImageView and two TextViews, all exposed as public final fields. Lookups run in a fixed order
 * and stop at the first absent id, which is reported in a NullPointerException through its
 * resource name.
 */
package com.eltalix.yanxishe.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.editor.R;

public final class EditorContentShareModesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are set once in the private constructor, and instances come only from inflate or bind,
   * so every field is non-null once a binding exists.
   */
  @NonNull
  public final ConstraintLayout consComment;

  @NonNull
  public final ConstraintLayout consPrivate;

  @NonNull
  public final ConstraintLayout consPublic;

  @NonNull
  public final ImageView imgComment;

  @NonNull
  public final ImageView imgPrivate;

  @NonNull
  public final ImageView imgPublic;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentDesc;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvPrivateDesc;

  @NonNull
  public final TextView tvPublic;

  @NonNull
  public final TextView tvPublicDesc;

  private EditorContentShareModesBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout consComment, @NonNull ConstraintLayout consPrivate,
      @NonNull ConstraintLayout consPublic, @NonNull ImageView imgComment,
      @NonNull ImageView imgPrivate, @NonNull ImageView imgPublic, @NonNull TextView tvComment,
      @NonNull TextView tvCommentDesc, @NonNull TextView tvPrivate, @NonNull TextView tvPrivateDesc,
      @NonNull TextView tvPublic, @NonNull TextView tvPublicDesc) {
    this.rootView = rootView;
    this.consComment = consComment;
    this.consPrivate = consPrivate;
    this.consPublic = consPublic;
    this.imgComment = imgComment;
    this.imgPrivate = imgPrivate;
    this.imgPublic = imgPublic;
    this.tvComment = tvComment;
    this.tvCommentDesc = tvCommentDesc;
    this.tvPrivate = tvPrivate;
    this.tvPrivateDesc = tvPrivateDesc;
    this.tvPublic = tvPublic;
    this.tvPublicDesc = tvPublicDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorContentShareModesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root is not placed
    // in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorContentShareModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated view as the return value; parent, if
    // given, contributes only layout params.
    View root = inflater.inflate(R.layout.editor_content_share_modes, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorContentShareModesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below with id still set to that lookup's resource, so
    // when several views are missing only the first in this order is named.
    missingId: {
      id = R.id.cons_comment;
      ConstraintLayout consComment = ViewBindings.findChildViewById(rootView, id);
      if (consComment == null) {
        break missingId;
      }

      id = R.id.cons_private;
      ConstraintLayout consPrivate = ViewBindings.findChildViewById(rootView, id);
      if (consPrivate == null) {
        break missingId;
      }

      id = R.id.cons_public;
      ConstraintLayout consPublic = ViewBindings.findChildViewById(rootView, id);
      if (consPublic == null) {
        break missingId;
      }

      id = R.id.img_comment;
      ImageView imgComment = ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.img_private;
      ImageView imgPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivate == null) {
        break missingId;
      }

      id = R.id.img_public;
      ImageView imgPublic = ViewBindings.findChildViewById(rootView, id);
      if (imgPublic == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_desc;
      TextView tvCommentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDesc == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tv_private_desc;
      TextView tvPrivateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateDesc == null) {
        break missingId;
      }

      id = R.id.tv_public;
      TextView tvPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvPublic == null) {
        break missingId;
      }

      id = R.id.tv_public_desc;
      TextView tvPublicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicDesc == null) {
        break missingId;
      }

      // The cast comes after all child lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every child was found.
      return new EditorContentShareModesBinding((LinearLayout) rootView, consComment, consPrivate,
          consPublic, imgComment, imgPrivate, imgPublic, tvComment, tvCommentDesc, tvPrivate,
          tvPrivateDesc, tvPublic, tvPublicDesc);
    }
    // Reached only through a break, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
