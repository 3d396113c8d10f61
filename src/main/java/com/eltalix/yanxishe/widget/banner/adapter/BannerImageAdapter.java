package com.eltalix.yanxishe.widget.banner.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * A banner of images, each filling its page with rounded corners (radius in px).
 */
public abstract class BannerImageAdapter<T> extends BannerAdapter<T, BannerImageHolder> {
    private final int radius;

    public BannerImageAdapter(List<T> datas, int radius) {
        super(datas);
        this.radius = radius;
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(radius);
        return new BannerImageHolder(imageView);
    }
}
