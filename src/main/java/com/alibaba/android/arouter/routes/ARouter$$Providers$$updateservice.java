package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.modules.customer.AppUpdateHelpServiceImpl;

import java.util.Map;

/** Provider index of the group "updateservice": the service interface, by name, to its route. */
public class ARouter$$Providers$$updateservice implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.eltalix.yanxishe.service.other.AppUpdateHelpService", RouteMeta.build(RouteType.PROVIDER, AppUpdateHelpServiceImpl.class, "/updateservice/check", "updateservice", null, -1, -2147483648));
  }
}
