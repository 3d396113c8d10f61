package com.eltalix.yanxishe.modules.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

/**
 * ARouter's injector for UserFlowListActivity (what its annotation processor makes): target_user_id.
 */
public class UserFlowListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    UserFlowListActivity substitute = (UserFlowListActivity)target;
    substitute.mDestUserId = substitute.getIntent().getExtras() == null ? substitute.mDestUserId : substitute.getIntent().getExtras().getString("target_user_id", substitute.mDestUserId);
  }
}
