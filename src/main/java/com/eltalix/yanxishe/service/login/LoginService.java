package com.eltalix.yanxishe.service.login;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Declares no methods; it is only registered and looked up as an ARouter provider.
 */
public interface LoginService extends IProvider {
}
