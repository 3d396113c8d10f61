package com.eltalix.yanxishe.connect

/**
 * <p>
 *     网络请求状态类，用于区分请求结果
 * </p>
 *
 */
sealed class ResultState<out T> {

    /**
     * 初始化
     */
    object Idle : ResultState<Nothing>()

    /**
     * 加载中
     */
    object Loading : ResultState<Nothing>()

    /**
     * 加载开始，携带请求码
     */
    data class LoadingList(val requestCode: Int = 0) : ResultState<Nothing>()

    /**
     * 加载成功
     * @param data 返回数据
     */
    data class Success<out T>(val data: T?, val requestCode: Int = 0) : ResultState<T>()

    /**
     * 加载失败
     * @param throwable 失败信息
     * @param requestCode 请求码
     */
    data class Failure(val throwable: Throwable?, val requestCode: Int = 0) :
        ResultState<Nothing>()

}
