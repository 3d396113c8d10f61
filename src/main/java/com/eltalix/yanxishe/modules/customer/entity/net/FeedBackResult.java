package com.eltalix.yanxishe.modules.customer.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The server's answer to a feedback, shown to the user as a dialog.
 */
public class FeedBackResult extends BaseNetData {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
