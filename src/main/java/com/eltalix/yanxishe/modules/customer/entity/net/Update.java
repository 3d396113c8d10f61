package com.eltalix.yanxishe.modules.customer.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * The answer of the update check: whether this version must or may be replaced by a newer one,
 * what the newer one brings, and where its package is.
 */
public class Update extends BaseNetData {
    /** The running version is the newest. */
    public static final int NEED_UPDATE_TYPE_NONE = 0;
    /** A newer version exists; updating is up to the user. */
    public static final int NEED_UPDATE_TYPE_ALTER = 1;
    /** The running version may no longer be used. */
    public static final int NEED_UPDATE_TYPE_FORCE = 2;

    private int need_update;
    /** 1: the newer version is to be offered when the app starts. */
    private int need_alert;
    private List<String> feature;
    private String download_url;
    private String apk_md5;

    public int getNeed_update() {
        return need_update;
    }

    public boolean isNeedUpdate() {
        return need_update == NEED_UPDATE_TYPE_ALTER || need_update == NEED_UPDATE_TYPE_FORCE;
    }

    /**
     * Whether the start of the app offers the update; a forced one always is.
     */
    public boolean isNeedAlert() {
        return need_update == NEED_UPDATE_TYPE_FORCE || isNeedUpdate() && need_alert == 1;
    }

    public List<String> getFeature() {
        return feature;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
