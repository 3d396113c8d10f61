package com.eltalix.yanxishe.modules.replay.widget.floatlayer;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of the tip list: a new tip fades in while sliding in from the left; the other
 * changes are DefaultItemAnimator's.
 */
public class FadeInLeftItemAnimator extends DefaultItemAnimator {

    private final Set<RecyclerView.ViewHolder> mAddAnimations = new HashSet<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        view.setAlpha(0f);
        view.setTranslationX(-view.getResources().getDisplayMetrics().density * 40);
        dispatchAddStarting(holder);
        mAddAnimations.add(holder);
        view.animate().alpha(1f).translationX(0f).setDuration(getAddDuration())
                .withEndAction(() -> {
                    if (mAddAnimations.remove(holder)) {
                        dispatchAddFinished(holder);
                    }
                }).start();
        return false;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        item.itemView.setAlpha(1f);
        item.itemView.setTranslationX(0f);
        if (mAddAnimations.remove(item)) {
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
    }
}
