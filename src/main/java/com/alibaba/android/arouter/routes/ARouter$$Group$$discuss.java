/*
 * Adds one activity route, /discuss/transferrouting, to the router's path map under the discuss
 * group, declaring is_invite with code 3 and room_id with code 8; the map is filled in place and
 * nothing is returned.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.CommonDiscuss2Activity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$discuss implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/discuss/transferrouting", RouteMeta.build(RouteType.ACTIVITY, CommonDiscuss2Activity.class, "/discuss/transferrouting", "discuss", new HashMap<String, Integer>() {{put("is_invite", 3); put("room_id", 8); }}, -1, -2147483648));
  }
}
