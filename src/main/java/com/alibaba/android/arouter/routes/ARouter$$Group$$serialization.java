package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.JsonServiceImpl;

import java.util.Map;

public class ARouter$$Group$$serialization implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/serialization/service", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/serialization/service", "serialization", null, -1, -2147483648));
  }
}
