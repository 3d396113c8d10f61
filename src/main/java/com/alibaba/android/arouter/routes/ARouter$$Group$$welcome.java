/*
 * Registers /welcome/start, the welcome group's single route, as an activity route to
 * WelcomeActivity with no declared parameters, so its parameter map argument is null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.welcome.WelcomeActivity;

import java.util.Map;

public class ARouter$$Group$$welcome implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/welcome/start", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/welcome/start", "welcome", null, -1, -2147483648));
  }
}
