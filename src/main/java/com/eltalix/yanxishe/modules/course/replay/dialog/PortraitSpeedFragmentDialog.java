package com.eltalix.yanxishe.modules.course.replay.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoPlayer;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController;

/**
 * The speed menu of a player in portrait: a sheet at the bottom with the speed options, the current
 * one highlighted; picking one applies it on the controller as the user's choice.
 */
public class PortraitSpeedFragmentDialog extends DialogFragment {
    private static final String TAG = "PortraitSpeedFragmentDialog";
    private float currentSpeed;
    private BasePlayController controller;

    public static void show(AbsBaseActivity activity, float currentSpeed, BasePlayController controller) {
        PortraitSpeedFragmentDialog dialog = new PortraitSpeedFragmentDialog();
        dialog.currentSpeed = currentSpeed;
        dialog.controller = controller;
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (controller == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (float speed : VideoPlayer.SPEED_OPTIONS) {
            TextView row = new TextView(requireContext());
            row.setText(speed + "X");
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 28, 0, 28);
            row.setTextColor(speed == currentSpeed ? 0xFF2F7BFF : 0xFF333333);
            row.setOnClickListener(v -> {
                if (controller != null) {
                    controller.onLayoutChanged(speed, true);
                }
                dismissAllowingStateLoss();
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
