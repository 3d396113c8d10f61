package com.eltalix.yanxishe.modules.course.replay.fragment;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import clarity.ClarityItem;

/**
 * The clarity menu of a full-screen player: the video's clarities by name, the one playing (by vod
 * code) highlighted; picking one hands its vod code to the listener.
 */
public class ClaritySelectItemsFragment extends SelectItemsFragment {

    public interface ClaritySelectListener {
        void onClaritySelected(int vodCode);
    }

    private List<ClarityItem> items = new ArrayList<>();
    private int currentVodCode;
    private ClaritySelectListener listener;

    public static void show(FragmentManager fragmentManager, @IdRes int containerId, int currentVodCode,
                            List<ClarityItem> items, ClaritySelectListener listener) {
        ClaritySelectItemsFragment fragment = new ClaritySelectItemsFragment();
        fragment.items = new ArrayList<>(items);
        fragment.currentVodCode = currentVodCode;
        fragment.listener = listener;
        showIn(fragmentManager, containerId, fragment);
    }

    @Override
    protected List<String> itemNames() {
        List<String> names = new ArrayList<>();
        for (ClarityItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Override
    protected int selectedIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getVodCode() == currentVodCode) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onItemSelected(int index) {
        if (listener != null) {
            listener.onClaritySelected(items.get(index).getVodCode());
        }
    }
}
