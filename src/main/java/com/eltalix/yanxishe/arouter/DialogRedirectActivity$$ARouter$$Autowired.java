/*
 * Fills the fields of a DialogRedirectActivity from its launching intent. It reads nine string
 * extras: title, message, three colors, two URLs and two button labels. It also reads two int
 * flags that say whether each button closes the previous activity. A field keeps its current value
 * when its extra is missing.
 */
package com.eltalix.yanxishe.arouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class DialogRedirectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    DialogRedirectActivity substitute = (DialogRedirectActivity)target;
    // Each string is read only when getExtras() is non-null and falls back to the field's existing
    // value, so a value the caller did not supply stays null.
    substitute.tipsTitle = substitute.getIntent().getExtras() == null ? substitute.tipsTitle : substitute.getIntent().getExtras().getString("tips_title", substitute.tipsTitle);
    substitute.tipsMessage = substitute.getIntent().getExtras() == null ? substitute.tipsMessage : substitute.getIntent().getExtras().getString("tips_msg", substitute.tipsMessage);
    substitute.contentColor = substitute.getIntent().getExtras() == null ? substitute.contentColor : substitute.getIntent().getExtras().getString("content_color", substitute.contentColor);
    substitute.leftColor = substitute.getIntent().getExtras() == null ? substitute.leftColor : substitute.getIntent().getExtras().getString("left_color", substitute.leftColor);
    substitute.rightColor = substitute.getIntent().getExtras() == null ? substitute.rightColor : substitute.getIntent().getExtras().getString("right_color", substitute.rightColor);
    substitute.rightUrl = substitute.getIntent().getExtras() == null ? substitute.rightUrl : substitute.getIntent().getExtras().getString("right_url", substitute.rightUrl);
    substitute.leftUrl = substitute.getIntent().getExtras() == null ? substitute.leftUrl : substitute.getIntent().getExtras().getString("left_url", substitute.leftUrl);
    substitute.rightButtonMsg = substitute.getIntent().getExtras() == null ? substitute.rightButtonMsg : substitute.getIntent().getExtras().getString("right_button", substitute.rightButtonMsg);
    substitute.leftButtonMsg = substitute.getIntent().getExtras() == null ? substitute.leftButtonMsg : substitute.getIntent().getExtras().getString("left_button", substitute.leftButtonMsg);
    // getIntExtra falls back to the field's current value, 0 unless set, so a close happens only
    // when the caller passes exactly 1.
    substitute.leftClose = substitute.getIntent().getIntExtra("left_close", substitute.leftClose);
    substitute.rightClose = substitute.getIntent().getIntExtra("right_close", substitute.rightClose);
  }
}
