/*
 * Post body holding identify_code, passwd and phone strings, each behind a plain getter and
 * setter. Fields stay null until set, and nothing here validates them or ties them together.
 */
package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

public class ResetPassword extends BasePostEntity {

    private String identify_code;
    private String passwd;
    private String phone;

    public String getIdentify_code() {
        return identify_code;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setIdentify_code(String identify_code) {
        this.identify_code = identify_code;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
