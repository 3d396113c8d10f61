package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.OtherAppActivity;

import java.util.HashMap;
import java.util.Map;

/** Action route: OtherAppInterceptor opens the app named by app_url. */
public class ARouter$$Group$$open implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/open/app", RouteMeta.build(RouteType.ACTIVITY, OtherAppActivity.class, "/open/app", "open", new HashMap<String, Integer>() {{put("app_url", 8); }}, -1, -2147483648));
  }
}
