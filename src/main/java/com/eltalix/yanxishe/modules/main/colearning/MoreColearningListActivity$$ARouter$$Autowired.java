package com.eltalix.yanxishe.modules.main.colearning;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

/**
 * ARouter's injector for MoreColearningListActivity (what its annotation processor makes):
 * page_title, card_id.
 */
public class MoreColearningListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    MoreColearningListActivity substitute = (MoreColearningListActivity)target;
    substitute.mPageTitle = substitute.getIntent().getExtras() == null ? substitute.mPageTitle : substitute.getIntent().getExtras().getString("page_title", substitute.mPageTitle);
    substitute.mCardId = substitute.getIntent().getIntExtra("card_id", substitute.mCardId);
  }
}
