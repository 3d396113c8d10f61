/*
 * Network response bean whose only behaviour is that hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.account2.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class AuthCodeResult extends BaseNetData {
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
