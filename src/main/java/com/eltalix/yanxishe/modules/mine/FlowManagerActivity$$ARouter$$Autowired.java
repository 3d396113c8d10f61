package com.eltalix.yanxishe.modules.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

/**
 * ARouter's injector for FlowManagerActivity (what its annotation processor makes): page_title.
 */
public class FlowManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    FlowManagerActivity substitute = (FlowManagerActivity)target;
    substitute.mPageTitle = substitute.getIntent().getExtras() == null ? substitute.mPageTitle : substitute.getIntent().getExtras().getString("page_title", substitute.mPageTitle);
  }
}
