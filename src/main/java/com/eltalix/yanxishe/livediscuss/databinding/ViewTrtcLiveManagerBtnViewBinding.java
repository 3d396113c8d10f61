/*
 * Binds a manager button layout made of an icon image and a count text on a ConstraintLayout root.
 * inflate inflates the layout resource, optionally adds the root to the parent, and calls bind.
 * bind looks up the icon and then the count text, and throws a NullPointerException naming
 * whichever is missing first.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class ViewTrtcLiveManagerBtnViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView managerIcon;

  @NonNull
  public final TextView dotNumView;

  private ViewTrtcLiveManagerBtnViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView managerIcon, @NonNull TextView dotNumView) {
    this.rootView = rootView;
    this.managerIcon = managerIcon;
    this.dotNumView = dotNumView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrtcLiveManagerBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only after inflation, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_trtc_live_manager_btn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrtcLiveManagerBtnViewBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ic_trtc_manager;
      ImageView managerIcon = ViewBindings.findChildViewById(rootView, id);
      if (managerIcon == null) {
        break missingId;
      }

      // Reached only when the icon was found; if both views are absent, the error names
      // ic_trtc_manager, since the lookup stops at the first failure.
      id = R.id.tv_dot_num;
      TextView dotNumView = ViewBindings.findChildViewById(rootView, id);
      if (dotNumView == null) {
        break missingId;
      }

      return new ViewTrtcLiveManagerBtnViewBinding((ConstraintLayout) rootView, managerIcon,
          dotNumView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
