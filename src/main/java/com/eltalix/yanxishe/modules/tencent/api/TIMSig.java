package com.eltalix.yanxishe.modules.tencent.api;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The signed-in user's IM signature, as the server issues it.
 */
public class TIMSig extends BaseNetData {
    private String user_id;
    private String sig;

    public String getUser_id() {
        return user_id;
    }

    public String getSig() {
        return sig;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
