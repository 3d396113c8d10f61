/*
 * Reads a JSON string as Base64, gunzips it, logs the text and lets the Gson context map the
 * result to the list of flow entries.
 */
package com.eltalix.yanxishe.modules.flow.entity

import android.util.Base64

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.tools.GzipUtils

import java.lang.reflect.Type

class ZipFlowsJsonDeserializer : JsonDeserializer<List<FlowDetail>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<FlowDetail>? {
        try {
            json?.let {
                val zipStr = it.asString
                val decodeByte = Base64.decode(zipStr, Base64.DEFAULT)
                val gunzipToString = GzipUtils.gunzipToString(decodeByte)
                KLogger.logFileTagged("ZipFlowsJsonDeserializer", gunzipToString)
                // typeOfT is the annotated field's List type, so the context builds every
                // FlowDetail from the decoded array.
                return context?.deserialize(JsonParser.parseString(gunzipToString.toString()), typeOfT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
