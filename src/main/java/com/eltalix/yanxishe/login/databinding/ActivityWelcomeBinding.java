/*
 * Binds the welcome screen layout: a web image view, a bottom text view, and the root
 * ConstraintLayout, which bind also exposes as the container field. inflate inflates the layout
 * and hands its root to bind. bind checks the two looked-up views in order and throws, naming the
 * first id it cannot find.
 */
package com.eltalix.yanxishe.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.login.R;

public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final WebImageView appImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView tvBottomText;

    private ActivityWelcomeBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull WebImageView appImage, @NonNull ConstraintLayout container,
            @NonNull TextView tvBottomText) {
        this.rootLayout = rootLayout;
        this.appImage = appImage;
        this.container = container;
        this.tvBottomText = tvBottomText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the first missing view can be reported by name.
        int id;
        missingId: {
            // The image field is bound to the id named app, not to an id that matches the field
            // name.
            id = R.id.app;
            WebImageView appImage = ViewBindings.findChildViewById(rootView, id);
            if (appImage == null) {
                break missingId;
            }

            // container is the root view itself, cast rather than looked up, so container and
            // getRoot return the same object and this step cannot fail with a missing id.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tv_bottom_text;
            TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomText == null) {
                break missingId;
            }

            return new ActivityWelcomeBinding((ConstraintLayout) rootView, appImage, container,
                    tvBottomText);
        }
        // Reached only via break, with id holding app or tv_bottom_text, whichever lookup returned
        // null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
