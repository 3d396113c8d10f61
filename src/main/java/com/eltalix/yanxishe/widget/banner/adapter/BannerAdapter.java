package com.eltalix.yanxishe.widget.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import bannersupport.OnBannerClickListener;

/**
 * The pages of a banner. Looping, a copy of the last page comes first and a copy of the first last
 * (getExtraCount on each side), so the pager can run on past either end; the banner then jumps back
 * to the real page without animation.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int EXTRA = 1;

    protected final List<T> datas;
    private boolean loop = true;
    private OnBannerClickListener<T> listener;

    public BannerAdapter(List<T> datas) {
        this.datas = datas;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnBannerClickListener(OnBannerClickListener<T> listener) {
        this.listener = listener;
    }

    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    /** The copies on each side of the real pages. */
    public int getExtraCount() {
        return loop && getRealCount() > 1 ? EXTRA : 0;
    }

    /** The real page a pager position shows. */
    public int getRealPosition(int position) {
        int count = getRealCount();
        if (count == 0) {
            return 0;
        }
        return ((position - getExtraCount()) % count + count) % count;
    }

    @Override
    public int getItemCount() {
        return getRealCount() + 2 * getExtraCount();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int realPosition = getRealPosition(position);
        T data = datas.get(realPosition);
        onBindView(holder, data, realPosition, getRealCount());
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onBannerClick(data, realPosition);
            }
        });
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);
}
