package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.arouter.PathReplaceServiceImpl;

import java.util.Map;

/** Provider index of the group "pathservice": the service interface, by name, to its route. */
public class ARouter$$Providers$$pathservice implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/pathservice/replace", "pathservice", null, -1, -2147483648));
  }
}
