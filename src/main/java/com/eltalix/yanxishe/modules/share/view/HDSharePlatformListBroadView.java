/*
 * Shows a horizontal row of share targets backed by mediaList. The adapter wraps that same list
 * instance, so refreshMediaList empties and refills it and then notifyDataSetChanged redraws the
 * rows. A tap maps its adapter position back to the list entry and hands its SHARE_MEDIA to the
 * registered listener. The showSaveLocal flag decides whether a save-to-local item goes in front
 * of the two chat items. That gives two or three items.
 */
package com.eltalix.yanxishe.modules.share.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.common.databinding.ViewSharePlatformListBroadBinding;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import util.DensityHelper;
import util.ResourceUtils;

public class HDSharePlatformListBroadView extends FrameLayout {

    private final ViewSharePlatformListBroadBinding binding;
    private BaseQuickAdapter<MediaItem2, BaseViewHolder> adapter;

    /**
     * The adapter holds this exact list rather than a copy, so it must be mutated in place and
     * never reassigned.
     */
    private List<MediaItem2> mediaList = new ArrayList<>();

    private OnBroadClickListener clickedListener;

    /**
     * Read only by refreshMediaList, so changing it has no visible effect until the list is
     * rebuilt.
     */
    private boolean showSaveLocal = false;

    private boolean refreshFlag = false;

    public HDSharePlatformListBroadView(@NonNull Context context) {
        this(context, null);
    }

    public HDSharePlatformListBroadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDSharePlatformListBroadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewSharePlatformListBroadBinding.inflate(inflater, this, true);

        // The adapter must exist before bindItemClick runs, because that method registers on it
        // and would otherwise dereference null.
        initRecyclerView();

        bindItemClick();
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes mediaList directly, because it is the adapter's own backing
                // list.
                SHARE_MEDIA media = mediaList.get(position).media;

                if (clickedListener != null) {
                    clickedListener.onMediaClicked(media);
                }
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView rvShareMedia = binding.rvShareMedia;

        // A horizontal linear layout: items are laid out left to right and scroll when they
        // overflow.
        rvShareMedia.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The transparent 20dp divider only adds a gap between items. The width formula below
        // subtracts the same dp(20) per gap.
        VerticalDividerItemDecoration decor = new VerticalDividerItemDecoration.Builder(getContext())
                .color(Color.TRANSPARENT)
                .size(DensityHelper.getInstance().dp(20))
                .build();
        rvShareMedia.addItemDecoration(decor);


        adapter = new BaseQuickAdapter<MediaItem2, BaseViewHolder>(R.layout.view_share_broad_share_media_item, mediaList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, MediaItem2 mediaItem) {

                // up to three items share the screen width evenly
                if (mediaList.size() <= 3 && mediaList.size() > 0) {
                    int width = DensityHelper.getInstance().screenWidth(mContext) - DensityHelper.getInstance().dp(20) * 2 - (mediaList.size() - 1) * DensityHelper.getInstance().dp(20);
                    width = width / mediaList.size();

                    helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {

                    // Layouts with more than three items fall back to natural width and rely on
                    // horizontal scrolling.
                    helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                ImageView ivIcon = helper.getView(R.id.iv_share_media_icon);
                ivIcon.setImageResource(mediaItem.iconRes);

                TextView tvName = helper.getView(R.id.tv_share_media_name);
                tvName.setText(mediaItem.label);

                // Unselected items are dimmed to 60% opacity. The three-argument MediaItem2
                // constructor defaults selected to true, so items built by refreshMediaList are
                // fully opaque.
                ivIcon.setAlpha(mediaItem.selected ? 1f : 0.6f);
                tvName.setAlpha(mediaItem.selected ? 1f : 0.6f);

            }
        };

        rvShareMedia.setAdapter(adapter);

        // The first fill runs with showSaveLocal still false, so a new view starts with two items.
        refreshMediaList();
    }

    /**
     * 刷新风格
     */
    public void updateOptions(boolean showSaveLocal, boolean refresh) {
        this.showSaveLocal = showSaveLocal;
        this.refreshFlag = refresh;

        refreshMediaList();
    }

    public void refreshMediaList() {
        // Clearing first keeps repeated refreshes from duplicating entries. The order is
        // save-to-local (when enabled), then WEIXIN, then WEIXIN_CIRCLE, and tap positions depend
        // on it.
        mediaList.clear();
        if (showSaveLocal) {//支持保存到本地
            MediaItem2 flatQuanZi = new MediaItem2(SHARE_MEDIA.SAVELOCAL, R.mipmap.ic_share_save_picture, ResourceUtils.getString(R.string.share_picture_local_save));
            mediaList.add(flatQuanZi);
        }

        mediaList.add(new MediaItem2(SHARE_MEDIA.WEIXIN, R.mipmap.ic_share_wx, ResourceUtils.getString(com.eltalix.yanxishe.common.R.string.share_weixin)));
        mediaList.add(new MediaItem2(SHARE_MEDIA.WEIXIN_CIRCLE, R.mipmap.ic_share_wx_friend, ResourceUtils.getString(R.string.share_friend)));

        adapter.notifyDataSetChanged();
    }

    public void setBroadClickedListener(OnBroadClickListener listener) {
        this.clickedListener = listener;
    }

    /**
     * Only stores the flag; nothing redraws until refreshMediaList or updateOptions runs.
     */
    public void setShowSaveLocal(boolean showSaveLocal) {
        this.showSaveLocal = showSaveLocal;
    }

    public interface OnBroadClickListener {
        public void onMediaClicked(SHARE_MEDIA media);
    }

    /**
     * Row model; its private fields are read directly by the enclosing view's adapter and click
     * handler.
     */
    public static class MediaItem2 {
        private SHARE_MEDIA media;
        private String label;

        private int iconRes;
        private boolean selected;

        public MediaItem2(SHARE_MEDIA media, int iconRes, String label) {
            this(media, iconRes, label, true);
        }

        public MediaItem2(SHARE_MEDIA media, int iconRes, String label, boolean selected) {
            this.media = media;
            this.iconRes = iconRes;
            this.label = label;
            this.selected = selected;
        }
    }
}
