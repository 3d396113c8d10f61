/*
 * Registers /preview/image as an activity route with seven declared parameters. images uses code
 * 9, index and share_source use code 3, and the other four use code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.LookImageActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$preview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // images is the only parameter in the shown groups declared with code 9.
    atlas.put("/preview/image", RouteMeta.build(RouteType.ACTIVITY, LookImageActivity.class, "/preview/image", "preview", new HashMap<String, Integer>() {{put("images", 9); put("content_type", 8); put("share_obj_type", 8); put("index", 3); put("page_from", 8); put("share_source", 3); put("course_id", 8); }}, -1, -2147483648));
  }
}
