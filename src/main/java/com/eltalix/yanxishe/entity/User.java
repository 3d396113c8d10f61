/*
 * Holds one user's profile as Gson fills it from JSON, each field bound to a snake_case key
 * through @SerializedName, with plain getters and setters around them. As a BaseNetData it reports
 * that no further pages exist, and isLoginUser checks this record against the user id that
 * AccountManager holds.
 */
package com.eltalix.yanxishe.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

import app.account.impl.AccountManager;

/**
 * User model
 */

public class User extends BaseNetData {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("head_img")
    private String headImg;
    @SerializedName("sign_info")
    private String signInfo;
    /**
     * Stored as raw ints rather than booleans, so whatever number the server sends is kept and
     * callers test the value themselves.
     */
    @SerializedName("is_owner")
    private int isOwner;
    @SerializedName("is_member")
    private int isMember;
    @SerializedName("is_check_user")
    private int isCheckUser;
    /**
     * The end of membership comes from two separate keys, a ready-made string and a long; neither
     * is derived from the other here.
     */
    @SerializedName("member_end_time_str")
    private String memberEndTimeStr;
    @SerializedName("member_end_time")
    private long memberEndTime;
    /**
     * Null when the key is absent from the JSON, since Gson leaves unmatched fields at their
     * default.
     */
    @SerializedName("user_label_list")
    private List<String> userLabelList;

    @SerializedName("my_page_url")
    private String myPageUrl;

    public String getHeadImg() {
        return headImg;
    }

    public int getIsCheckUser() {
        return isCheckUser;
    }

    public int getIsMember() {
        return isMember;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public long getMemberEndTime() {
        return memberEndTime;
    }

    public String getMemberEndTimeStr() {
        return memberEndTimeStr;
    }

    public String getMyPageUrl() {
        return myPageUrl;
    }

    public String getSignInfo() {
        return signInfo;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getUserLabelList() {
        return userLabelList;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * TextUtils.equals is null-safe and returns true when both sides are null, so a record with no
     * user_id matches when AccountManager also has no user id.
     */
    public boolean isLoginUser(){
        return TextUtils.equals(AccountManager.getInstance().getUserId(), userId);
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsCheckUser(int isCheckUser) {
        this.isCheckUser = isCheckUser;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setMemberEndTime(long memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public void setMemberEndTimeStr(String memberEndTimeStr) {
        this.memberEndTimeStr = memberEndTimeStr;
    }

    public void setMyPageUrl(String myPageUrl) {
        this.myPageUrl = myPageUrl;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLabelList(List<String> userLabelList) {
        this.userLabelList = userLabelList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public boolean hasMoreData() {
        // A single user is never paged, so this always reports that nothing more is to be loaded.
        return false;
    }

    @Override
    public String toString() {
        // Prints only the name, membership flag, owner flag, end-time string, sign info and id;
        // the image, labels, page link, check flag and numeric end time are left out.
        final StringBuilder sb = new StringBuilder("User{");
        sb.append("userName='").append(userName).append('\'');
        sb.append(", isMember='").append(isMember).append('\'');
        sb.append(", isOwner=").append(isOwner);
        sb.append(", memberEndTimeStr='").append(memberEndTimeStr).append('\'');
        sb.append(", signInfo='").append(signInfo).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
