package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.OtherAppActivity;

import java.util.HashMap;
import java.util.Map;

/** Action route: WxInterceptor launches the WeChat mini program the link names. */
public class ARouter$$Group$$yanxishewx implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/yanxishewx/miniprogram", RouteMeta.build(RouteType.ACTIVITY, OtherAppActivity.class, "/yanxishewx/miniprogram", "yanxishewx", null, -1, -2147483648));
  }
}
