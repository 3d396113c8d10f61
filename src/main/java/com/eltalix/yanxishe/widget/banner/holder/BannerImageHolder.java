package com.eltalix.yanxishe.widget.banner.holder;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner page that is one image.
 */
public class BannerImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public BannerImageHolder(@NonNull ImageView view) {
        super(view);
        this.imageView = view;
    }
}
