package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.NotifytRedirectActivity;

import java.util.HashMap;
import java.util.Map;

/** Action route: NotifyInterceptor tells the pages in page_ids of the action name. */
public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/push/global/notify", RouteMeta.build(RouteType.ACTIVITY, NotifytRedirectActivity.class, "/push/global/notify", "push", new HashMap<String, Integer>() {{put("name", 8); put("page_ids", 8); put("need_position", 3); }}, -1, -2147483648));
  }
}
