/*
 * A composite view that inflates a carousel layout, links its Banner to a HomeIndicator with a
 * 7-second interval, and binds to the context's lifecycle when that context is a LifecycleOwner.
 * Pages are images built from a String list that starts with one empty entry, so a bundled
 * placeholder shows before real data arrives. setBannerData stores a BannerDataSource, lets it
 * fill the list and hands it to the indicator. Binding a non-empty entry loads its image through
 * that source and tells an optional BindViewListener the index.
 */
package com.eltalix.yanxishe.widget.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.widget.banner.adapter.BannerImageAdapter;
import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

import java.util.ArrayList;
import java.util.List;

import util.DensityHelper;

import bannersupport.BannerDataSource;

import bannersupport.OnBannerClickListener;

public class BannerView extends FrameLayout {
    protected       Context            context;
    private BannerImageAdapter<String> adapter;
    /**
     * The same list is given to the adapter and to the data source's fillData.
     */
    private List<String> data = new ArrayList<>();
    private Banner                     banner;
    private HomeIndicator indicator;
    private BannerDataSource  bannerDataSource;
    private View                       root;

    public BannerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        // Inflated with attachToRoot false, then added with addView below.
        root = LayoutInflater.from(context)
                .inflate(R.layout.fragment_carousel, this, false);

        banner = root.findViewById(R.id.viewpager_study_main);
        indicator = root.findViewById(R.id.home_indicator);
        addView(root);

        banner.setIndicator(indicator);
        // 7000 ms between auto-scroll steps.
        banner.setInterval(7000L);

        // Lifecycle binding happens only when the view was created with a LifecycleOwner context.
        if (context instanceof LifecycleOwner) {
            banner.bindLifecycle((LifecycleOwner) context);
        }
        // One empty entry gives the banner an item before data arrives; empty entries bind to the
        // placeholder image.
        data.add("");
        // The second argument is 5dp converted to pixels.
        adapter = new BannerImageAdapter<String>(data, DensityHelper.getInstance().dpToPx(5.0F)) {
            @Override
            public void onBindView(BannerImageHolder holder, String title, int index, int position) {
                if (!TextUtils.isEmpty(title)) {
                    // Needs setBannerData to have run first, because a non-empty entry uses
                    // bannerDataSource.
                    bannerDataSource.loadImage(BannerView.this.context, data.get(index), title, holder.imageView);
                } else {
                    holder.imageView.setImageResource(R.mipmap.ic_banner_bg);
                }
                // The listener is told only about non-empty entries, never about the placeholder.
                if (!TextUtils.isEmpty(title) && bindViewListener != null) {
                    bindViewListener.onBindView(index);
                }
            }
        };

        // Loop mode, so the pager starts on the first real page after the leading extras.
        banner.setAdapter(adapter, true);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refresh();
    }

    private void refresh() {
    }

    public void setBannerClickListener(OnBannerClickListener<String> bannerClickListener) {
        adapter.setOnBannerClickListener(bannerClickListener);
    }

    public void setBannerData(BannerDataSource bannerDataSource) {
        refresh();
        // The source is stored before fillData so that any bind it triggers already finds it.
        this.bannerDataSource = bannerDataSource;
        this.bannerDataSource.fillData(data);
        indicator.setDataSource(bannerDataSource);
    }

    private BindViewListener bindViewListener;

    public void setBindViewListener(BindViewListener bindViewListener) {
        this.bindViewListener = bindViewListener;
    }

    public interface BindViewListener {
        void onBindView(int position);
    }
}
