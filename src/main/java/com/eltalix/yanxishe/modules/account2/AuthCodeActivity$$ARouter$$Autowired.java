/*
 * Copies AuthCodeActivity's routed fields from the extras of the intent that launched it, under
 * the keys "phone", "phone_with_country" and "biz_type". When the intent has no extras bundle, or
 * a key is missing, the field keeps the value it already had.
 */
package com.eltalix.yanxishe.modules.account2;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class AuthCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be an AuthCodeActivity, or this cast throws ClassCastException.
    AuthCodeActivity substitute = (AuthCodeActivity)target;
    substitute.phoneNumber = substitute.getIntent().getExtras() == null ? substitute.phoneNumber : substitute.getIntent().getExtras().getString("phone", substitute.phoneNumber);
    substitute.phoneNumberWithCountryCode = substitute.getIntent().getExtras() == null ? substitute.phoneNumberWithCountryCode : substitute.getIntent().getExtras().getString("phone_with_country", substitute.phoneNumberWithCountryCode);
    substitute.bizType = substitute.getIntent().getExtras() == null ? substitute.bizType : substitute.getIntent().getExtras().getString("biz_type", substitute.bizType);
  }
}
