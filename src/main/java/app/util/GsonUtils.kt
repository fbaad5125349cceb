/*
 * Wraps one shared Gson instance. fromJson logs any parse exception and returns null instead of
 * throwing, while toJson lets its errors propagate.
 */
package app.util

import app.common.VLog
import com.google.gson.Gson

object GsonUtils {
    private val gson: Gson = Gson()

    fun <T> fromJson(gsonString: String, cls: Class<T>): T? {
        var bean: T? = null
        try {
            bean = gson.fromJson(gsonString, cls)
        } catch (e: Exception) {
            VLog.error("GsonUtils", "toBean $e")
        }
        return bean
    }

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }
}
