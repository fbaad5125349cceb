/*
 * Turns a JSON object into a BaseApiResponse by reading only its error_info and error_code fields.
 * An object or array error_info is deserialized into the response's first type argument, and any
 * other value is kept as a string message. Failures are logged and stored on the response instead
 * of thrown.
 */
package com.beltetix.common.network

import network2.BaseApiResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.common.VLog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 泛型反序列化器，解析 error_info 和 error_code
 */
class ApiDeserializerActualType<T : Any> : JsonDeserializer<BaseApiResponse<T?>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BaseApiResponse<T?> {
        //此处对json里的的错误信息类进行拦截，并且根据typeOfT的类型，对error_info的数据类进行
        // 解析（如果需要）
        val apiResponse = BaseApiResponse<T?>()
        try {
            // A non-object element, such as an array, makes asJsonObject throw into the catch
            // below.
            val jsonObject = json?.asJsonObject

            if (jsonObject != null) {
                //获取错误信息类
                val error_info = jsonObject["error_info"]
                if (error_info != null) {
                    //获取错误信息类的泛型的参数
                    val actualType: Type =
                        (typeOfT as ParameterizedType).actualTypeArguments[0]
                    // E.g. "error_info": "timeout" sets message; a JSON null here makes asString
                    // throw into the catch.
                    if (!error_info.isJsonObject && !error_info.isJsonArray) {
                        //不是json数据，取服务器返回的信息
                        apiResponse.message = error_info.asString
                    } else {
                        //具体的Json对象，按错误信息实体解析
                        apiResponse.errorInfo = context.deserialize(error_info, actualType)
                    }
                }

                // 手动获取“error_code”
               val  error_code = jsonObject["error_code"]
                if (error_code != null) {
                    apiResponse.errorCode = error_code.asInt
                }
            }
        } catch (e: Exception) {
            //error_info转换出错
            VLog.error("ApiDeserializerActualType","error_info 转换出错",e)
            // Fields set before the failure stay set, so a partly filled response is still
            // returned.
            apiResponse.throwable = e
        }
        return apiResponse
    }
}
