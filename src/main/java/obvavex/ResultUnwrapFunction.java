/*
 * Unwraps an HttpResult into its data bean as an RxJava mapping step.
 */
package obvavex;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.exceptions.ApiException;

import io.reactivex.functions.Function;

/**
 * 请求结果拆包转换成DataBean
 * 如果有问题，抛出网络异常
 */
public class ResultUnwrapFunction<E extends BaseNetData> implements Function<HttpResult<E>, E> {
    @Override
    public E apply(HttpResult<E> response) throws Exception {
        // 处理接口逻辑错误，抛出异常
        ApiException.dealApiException(response);
        // Reached only if dealApiException returns normally; any exception it throws propagates
        // out of apply.
        return response.getData();
    }
}
