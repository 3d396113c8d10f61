package com.eltalix.yanxishe.modules.discussroomv2;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

/**
 * ARouter's injector for DiscussRoomV2Activity (what its annotation processor makes): room_id,
 * is_invite, guide.
 */
public class DiscussRoomV2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    DiscussRoomV2Activity substitute = (DiscussRoomV2Activity)target;
    substitute.mRoomId = substitute.getIntent().getExtras() == null ? substitute.mRoomId : substitute.getIntent().getExtras().getString("room_id", substitute.mRoomId);
    substitute.mIsInvite = substitute.getIntent().getIntExtra("is_invite", substitute.mIsInvite);
    substitute.mGuide = substitute.getIntent().getExtras() == null ? substitute.mGuide : substitute.getIntent().getExtras().getString("guide", substitute.mGuide);
  }
}
