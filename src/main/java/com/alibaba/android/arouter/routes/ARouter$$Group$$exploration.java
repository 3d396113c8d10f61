/*
 * Registers the /exploration/all activity route in the caller's map; its one declared parameter,
 * only_me, carries code 3.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.main.colearning.ExploreFlowListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$exploration implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A put under a key already in the map replaces that entry, so this path must not be reused by
    // another put into the same map.
    atlas.put("/exploration/all", RouteMeta.build(RouteType.ACTIVITY, ExploreFlowListActivity.class, "/exploration/all", "exploration", new HashMap<String, Integer>() {{put("only_me", 3); }}, -1, -2147483648));
  }
}
