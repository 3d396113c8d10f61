package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.arouter.JsonServiceImpl;

import java.util.Map;

/** Provider index of the group "serialization": the service interface, by name, to its route. */
public class ARouter$$Providers$$serialization implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/serialization/service", "serialization", null, -1, -2147483648));
  }
}
