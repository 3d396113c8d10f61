package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.pay.JoinServiceImp;

import java.util.Map;

public class ARouter$$Group$$joinservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/joinservice/pay", RouteMeta.build(RouteType.PROVIDER, JoinServiceImp.class, "/joinservice/pay", "joinservice", null, -1, -2147483648));
  }
}
