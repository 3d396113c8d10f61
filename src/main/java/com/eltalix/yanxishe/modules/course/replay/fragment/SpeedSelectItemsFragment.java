package com.eltalix.yanxishe.modules.course.replay.fragment;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;

import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoPlayer;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed menu of a full-screen player (landscape): the player's speed options, the current one
 * highlighted; picking one applies it on the controller as the user's choice.
 */
public class SpeedSelectItemsFragment extends SelectItemsFragment {
    private float currentSpeed;
    private BasePlayController controller;

    public static void show(FragmentManager fragmentManager, @IdRes int containerId, float currentSpeed,
                            BasePlayController controller) {
        SpeedSelectItemsFragment fragment = new SpeedSelectItemsFragment();
        fragment.currentSpeed = currentSpeed;
        fragment.controller = controller;
        showIn(fragmentManager, containerId, fragment);
    }


    @Override
    protected List<String> itemNames() {
        List<String> names = new ArrayList<>();
        for (float speed : VideoPlayer.SPEED_OPTIONS) {
            names.add(speed + "X");
        }
        return names;
    }

    @Override
    protected int selectedIndex() {
        for (int i = 0; i < VideoPlayer.SPEED_OPTIONS.length; i++) {
            if (VideoPlayer.SPEED_OPTIONS[i] == currentSpeed) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onItemSelected(int index) {
        if (controller != null) {
            controller.onLayoutChanged(VideoPlayer.SPEED_OPTIONS[index], true);
        }
    }
}
