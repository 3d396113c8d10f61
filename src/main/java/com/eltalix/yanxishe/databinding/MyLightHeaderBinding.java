/*
 * Binds the light header layout, a ConstraintLayout root with a week FrameLayout and six text
 * views for the invite code, record, week tip, total, week description and week count. inflate
 * builds the tree and calls bind. bind resolves the seven children one by one in the order they
 * are declared. It either returns a binding that holds all of them or throws at the first missing
 * one, so callers can read the public fields without null checks.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;

public final class MyLightHeaderBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutLightWeek;

  @NonNull
  public final TextView tvInviteCodeDes;

  @NonNull
  public final TextView tvLightRecord;

  @NonNull
  public final TextView tvLightWeekTip;

  @NonNull
  public final TextView tvTotalDes;

  @NonNull
  public final TextView tvWeekDes;

  @NonNull
  public final TextView tvWeekNum;

  /**
   * Private, so instances come only from bind, which passes every child only after each lookup has
   * returned non-null.
   */
  private MyLightHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutLightWeek, @NonNull TextView tvInviteCodeDes,
      @NonNull TextView tvLightRecord, @NonNull TextView tvLightWeekTip,
      @NonNull TextView tvTotalDes, @NonNull TextView tvWeekDes, @NonNull TextView tvWeekNum) {
    this.rootView = rootView;
    this.layoutLightWeek = layoutLightWeek;
    this.tvInviteCodeDes = tvInviteCodeDes;
    this.tvLightRecord = tvLightRecord;
    this.tvLightWeekTip = tvLightWeekTip;
    this.tvTotalDes = tvTotalDes;
    this.tvWeekDes = tvWeekDes;
    this.tvWeekNum = tvWeekNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLightHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this method receives the header root itself; addView then
    // attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_light_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLightHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and id is overwritten before each one, so a break always
    // reports the first missing view: if layout_light_week exists but tv_invite_code_des does not,
    // id is tv_invite_code_des when the throw runs.
    missingId: {
      id = R.id.layout_light_week;
      FrameLayout layoutLightWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightWeek == null) {
        break missingId;
      }

      id = R.id.tv_invite_code_des;
      TextView tvInviteCodeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCodeDes == null) {
        break missingId;
      }

      id = R.id.tv_light_record;
      TextView tvLightRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvLightRecord == null) {
        break missingId;
      }

      id = R.id.tv_light_week_tip;
      TextView tvLightWeekTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLightWeekTip == null) {
        break missingId;
      }

      id = R.id.tv_total_des;
      TextView tvTotalDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDes == null) {
        break missingId;
      }

      id = R.id.tv_week_des;
      TextView tvWeekDes = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDes == null) {
        break missingId;
      }

      id = R.id.tv_week_num;
      TextView tvWeekNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekNum == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast assumes the root is a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new MyLightHeaderBinding((ConstraintLayout) rootView, layoutLightWeek, tvInviteCodeDes,
          tvLightRecord, tvLightWeekTip, tvTotalDes, tvWeekDes, tvWeekNum);
    }
    // getResourceName turns the numeric id into its full resource name so the exception names the
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
