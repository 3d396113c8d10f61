/*
 * Registers the two activity routes of the login group: /login/author declares phone_with_country,
 * phone and biz_type, all with code 8, and /login/phone declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.account2.AuthCodeActivity;
import com.eltalix.yanxishe.modules.account2.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/author", RouteMeta.build(RouteType.ACTIVITY, AuthCodeActivity.class, "/login/author", "login", new HashMap<String, Integer>() {{put("phone_with_country", 8); put("phone", 8); put("biz_type", 8); }}, -1, -2147483648));
    // In every route here that has no declared parameters, the parameter map argument is null
    // rather than an empty map.
    atlas.put("/login/phone", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/phone", "login", null, -1, -2147483648));
  }
}
