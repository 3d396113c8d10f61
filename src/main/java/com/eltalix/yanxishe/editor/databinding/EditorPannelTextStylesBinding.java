/*
 * Binds the text-style panel layout to an existing root view; only bind is offered, so the caller
 * supplies a view that has already been inflated. bind looks up thirteen children by id, ten
 * ImageViews and three TextViews, in declaration order and throws a NullPointerException naming
 * the first id it cannot find. The root is kept as a plain View with no cast, so this binding
 * accepts a root of any view class.
 */
package com.eltalix.yanxishe.editor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.editor.R;

public final class EditorPannelTextStylesBinding implements ViewBinding {
  /**
   * Typed View rather than a layout class because bind never casts it; getRoot returns exactly the
   * view handed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgAlignCenter;

  @NonNull
  public final ImageView imgAlignJustify;

  @NonNull
  public final ImageView imgAlignLeft;

  @NonNull
  public final ImageView imgAlignRight;

  @NonNull
  public final ImageView imgBold;

  @NonNull
  public final ImageView imgItalic;

  @NonNull
  public final ImageView imgListBullet;

  @NonNull
  public final ImageView imgListOrdered;

  @NonNull
  public final ImageView imgStrike;

  @NonNull
  public final ImageView imgUnderline;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSubtitle2;

  @NonNull
  public final TextView tvTitle;

  private EditorPannelTextStylesBinding(@NonNull View rootView, @NonNull ImageView imgAlignCenter,
      @NonNull ImageView imgAlignJustify, @NonNull ImageView imgAlignLeft,
      @NonNull ImageView imgAlignRight, @NonNull ImageView imgBold, @NonNull ImageView imgItalic,
      @NonNull ImageView imgListBullet, @NonNull ImageView imgListOrdered,
      @NonNull ImageView imgStrike, @NonNull ImageView imgUnderline, @NonNull TextView tvSubtitle,
      @NonNull TextView tvSubtitle2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgAlignCenter = imgAlignCenter;
    this.imgAlignJustify = imgAlignJustify;
    this.imgAlignLeft = imgAlignLeft;
    this.imgAlignRight = imgAlignRight;
    this.imgBold = imgBold;
    this.imgItalic = imgItalic;
    this.imgListBullet = imgListBullet;
    this.imgListOrdered = imgListOrdered;
    this.imgStrike = imgStrike;
    this.imgUnderline = imgUnderline;
    this.tvSubtitle = tvSubtitle;
    this.tvSubtitle2 = tvSubtitle2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no inflate overloads, this is the only way to get an instance, and the root must already
   * contain all thirteen children.
   */
  @NonNull
  public static EditorPannelTextStylesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks here with id still holding its resource, so the exception
    // reports that view and the remaining lookups are skipped.
    missingId: {
      id = R.id.img_align_center;
      ImageView imgAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignCenter == null) {
        break missingId;
      }

      id = R.id.img_align_justify;
      ImageView imgAlignJustify = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignJustify == null) {
        break missingId;
      }

      id = R.id.img_align_left;
      ImageView imgAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignLeft == null) {
        break missingId;
      }

      id = R.id.img_align_right;
      ImageView imgAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignRight == null) {
        break missingId;
      }

      id = R.id.img_bold;
      ImageView imgBold = ViewBindings.findChildViewById(rootView, id);
      if (imgBold == null) {
        break missingId;
      }

      id = R.id.img_italic;
      ImageView imgItalic = ViewBindings.findChildViewById(rootView, id);
      if (imgItalic == null) {
        break missingId;
      }

      id = R.id.img_list_bullet;
      ImageView imgListBullet = ViewBindings.findChildViewById(rootView, id);
      if (imgListBullet == null) {
        break missingId;
      }

      id = R.id.img_list_ordered;
      ImageView imgListOrdered = ViewBindings.findChildViewById(rootView, id);
      if (imgListOrdered == null) {
        break missingId;
      }

      id = R.id.img_strike;
      ImageView imgStrike = ViewBindings.findChildViewById(rootView, id);
      if (imgStrike == null) {
        break missingId;
      }

      id = R.id.img_underline;
      ImageView imgUnderline = ViewBindings.findChildViewById(rootView, id);
      if (imgUnderline == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle2;
      TextView tvSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle2 == null) {
        break missingId;
      }

      // R.id is one namespace per package, so tv_title has the same value as in other layouts that
      // declare it; findChildViewById searches only below rootView, which keeps the lookup local
      // to this panel.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView goes in unchanged; no cast is needed because the field and the constructor take a
      // plain View.
      return new EditorPannelTextStylesBinding(rootView, imgAlignCenter, imgAlignJustify,
          imgAlignLeft, imgAlignRight, imgBold, imgItalic, imgListBullet, imgListOrdered, imgStrike,
          imgUnderline, tvSubtitle, tvSubtitle2, tvTitle);
    }
    // Reached only via a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
