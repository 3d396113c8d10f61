/*
 * Registers /home/default, the only route of the home group, mapping it to MainActivity with a
 * single linkPageUrl parameter of code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry in these groups passes -1 and Integer.MIN_VALUE as the last two arguments.
    atlas.put("/home/default", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/default", "home", new HashMap<String, Integer>() {{put("linkPageUrl", 8); }}, -1, -2147483648));
  }
}
