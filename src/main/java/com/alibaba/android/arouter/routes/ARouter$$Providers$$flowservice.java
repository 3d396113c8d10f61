package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.modules.flow.FlowEditServiceImp;

import java.util.Map;

/** Provider index of the group "flowservice": the service interface, by name, to its route. */
public class ARouter$$Providers$$flowservice implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.eltalix.yanxishe.service.flow.FlowEditService", RouteMeta.build(RouteType.PROVIDER, FlowEditServiceImp.class, "/flowservice/flow", "flowservice", null, -1, -2147483648));
  }
}
