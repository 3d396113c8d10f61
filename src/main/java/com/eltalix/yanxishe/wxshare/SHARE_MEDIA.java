/*
 * Lists the share targets and maps them to and from short string names. `getActionTypeName` turns
 * each constant into its name. `getShareMediaByMediaName` turns a name back into a constant and
 * also accepts the aliases "weixin" and "circle". The round trip does not hold for every constant:
 * `SAVELOCAL` maps to "local", but "local" maps back to null.
 */
package com.eltalix.yanxishe.wxshare;

import android.text.TextUtils;

import org.jetbrains.annotations.Nullable;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    FEISHU,
    WEIBO,
    DINGDING,
    SAVELOCAL;

    public static final String ACTION_TYPE_LINK = "link";
    public static final String     ACTION_TYPE_SAVE_LOCAL           = "local";
    protected static final String  ACTION_TYPE_SHARE_DINGDING       = "dingding";
    protected static final String  ACTION_TYPE_SHARE_FEISHU         = "feishu";
    protected static final String  ACTION_TYPE_SHARE_FRIEND_CIRCLE  = "post";
    protected static final String  ACTION_TYPE_SHARE_QQ             = "qq";
    protected static final String  ACTION_TYPE_SHARE_Qzone          = "qzone";
    protected static final String  ACTION_TYPE_SHARE_WEIBO          = "weibo";
    protected static final String  ACTION_TYPE_SHARE_WEIXIN         = "wechat";
    protected static final String  BUNDLE_KEY_EVENT_JSON_OBJECT     = "event_json_obj";

    @Nullable
    public static String getActionTypeName(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.SAVELOCAL) {
            return ACTION_TYPE_SAVE_LOCAL;
        }
        if(share_media == SHARE_MEDIA.WEIXIN){
            return ACTION_TYPE_SHARE_WEIXIN;
        }
        if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
            return ACTION_TYPE_SHARE_FRIEND_CIRCLE;
        }
        if(share_media == SHARE_MEDIA.QQ){
            return ACTION_TYPE_SHARE_QQ;
        }
        if(share_media == SHARE_MEDIA.QZONE){
            return ACTION_TYPE_SHARE_Qzone;
        }
        if(share_media == SHARE_MEDIA.FEISHU){
            return ACTION_TYPE_SHARE_FEISHU;
        }
        if(share_media == SHARE_MEDIA.WEIBO){
            return ACTION_TYPE_SHARE_WEIBO;
        }
        if(share_media == SHARE_MEDIA.DINGDING){
            return ACTION_TYPE_SHARE_DINGDING;
        }
        return null;
    }

    /**
     * `TextUtils.equals` accepts null, so a null name falls through to null, as does any unknown
     * or differently cased name. Both "wechat" and "weixin" give `WEIXIN`, and both "post" and
     * "circle" give `WEIXIN_CIRCLE`.
     */
    public static SHARE_MEDIA getShareMediaByMediaName(String mediaName){
        if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_QQ)){
            return SHARE_MEDIA.QQ;
        }
        if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_Qzone)){
            return SHARE_MEDIA.QZONE;
        }
        if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_FEISHU)){
            return SHARE_MEDIA.FEISHU;
        }
        if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_DINGDING)){
            return SHARE_MEDIA.DINGDING;
        }
        if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_WEIBO)){
            return SHARE_MEDIA.WEIBO;
        }
        if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_WEIXIN)){
            return SHARE_MEDIA.WEIXIN;
        }
        if(TextUtils.equals(mediaName,"weixin")){
            return SHARE_MEDIA.WEIXIN;
        }
        if(TextUtils.equals(mediaName,ACTION_TYPE_SHARE_FRIEND_CIRCLE)){
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        if(TextUtils.equals(mediaName,"circle")){
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        return null;
    }
}
