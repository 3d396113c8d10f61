package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.modules.pay.JoinServiceImp;

import java.util.Map;

/** Provider index of the group "joinservice": the service interface, by name, to its route. */
public class ARouter$$Providers$$joinservice implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.eltalix.yanxishe.service.join.JoinService", RouteMeta.build(RouteType.PROVIDER, JoinServiceImp.class, "/joinservice/pay", "joinservice", null, -1, -2147483648));
  }
}
