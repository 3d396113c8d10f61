package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.web.arouter.WebInterceptor;

import java.util.Map;

/** Interceptor index of the web module: priority to interceptor. */
public class ARouter$$Interceptors$$web implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(55, WebInterceptor.class);
  }
}
