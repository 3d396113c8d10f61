/*
 * Copies the video_url extra from the launching intent into SimpleVideoActivity.mVideoUrl. If the
 * intent has no extras, or has extras without that key, the field keeps its current value.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.simple;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class SimpleVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    SimpleVideoActivity substitute = (SimpleVideoActivity)target;
    substitute.mVideoUrl = substitute.getIntent().getExtras() == null ? substitute.mVideoUrl : substitute.getIntent().getExtras().getString("video_url", substitute.mVideoUrl);
  }
}
