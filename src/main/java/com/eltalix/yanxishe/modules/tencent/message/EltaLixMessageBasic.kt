/*
 * Defines a generic IM message envelope that carries routing, relation, sender and version
 * metadata around a typed payload. The payload arrives either as plain data or in data_compress as
 * base64 text of gzipped JSON, which the nested Gson deserializer unpacks. Readers use data, which
 * prefers the unpacked payload. msgProtocolType is always derived from the numeric type. Senders
 * build an envelope from a protocol and can then call initBasicInfo to stamp device and app
 * details.
 */
package com.eltalix.yanxishe.modules.tencent.message

import android.util.Base64
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.JsonAdapter
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.tools.GzipUtils
import java.io.Serializable
import java.lang.reflect.Type
import net.jalrenix.DeviceInfo
import util.ActivityUtils
import util.AppContextHolder

open class EltaLixMessageBasic<T> : Serializable {

    var rel_type: Int = 0

    /**是否忽略rel id**/
    var ignore_rel: Int = 0
        private set
    var type: Int = 0

    /**发送客户端标识(DeviceInfo.getModel()_DeviceInfo.getDeviceId())**/
    var client_mode: String? = null

    /**消息时间戳**/
    var time_stamp: Long = 0

    /**消息版本号 0 .初始版本**/
    var message_version: Int = 0

    /**用户当前app版本**/
    var app_version: String? = null

    /**消息路由**/
    var messageRoute: MessageRoute? = null

    /**关联id**/
    var rel_id: String? = null

    /**消息优先级**/
    var msgPriority = 2

    /**
     * Reading returns data_compress whenever Gson filled it, so any value assigned here is hidden
     * by a non-null compressed payload.
     */
    var data: T? = null
        get() = if (null != data_compress) data_compress else field

    /**
     * 压缩后的数据，通过ZipJsonDeserializer反序列化解析
     */
    @JsonAdapter(ZipJsonDeserializer::class)
    var data_compress: T? = null
        private set

    /**
     * The getter ignores the stored value and looks the protocol up from type on each read, so it
     * follows later changes to type.
     */
    var msgProtocolType: MessageProtocol? = null
        get() {
            return MessageProtocol.get(type)
        }

    constructor()


    /**
     * Stores the protocol's numeric code in type, which is what the msgProtocolType getter reads
     * back.
     */
    constructor(msgProtocolType: MessageProtocol) {
        type = msgProtocolType.protocol
        this.msgProtocolType = msgProtocolType
    }

    constructor(msgProtocolType: MessageProtocol,
                time_stamp: Long,
                rel_id: String?,
                rel_type: Int) : this(msgProtocolType) {
        this.time_stamp = time_stamp
        this.rel_id = rel_id
        this.rel_type = rel_type
    }


    /**
     * Sets the relation and timestamp and stamps the sender. client_mode joins the device model
     * and device id with an underscore, app_version comes from the application context, and
     * message_version is reset to 0. No constructor fills the sender fields.
     */
    fun initBasicInfo(time_stamp: Long, rel_type: Int, relId: String) {
        this.rel_type = rel_type
        this.rel_id = relId
        this.time_stamp = time_stamp
        client_mode = DeviceInfo.getModel() + "_" + DeviceInfo.getDeviceId()
        app_version = ActivityUtils.getVersionName(AppContextHolder.getInstance().context)
        message_version = 0
    }

    override fun toString(): String {
        return "EltaLixMessageBasic{" +
                "ignore_rel=$ignore_rel" +
                ", type=$type" +
                ", client_mode='$client_mode'" +
                ", time_stamp=$time_stamp" +
                ", message_version=$message_version" +
                ", app_version='$app_version'" +
                ", messageRoute=$messageRoute" +
                ", rel_type=$rel_type" +
                ", data=$data" +
                ", data=$data_compress" +
                ", rel_id='$rel_id'" +
                '}'.toString()
    }

    companion object {
        /**课程**/
        const val CONTEXT_TYPE_COURSE = 1

        /**讨论**/
        const val CONTEXT_TYPE_DISCUSS = 4
    }


    /**
     * 用于解析压缩的json（Base64解码后解压，再反序列化）
     */
    class ZipJsonDeserializer : JsonDeserializer<Any> {
        /**
         * Expects a JSON string holding base64 of gzipped JSON. It decodes, gunzips and parses
         * that string, then hands the tree back to Gson as typeOfT. A null element, a non-string
         * element, bad base64 or gzip, or invalid JSON all return null, which leaves data reading
         * its plain field.
         */
        override fun deserialize(json: JsonElement?,
                                 typeOfT: Type?,
                                 ctx: JsonDeserializationContext?): Any? {
            var jsonParam: JsonElement? = null
            json?.let {
                try {
                    val decode = Base64.decode(it.asString, Base64.DEFAULT)
                    val stringBuilder = GzipUtils.gunzipToString(decode)
                    KLogger.logDebugText("解码后为-->$stringBuilder")
                    jsonParam = JsonParser.parseString(stringBuilder.toString())
                    return ctx?.deserialize(jsonParam, typeOfT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return null
        }
    }
}
