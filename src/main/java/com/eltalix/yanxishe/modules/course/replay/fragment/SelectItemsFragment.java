package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * A full-screen player's menu laid over the video in the controller's menu container: one row per
 * item, the current one highlighted; a tap picks an item, a tap beside the rows closes the menu.
 */
abstract class SelectItemsFragment extends Fragment {
    private static final int SELECTED_COLOR = 0xFF2F7BFF;

    protected abstract List<String> itemNames();

    protected abstract int selectedIndex();

    protected abstract void onItemSelected(int index);

    static void showIn(FragmentManager fragmentManager, int containerId, SelectItemsFragment fragment) {
        if (fragmentManager == null || containerId == 0) {
            return;
        }
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    void close() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(Gravity.CENTER);
        list.setBackgroundColor(0xCC000000);
        list.setOnClickListener(v -> close());
        List<String> names = itemNames();
        for (int i = 0; i < names.size(); i++) {
            TextView row = new TextView(inflater.getContext());
            row.setText(names.get(i));
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 24, 0, 24);
            row.setTextColor(i == selectedIndex() ? SELECTED_COLOR : Color.WHITE);
            final int index = i;
            row.setOnClickListener(v -> {
                onItemSelected(index);
                close();
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return list;
    }
}
