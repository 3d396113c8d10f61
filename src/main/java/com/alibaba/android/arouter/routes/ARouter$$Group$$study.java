/*
 * Registers the /study/secondlist activity route in the study group, which declares page_title
 * with code 8 and card_id with code 3.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.main.colearning.MoreColearningListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$study implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map is a new HashMap for each route, created each time loadInto runs.
    atlas.put("/study/secondlist", RouteMeta.build(RouteType.ACTIVITY, MoreColearningListActivity.class, "/study/secondlist", "study", new HashMap<String, Integer>() {{put("page_title", 8); put("card_id", 3); }}, -1, -2147483648));
  }
}
