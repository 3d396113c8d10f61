/*
 * Registers /flowmanager/list as an activity route in the flowmanager group, with page_title as
 * its one declared parameter, code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.mine.FlowManagerActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$flowmanager implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The first path segment and the group argument are the same string, flowmanager.
    atlas.put("/flowmanager/list", RouteMeta.build(RouteType.ACTIVITY, FlowManagerActivity.class, "/flowmanager/list", "flowmanager", new HashMap<String, Integer>() {{put("page_title", 8); }}, -1, -2147483648));
  }
}
