package com.eltalix.yanxishe.modules.replay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

/**
 * ARouter's injector for VideoReplayActivity (what its annotation processor makes): course_id.
 */
public class VideoReplayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    VideoReplayActivity substitute = (VideoReplayActivity)target;
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
  }
}
