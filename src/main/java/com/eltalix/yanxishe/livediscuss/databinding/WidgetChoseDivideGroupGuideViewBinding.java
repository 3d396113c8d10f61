/*
 * Wraps one inflated layout, made of a close icon, two radio groups of choice buttons, several
 * text views and a background view, so callers reach each child through a typed final field
 * instead of repeated lookups. Callers start at inflate, which inflates the layout and hands its
 * root to bind; bind can also be called directly on a root inflated elsewhere. bind looks up every
 * child by id in a fixed order and builds the binding only if all are present; otherwise it
 * throws, naming the first id not found. The constructor is private, so these static methods are
 * the only way to get an instance.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class WidgetChoseDivideGroupGuideViewBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot; bind casts the
     * root view to ConstraintLayout, so a layout with a different top element fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RadioGroup layoutChose;

    @NonNull
    public final RadioGroup layoutDiscussWishIsChose;

    @NonNull
    public final RadioButton tvAgree;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final RadioButton tvDisagree;

    @NonNull
    public final TextView tvDiscussWishIsTitle;

    @NonNull
    public final RadioButton tvGroup;

    @NonNull
    public final RadioButton tvRandom;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vBg;

    private WidgetChoseDivideGroupGuideViewBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView ivClose, @NonNull RadioGroup layoutChose,
            @NonNull RadioGroup layoutDiscussWishIsChose, @NonNull RadioButton tvAgree,
            @NonNull TextView tvDesc, @NonNull RadioButton tvDisagree,
            @NonNull TextView tvDiscussWishIsTitle, @NonNull RadioButton tvGroup,
            @NonNull RadioButton tvRandom, @NonNull TextView tvTitle, @NonNull View vBg) {
        this.rootLayout = rootLayout;
        this.ivClose = ivClose;
        this.layoutChose = layoutChose;
        this.layoutDiscussWishIsChose = layoutDiscussWishIsChose;
        this.tvAgree = tvAgree;
        this.tvDesc = tvDesc;
        this.tvDisagree = tvDisagree;
        this.tvDiscussWishIsTitle = tvDiscussWishIsTitle;
        this.tvGroup = tvGroup;
        this.tvRandom = tvRandom;
        this.tvTitle = tvTitle;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WidgetChoseDivideGroupGuideViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below, so the
        // view handed to bind is the inflated layout itself rather than the parent. When
        // attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.widget_chose_divide_group_guide_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetChoseDivideGroupGuideViewBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the first missing view can be reported by name.
        int id;
        // id is reassigned before each lookup, so when a lookup returns null and control breaks
        // out of the labelled block, id still holds the one that failed. Example: if tv_desc is
        // absent, the first four lookups succeed, id is R.id.tv_desc at the break, and the message
        // ends with that id's resource name.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.layout_chose;
            RadioGroup layoutChose = ViewBindings.findChildViewById(rootView, id);
            if (layoutChose == null) {
                break missingId;
            }

            id = R.id.layout_discuss_wish_is_chose;
            RadioGroup layoutDiscussWishIsChose = ViewBindings.findChildViewById(rootView, id);
            if (layoutDiscussWishIsChose == null) {
                break missingId;
            }

            id = R.id.tv_agree;
            RadioButton tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_disagree;
            RadioButton tvDisagree = ViewBindings.findChildViewById(rootView, id);
            if (tvDisagree == null) {
                break missingId;
            }

            id = R.id.tv_discuss_wish_is_title;
            TextView tvDiscussWishIsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscussWishIsTitle == null) {
                break missingId;
            }

            id = R.id.tv_group;
            RadioButton tvGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvGroup == null) {
                break missingId;
            }

            id = R.id.tv_random;
            RadioButton tvRandom = ViewBindings.findChildViewById(rootView, id);
            if (tvRandom == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_bg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the root itself is cast, not looked
            // up by id.
            return new WidgetChoseDivideGroupGuideViewBinding((ConstraintLayout) rootView, ivClose,
                    layoutChose, layoutDiscussWishIsChose, tvAgree, tvDesc, tvDisagree,
                    tvDiscussWishIsTitle, tvGroup, tvRandom, tvTitle, vBg);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
