package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Route index of the group "yanxishewx". */
public class ARouter$$Root$$yanxishewx implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("yanxishewx", ARouter$$Group$$yanxishewx.class);
  }
}
