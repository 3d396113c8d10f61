/*
 * Copies the intent extras "url" and "param_from_home_center" into the activity's fields, using
 * each field's current value when its extra is missing.
 */
package com.eltalix.yanxishe.editor

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `CourseAppraiseEditorActivity2$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = Router.getInstance().navigation(SerializationService::class.java)
    val substitute = target as CourseAppraiseEditorActivity2
    // With no extras bundle at all, editorUrl keeps its current value.
    substitute.editorUrl = if (null == substitute.intent.extras) substitute.editorUrl else substitute.intent.extras!!.getString("url", substitute.editorUrl)
    substitute.fromHomeCenter = substitute.intent.getBooleanExtra("param_from_home_center", substitute.fromHomeCenter!!)
  }
}
