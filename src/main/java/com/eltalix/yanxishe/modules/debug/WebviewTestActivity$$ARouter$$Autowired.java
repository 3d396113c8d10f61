/*
 * Copies the "title", "url" and "page_id" string extras from a WebviewTestActivity's launching
 * intent into its matching public fields. A field keeps its current value when the intent has no
 * extras bundle, or when that key is missing, because that value is the getString default.
 */
package com.eltalix.yanxishe.modules.debug;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class WebviewTestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast throws if inject receives any object other than this activity type.
    WebviewTestActivity substitute = (WebviewTestActivity)target;
    substitute.mTitle = substitute.getIntent().getExtras() == null ? substitute.mTitle : substitute.getIntent().getExtras().getString("title", substitute.mTitle);
    substitute.mUrl = substitute.getIntent().getExtras() == null ? substitute.mUrl : substitute.getIntent().getExtras().getString("url", substitute.mUrl);
    substitute.mPageId = substitute.getIntent().getExtras() == null ? substitute.mPageId : substitute.getIntent().getExtras().getString("page_id", substitute.mPageId);
  }
}
