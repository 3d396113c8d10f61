/*
 * Binds fragment_discuss_room_v2_summarize, a LinearLayout root holding a SmartTabLayout, a
 * ViewPager and two plain views, to typed references. bind looks the four up by id in order and
 * throws naming the first missing one. inflate just inflates and delegates to bind.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.livediscuss.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class FragmentDiscussRoomV2SummarizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * SmartTabLayout shows tabs for a ViewPager only once the two are linked; this binding only
   * supplies both references and links nothing.
   */
  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final View vTop;

  @NonNull
  public final View vTopBg;

  @NonNull
  public final ViewPager vpSummarize;

  /**
   * Private and called only from bind; vTop and vTopBg share the type View, so their order must
   * match bind's call.
   */
  private FragmentDiscussRoomV2SummarizeBinding(@NonNull LinearLayout rootView,
      @NonNull SmartTabLayout tabLayout, @NonNull View vTop, @NonNull View vTopBg,
      @NonNull ViewPager vpSummarize) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vTop = vTop;
    this.vTopBg = vTopBg;
    this.vpSummarize = vpSummarize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussRoomV2SummarizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given but attach is false, so the inflater builds parent-specific layout params
    // yet returns the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_discuss_room_v2_summarize, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussRoomV2SummarizeBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id holding the failed lookup's id for the error below.
    missingId: {
      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      id = R.id.vp_summarize;
      ViewPager vpSummarize = ViewBindings.findChildViewById(rootView, id);
      if (vpSummarize == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a LinearLayout for this
      // cast.
      return new FragmentDiscussRoomV2SummarizeBinding((LinearLayout) rootView, tabLayout, vTop,
          vTopBg, vpSummarize);
    }
    // For example, if v_top_bg is absent, tab_layout and v_top pass, the break fires at v_top_bg,
    // the message ends in id/v_top_bg, and vp_summarize is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
