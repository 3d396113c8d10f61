/*
 * Copies the "room_id" string extra and the "is_invite" int extra from the launching intent into a
 * CommonDiscuss2Activity; a field keeps its current value when its extra is missing.
 */
package com.eltalix.yanxishe.arouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CommonDiscuss2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CommonDiscuss2Activity substitute = (CommonDiscuss2Activity)target;
    substitute.room_id = substitute.getIntent().getExtras() == null ? substitute.room_id : substitute.getIntent().getExtras().getString("room_id", substitute.room_id);
    // getIntExtra returns the given default when there is no extras bundle, so unlike the string
    // read above this line needs no null check.
    substitute.is_invite = substitute.getIntent().getIntExtra("is_invite", substitute.is_invite);
  }
}
