/*
 * Registers a provider route rather than an activity: /flowservice/flow resolves to the
 * FlowEditServiceImp class and declares no parameters, so its parameter map is null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.flow.FlowEditServiceImp;

import java.util.Map;

public class ARouter$$Group$$flowservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/flowservice/flow", RouteMeta.build(RouteType.PROVIDER, FlowEditServiceImp.class, "/flowservice/flow", "flowservice", null, -1, -2147483648));
  }
}
