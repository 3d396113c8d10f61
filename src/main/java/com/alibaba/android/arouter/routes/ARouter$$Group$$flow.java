/*
 * Registers the /flow/edit activity route in the flow group, with two declared parameters: url
 * with code 8 and param_from_home_center with code 0.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.editor.CourseAppraiseEditorActivity2;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$flow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map uses double-brace initialization, which creates an anonymous HashMap
    // subclass and fills it in its instance initializer.
    atlas.put("/flow/edit", RouteMeta.build(RouteType.ACTIVITY, CourseAppraiseEditorActivity2.class, "/flow/edit", "flow", new HashMap<String, Integer>() {{put("url", 8); put("param_from_home_center", 0); }}, -1, -2147483648));
  }
}
