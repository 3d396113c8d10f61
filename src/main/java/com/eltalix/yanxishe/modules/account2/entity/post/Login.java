/*
 * Post body for a login request that carries channel, password, phone, auth code, auth login cid
 * and a timestamp. Each value is a plain field with its own getter and setter, and nothing here
 * checks or combines them.
 */
package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

public class Login extends BasePostEntity {

    private String channel;
    private String passwd;
    private String phone;
    /**
     * These two strings stay null unless set, and nothing here requires them alongside passwd.
     */
    private String auth_code;
    private String auth_login_cid;
    /**
     * Primitive long, so it reads 0 until setTimestamp is called.
     */
    private long timestamp;

    public String getAuth_code() {
        return auth_code;
    }

    public String getAuth_login_cid() {
        return auth_login_cid;
    }

    public String getChannel() {
        return channel;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPhone() {
        return phone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setAuth_login_cid(String auth_login_cid) {
        this.auth_login_cid = auth_login_cid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
