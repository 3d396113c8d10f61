/*
 * Sets an OtherAppActivity's appUrl from the "app_url" string extra of its launching intent,
 * keeping the existing value when there is no extras bundle or no such key.
 */
package com.eltalix.yanxishe.arouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class OtherAppActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    OtherAppActivity substitute = (OtherAppActivity)target;
    substitute.appUrl = substitute.getIntent().getExtras() == null ? substitute.appUrl : substitute.getIntent().getExtras().getString("app_url", substitute.appUrl);
  }
}
