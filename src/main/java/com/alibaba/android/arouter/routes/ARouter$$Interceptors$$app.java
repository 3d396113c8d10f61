package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.arouter.interceptor.DefaultInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.Discuss2RoomIntercepter;
import com.eltalix.yanxishe.arouter.interceptor.WxInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.OtherAppInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.ToastInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.NotifyInterceptor;

import java.util.Map;

/** Interceptor index of the app module: priority to interceptor. */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, DefaultInterceptor.class);
    interceptors.put(3, Discuss2RoomIntercepter.class);
    interceptors.put(7, WxInterceptor.class);
    interceptors.put(9, OtherAppInterceptor.class);
    interceptors.put(10, ToastInterceptor.class);
    interceptors.put(57, NotifyInterceptor.class);
  }
}
