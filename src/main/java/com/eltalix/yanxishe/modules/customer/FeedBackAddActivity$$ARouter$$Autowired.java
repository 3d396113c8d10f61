/*
 * Copies the "id" int extra from the target activity's launch Intent into its id field, keeping
 * the field's current value when the extra is absent.
 */
package com.eltalix.yanxishe.modules.customer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedBackAddActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedBackAddActivity substitute = (FeedBackAddActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}
