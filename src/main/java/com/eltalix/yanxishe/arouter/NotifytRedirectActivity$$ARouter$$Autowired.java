/*
 * Copies the "name" and "page_ids" string extras into actionName and pageIds, and the
 * "need_position" int extra into needPosition, on a NotifytRedirectActivity; a missing extra
 * leaves its field unchanged.
 */
package com.eltalix.yanxishe.arouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class NotifytRedirectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    NotifytRedirectActivity substitute = (NotifytRedirectActivity)target;
    // The string reads need the null check on getExtras(), since getString is called on the bundle
    // itself.
    substitute.actionName = substitute.getIntent().getExtras() == null ? substitute.actionName : substitute.getIntent().getExtras().getString("name", substitute.actionName);
    substitute.pageIds = substitute.getIntent().getExtras() == null ? substitute.pageIds : substitute.getIntent().getExtras().getString("page_ids", substitute.pageIds);
    // getIntExtra tolerates a missing extras bundle and returns the current needPosition, so no
    // check is needed here.
    substitute.needPosition = substitute.getIntent().getIntExtra("need_position", substitute.needPosition);
  }
}
