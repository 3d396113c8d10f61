package com.eltalix.template.widget;

import com.eltalix.template.R;

/**
 * The load-more footer of the list activities, with the refresh animation while loading.
 */
public class TemplateLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.template_view_template_load_more;
    }
}
