package com.eltalix.yanxishe.database.model;

import org.litepal.LitePal;

/**
 * The signed-in user's id, name and avatar, kept so the account is known at the next start.
 */
public class BaseUserInfoModel extends BaseModel {

    private String userId;
    private String userName;
    private String avatar;

    public static void deleteAll() {
        LitePal.deleteAll(BaseUserInfoModel.class);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
