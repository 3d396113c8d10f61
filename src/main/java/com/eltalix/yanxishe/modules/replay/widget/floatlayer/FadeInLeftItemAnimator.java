package com.eltalix.yanxishe.modules.replay.widget.floatlayer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of the tip list: a new tip fades in while sliding in from the left; the other
 * changes are DefaultItemAnimator's.
 */
public class FadeInLeftItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        view.setAlpha(0f);
        view.setTranslationX(-view.getResources().getDisplayMetrics().density * 40);
        dispatchAddStarting(holder);
        view.animate().alpha(1f).translationX(0f).setDuration(getAddDuration())
                .withEndAction(() -> dispatchAddFinished(holder)).start();
        return false;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        item.itemView.setAlpha(1f);
        item.itemView.setTranslationX(0f);
        super.endAnimation(item);
    }
}
