/*
 * Binds the phone login screen's layout: a login button image, an agreement checkbox with its
 * container and spannable text view, a main layout, and title and subtitle texts, each held in a
 * typed final field. inflate inflates the layout and passes its root to bind. bind looks up every
 * child by id in a fixed order and constructs the binding only when all seven are found; otherwise
 * it throws with the first missing id's resource name. getRoot returns the root ConstraintLayout
 * that bind received.
 */
package com.eltalix.yanxishe.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.widget.TextViewForSpannableString;

public final class ActivityLoginphoneBinding implements ViewBinding {
    /**
     * Set by bind after casting the root view, so the layout's top element must be a
     * ConstraintLayout or bind throws a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView buttonLogin;

    @NonNull
    public final CheckBox cboxAgreement;

    @NonNull
    public final LinearLayout llAgreement;

    @NonNull
    public final LinearLayout loginMainLayout;

    @NonNull
    public final TextViewForSpannableString tvAgreement;

    @NonNull
    public final TextView tvLoginSubTitle;

    @NonNull
    public final TextView tvLoginTitle;

    private ActivityLoginphoneBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView buttonLogin, @NonNull CheckBox cboxAgreement,
            @NonNull LinearLayout llAgreement, @NonNull LinearLayout loginMainLayout,
            @NonNull TextViewForSpannableString tvAgreement, @NonNull TextView tvLoginSubTitle,
            @NonNull TextView tvLoginTitle) {
        this.rootLayout = rootLayout;
        this.buttonLogin = buttonLogin;
        this.cboxAgreement = cboxAgreement;
        this.llAgreement = llAgreement;
        this.loginMainLayout = loginMainLayout;
        this.tvAgreement = tvAgreement;
        this.tvLoginSubTitle = tvLoginSubTitle;
        this.tvLoginTitle = tvLoginTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityLoginphoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginphoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; with attachToParent true the root is added afterwards,
        // which needs a non-null parent. Passing the parent still lets the inflater build layout
        // parameters suited to it.
        View root = inflater.inflate(R.layout.activity_loginphone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginphoneBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the first missing view can be reported by name.
        int id;
        // Each lookup overwrites id before searching, so on a break id names the missing view.
        // Example: with button_login and cbox_agreement present but ll_agreement absent, the third
        // check breaks and the exception reports ll_agreement.
        missingId: {
            id = R.id.button_login;
            ImageView buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin == null) {
                break missingId;
            }

            id = R.id.cbox_agreement;
            CheckBox cboxAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cboxAgreement == null) {
                break missingId;
            }

            id = R.id.ll_agreement;
            LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
            if (llAgreement == null) {
                break missingId;
            }

            id = R.id.login_main_layout;
            LinearLayout loginMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginMainLayout == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            // The view under tv_agreement must be a TextViewForSpannableString; if it has another
            // type, this assignment throws a ClassCastException instead of reaching the null
            // check.
            TextViewForSpannableString tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_login_sub_title;
            TextView tvLoginSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_login_title;
            TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginTitle == null) {
                break missingId;
            }

            // Reached only after every lookup returned a view, so no field of the binding is null.
            return new ActivityLoginphoneBinding((ConstraintLayout) rootView, buttonLogin,
                    cboxAgreement, llAgreement, loginMainLayout, tvAgreement, tvLoginSubTitle,
                    tvLoginTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
