package com.eltalix.yanxishe.modules.share.entity;

import java.io.Serializable;

/**
 * A web page to share: its address, title, sub title (the share's text) and thumbnail image.
 */
public class BaseShare implements Serializable {
    private final String url;
    private final String subTitle;
    private final String title;
    private final String thumbnail;

    public BaseShare(String url, String subTitle, String title, String thumbnail) {
        this.url = url;
        this.subTitle = subTitle;
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return subTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
