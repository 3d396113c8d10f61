/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's SimpleLoadMoreView (com.chad.library), whose
 * 2.x line no registry serves: the default load-more footer, built in code (the stand-in has no
 * resources): a spinner with "正在加载...", "加载失败，请点我重试" and "没有更多数据了".
 */
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private final int loadingViewId = View.generateViewId();
    private final int loadFailViewId = View.generateViewId();
    private final int loadEndViewId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout footer = new FrameLayout(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(40 * density)));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(loadingViewId);
        loading.setGravity(Gravity.CENTER);
        int spinnerSize = Math.round(20 * density);
        loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(spinnerSize, spinnerSize));
        TextView loadingText = text(context, "正在加载...", 0);
        loadingText.setPadding(Math.round(8 * density), 0, 0, 0);
        loading.addView(loadingText);
        footer.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footer.addView(text(context, "加载失败，请点我重试", loadFailViewId));
        footer.addView(text(context, "没有更多数据了", loadEndViewId));
        return footer;
    }

    private static TextView text(Context context, String text, int id) {
        TextView view = new TextView(context);
        if (id != 0) {
            view.setId(id);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setGravity(Gravity.CENTER);
        }
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(14);
        return view;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingViewId;
    }

    @Override
    protected int getLoadFailViewId() {
        return loadFailViewId;
    }

    @Override
    protected int getLoadEndViewId() {
        return loadEndViewId;
    }
}
