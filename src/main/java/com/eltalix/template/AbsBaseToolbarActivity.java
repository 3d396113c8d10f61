/*
 * Activity base that wraps the subclass layout in a toolbar template. The final setContentView
 * inflates the template, inflates getContentLayoutId into it, sets the result as content and then
 * sets up the toolbar. The toolbar's own title is blanked, and titles are shown in a separate
 * toolbar_title view. A navigation click calls onBackPressed unless a listener is replaced.
 */
package com.eltalix.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * 带有toolbar的Activity 基类，
 */
public abstract class AbsBaseToolbarActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    protected Toolbar toolbar;
    protected ViewGroup rootViewGroup;
    protected TextView toolbarTitle ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void setContentView() {
        // The template is inflated with no parent; the content layout is then inflated into
        // rootViewGroup and attached to it.
        rootViewGroup = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.template_activity_toolbar__layout,null);
        LayoutInflater.from(this)
                .inflate(getContentLayoutId(),rootViewGroup);
        setContentView(rootViewGroup);
        // The toolbar is set up only after the content is set, because it looks up views in that
        // content.
        initToolbar();
    }

    private void initToolbar() {
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in toolbar title stays empty; setToolbarCustomTitle writes to toolbarTitle
        // instead.
        toolbar.setTitle("");

        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal);
        toolbar.setOnMenuItemClickListener(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("");
        toolbar.setNavigationOnClickListener( view -> onNavigationClick(view) );
    }

    /**
     * Replaces the default navigation action, which calls onBackPressed.
     */
    protected void setToolbarNavigationOnClickListener(View.OnClickListener listener){
        toolbar.setNavigationOnClickListener(listener);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves menu item clicks unconsumed by this base.
        return false;
    }

    protected void setToolbarCustomTitle(int titleResId) {
        toolbarTitle.setText(titleResId);
    }

    protected void setToolbarCustomTitle(String title) {
        toolbarTitle.setText(title);
    }

    protected void setToolbarNavigationIcon(int navigationIconResId) {
        toolbar.setNavigationIcon(navigationIconResId);
    }

    protected abstract int getContentLayoutId();
}
