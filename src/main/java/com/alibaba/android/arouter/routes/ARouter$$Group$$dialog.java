package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.DialogRedirectActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$dialog implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dialog/redirect", RouteMeta.build(RouteType.ACTIVITY, DialogRedirectActivity.class, "/dialog/redirect", "dialog", new HashMap<String, Integer>() {{put("tips_title", 8); put("tips_msg", 8); put("content_color", 8); put("left_color", 8); put("right_color", 8); put("right_url", 8); put("left_url", 8); put("right_button", 8); put("left_button", 8); put("left_close", 3); put("right_close", 3); }}, -1, -2147483648));
    // Action route: ToastInterceptor shows tips_msg as a toast (type 0 success, 1 error, 2 warning)
    // and stops there.
    atlas.put("/dialog/toast", RouteMeta.build(RouteType.ACTIVITY, DialogRedirectActivity.class, "/dialog/toast", "dialog", new HashMap<String, Integer>() {{put("tips_msg", 8); put("type", 8); }}, -1, -2147483648));
  }
}
