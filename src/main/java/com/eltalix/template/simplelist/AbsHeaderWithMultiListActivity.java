/*
 * Abstract activity that builds a screen from a toolbar in an AppBarLayout within a
 * CoordinatorLayout, a SmartTabLayout tab strip, a ViewPager, and optional header and bottom
 * areas. setContentView inflates the layout, installs the toolbar as the action bar with a back or
 * close icon, puts the title text in a separate TextView, and inflates the subclass's header and
 * bottom layouts into their containers. Subclasses then fill the pager and tabs through the
 * protected fields set there.
 */
package com.eltalix.template.simplelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public abstract class AbsHeaderWithMultiListActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    protected ViewPager viewPager;
    protected CoordinatorLayout coordinatorLayout;
    protected SmartTabLayout tabLayout;
    protected TextView titleView;
    protected FrameLayout headerContainer;
    protected FrameLayout bottomContainer;

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    protected void setContentView() {
        // A window feature must be requested before content is added, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.template_common_activity_theader_milistpage);
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line before, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A positive resource id becomes the navigation icon; 0 or less falls back to the default
        // close icon.
        int closeIconRest = getCloseIconReses();
        if (closeIconRest > 0) {
            toolbar.setNavigationIcon(closeIconRest);
        } else {
            toolbar.setNavigationIcon(R.mipmap.template_ic_back_close);
        }
        // The toolbar's own title is blanked because the text is shown in titleView instead.
        toolbar.setTitle("");
        toolbar.setOnMenuItemClickListener(this);

        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(getTitleText());
        // Tapping the navigation icon acts as the back key.
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        appBarLayout = findViewById(R.id.appbarlayout);
        coordinatorLayout = findViewById(R.id.coordinatorlayout_root);
        tabLayout = findViewById(R.id.tabs_base_coordinator);
        viewPager = findViewById(R.id.viewpager);
        headerContainer = findViewById(R.id.fl_header_container);
        bottomContainer = findViewById(R.id.fl_bottom_container);
        int headerLayoutResId = getHeaderLayoutResId();
        int bottomLayoutResId = getBottomLayoutResId();
        // A resource id of 0 means that area stays empty; otherwise the layout is inflated and
        // attached to its container.
        if (headerLayoutResId != 0) {
            LayoutInflater.from(mContext).inflate(headerLayoutResId, headerContainer);
        }
        if (bottomLayoutResId != 0) {
            LayoutInflater.from(mContext).inflate(bottomLayoutResId, bottomContainer);
        }

    }

    protected abstract String getTitleText();

    protected abstract @DrawableRes
    int getCloseIconReses();

    protected abstract @LayoutRes
    int getHeaderLayoutResId();

    protected abstract @LayoutRes
    int getBottomLayoutResId();

}
