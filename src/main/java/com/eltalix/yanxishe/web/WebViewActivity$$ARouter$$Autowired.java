/*
 * Copies WebViewActivity's intent extras into its @Autowired fields by key. Each field keeps its
 * current value as the default when the extras are null or the key is absent. "url" fills both
 * mBaseUrl and mBaseOriginalUrl, and "is_fragment" is read as an int.
 */
package com.eltalix.yanxishe.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity) target;
    // Example: extras holding only "url" set both url fields and leave mBaseTitle as it was.
    substitute.mBaseTitle =
        null == substitute.getIntent().getExtras() ? substitute.mBaseTitle
            : substitute.getIntent().getExtras().getString("title", substitute.mBaseTitle);
    // getIntExtra falls back to the default by itself when there are no extras, so this read needs
    // no null check.
    substitute.isFragment =
        substitute.getIntent().getIntExtra("is_fragment", substitute.isFragment);
    substitute.mBaseUrl =
        null == substitute.getIntent().getExtras() ? substitute.mBaseUrl
            : substitute.getIntent().getExtras().getString("url", substitute.mBaseUrl);
    substitute.mBaseOriginalUrl =
        null == substitute.getIntent().getExtras() ? substitute.mBaseOriginalUrl
            : substitute.getIntent().getExtras().getString("url", substitute.mBaseOriginalUrl);
    substitute.mBasePageId =
        null == substitute.getIntent().getExtras() ? substitute.mBasePageId
            : substitute.getIntent().getExtras().getString("page_id", substitute.mBasePageId);
    substitute.mEntrance =
        null == substitute.getIntent().getExtras() ? substitute.mEntrance
            : substitute.getIntent().getExtras().getString("entrance", substitute.mEntrance);
    substitute.mPageFrom =
        null == substitute.getIntent().getExtras() ? substitute.mPageFrom
            : substitute.getIntent().getExtras().getString("page_from", substitute.mPageFrom);
    substitute.mAppChannel =
        null == substitute.getIntent().getExtras() ? substitute.mAppChannel
            : substitute.getIntent().getExtras().getString("app_channel", substitute.mAppChannel);
  }
}
