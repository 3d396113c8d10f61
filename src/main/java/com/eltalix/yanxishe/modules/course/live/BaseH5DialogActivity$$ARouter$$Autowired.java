/*
 * Copies the launching Intent's extras into the fields of a BaseH5DialogActivity passed to inject.
 * Each field keeps its current value when its extra is absent.
 */
package com.eltalix.yanxishe.modules.course.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class BaseH5DialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    // Any target that is not a BaseH5DialogActivity makes this cast throw ClassCastException.
    BaseH5DialogActivity substitute = (BaseH5DialogActivity)target;
    // String extras go through getExtras, which is checked for null first. The float and int
    // getters fall back to their default argument when either the extra or the whole Bundle is
    // missing.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("h5_url", substitute.url);
    substitute.scale = substitute.getIntent().getFloatExtra("aspect_ratio", substitute.scale);
    substitute.allowSave = substitute.getIntent().getIntExtra("allow_local", substitute.allowSave);
    substitute.allowShare = substitute.getIntent().getIntExtra("allow_share", substitute.allowShare);
    substitute.buttonName = substitute.getIntent().getExtras() == null ? substitute.buttonName : substitute.getIntent().getExtras().getString("share_btn", substitute.buttonName);
    substitute.popName = substitute.getIntent().getExtras() == null ? substitute.popName : substitute.getIntent().getExtras().getString("pop_name", substitute.popName);
    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("page_id", substitute.pageId);
  }
}
