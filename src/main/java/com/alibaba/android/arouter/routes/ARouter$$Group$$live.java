/*
 * Adds the /live/flowlist activity route to the map under group live, declaring source_value with
 * code 8 and source_type with code 3.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.flow.FlowListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map is a HashMap, so the order of its entries is not kept.
    atlas.put("/live/flowlist", RouteMeta.build(RouteType.ACTIVITY, FlowListActivity.class, "/live/flowlist", "live", new HashMap<String, Integer>() {{put("source_value", 8); put("source_type", 3); }}, -1, -2147483648));
  }
}
