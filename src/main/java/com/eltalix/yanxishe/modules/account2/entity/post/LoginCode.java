/*
 * Post body holding channel, identify_code and phone strings, each behind a plain getter and
 * setter. Fields stay null until set, and nothing here validates them or ties them together.
 */
package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

public class LoginCode extends BasePostEntity {
    private String channel;
    private String identify_code;
    private String phone;

    public String getChannel() {
        return channel;
    }

    public String getIdentify_code() {
        return identify_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIdentify_code(String identify_code) {
        this.identify_code = identify_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
