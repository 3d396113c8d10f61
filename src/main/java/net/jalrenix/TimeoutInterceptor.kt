/*
 * Lets one OkHttp call override the chain's connect, read and write timeouts. Each value starts as
 * the chain's current setting and is replaced by its header when that header parses as an integer.
 * The adjusted chain then proceeds with the unchanged request.
 */
package net.jalrenix

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 *
 * 自动添加超时参数 interceptor
 * 超时参数直接通过在请求Header中添加 CONNECT_TIMEOUT, READ_TIMEOUT, WRITE_TIMEOUT
 */
class TimeoutInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var connectTimeout = chain.connectTimeoutMillis()
        var readTimeout = chain.readTimeoutMillis()
        var writeTimeout = chain.writeTimeoutMillis()

        val originalRequest = chain.request()
        val newConnectParam = originalRequest.headers["CONNECT_TIMEOUT"]
        val newReadParam = originalRequest.headers["READ_TIMEOUT"]
        val newWriteParam = originalRequest.headers["WRITE_TIMEOUT"]

        // A value such as "5s" throws NumberFormatException, which is printed while the chain's
        // value is kept; "15000" means 15 seconds because every value is applied as milliseconds.
        if (newConnectParam != null && newConnectParam.isNotEmpty()) {
            try {
                connectTimeout = newConnectParam.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (newReadParam != null && newReadParam.isNotEmpty()) {
            try {
                readTimeout = newReadParam.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        if (newWriteParam != null && newWriteParam.isNotEmpty()) {
            try {
                writeTimeout = newWriteParam.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // The timeout headers stay on the request, so they are sent along with it.
        return chain
            .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(originalRequest)
    }
}
