/*
 * Registers /updateservice/check as a provider route, mapping the path to the
 * AppUpdateHelpServiceImpl class rather than an activity. Like the flowservice provider, it
 * declares no parameters and passes null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.customer.AppUpdateHelpServiceImpl;

import java.util.Map;

public class ARouter$$Group$$updateservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/updateservice/check", RouteMeta.build(RouteType.PROVIDER, AppUpdateHelpServiceImpl.class, "/updateservice/check", "updateservice", null, -1, -2147483648));
  }
}
