/*
 * Base class for named MMKV-backed stores. It opens one MMKV instance lazily and provides typed
 * put and get pairs. Lists and maps are stored as Gson JSON strings, and Parcelables go through
 * MMKV encoding.
 */
package app.preferences

import android.os.Parcelable
import app.context.AppContext
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV

abstract class MmkvStore(val name: String, mode: Int = MMKV.SINGLE_PROCESS_MODE) {

    /**
     * Recomputed on every read; for example, name common in package p gives p.common. The mmkv
     * property uses it once, when the store is first opened.
     */
    val mmkvId: String
        get() = "${AppContext.packageName}.$name"

    /**
     * Opened on first use, so AppContext.packageName must be available before any value is read or
     * written.
     */
    val mmkv: MMKV by lazy { MMKV.mmkvWithID(mmkvId, mode) }

    val jsonParser: JsonParser by lazy { JsonParser() }
    val gson: Gson by lazy { Gson() }

    fun <T> putList(key: String, value: List<T>) {
        mmkv.putString(key, gson.toJson(value))
    }

    /**
     * An absent or empty entry gives defValue, and any parse failure also gives defValue rather
     * than a partial list. The classType argument is needed because T is erased at runtime.
     */
    fun <T> getList(key: String, classType: Class<T>, defValue: List<T>): List<T> {
        val valueStr = mmkv.getString(key, "")
        if (valueStr.isNullOrEmpty()) {
            return defValue
        }
        val list = ArrayList<T>()
        try{
            val array = jsonParser.parse(valueStr).asJsonArray
            array?.forEach { list.add(gson.fromJson(it.toString(), classType)) }
        }catch (e: Exception){
            return defValue
        }
        return list
    }

    public fun <K, V> putMap(key: String, value: Map<K, V>) {
        mmkv.putString(key, gson.toJson(value))
    }

    public fun <K, V> getMap(
        key: String,
        keyType: Class<K>,
        valueType: Class<V>,
        defValue: Map<K, List<V>>
    ): Map<K, List<V>> {
        val valueStr = mmkv.getString(key, "")
        if (valueStr.isNullOrEmpty()) {
            return defValue
        }
        // Expects a JSON object whose values are arrays. The LinkedHashMap keeps the stored key
        // order.
        val map = LinkedHashMap<K, List<V>>()
        try {
            val jsonMap = jsonParser.parse(valueStr).asJsonObject
            for (entry in jsonMap.entrySet()) {
                val list = ArrayList<V>()
                // Each value is reparsed as an array, so a value that is not an array throws and
                // the whole map falls back to defValue.
                val array = jsonParser.parse(entry.value.toString()).asJsonArray
                array?.forEach { list.add(gson.fromJson(it.toString(), valueType)) }
                // Keys are stored as JSON strings and parsed with keyType; for example, key 5 read
                // with Int gives 5.
                map[gson.fromJson(entry.key, keyType)] = list
            }
        }catch (e: Exception){
            return defValue
        }
        return map
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv.putBoolean(key, value)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        mmkv.putLong(key, value)
    }

    fun getLong(key: String, defValue: Long): Long {
        return mmkv.getLong(key, defValue)
    }

    fun putString(key: String, value: String) {
        mmkv.putString(key, value)
    }

    fun getString(key: String, defValue: String): String {
        // MMKV can return null here, and that null is mapped to defValue.
        return mmkv.getString(key, defValue) ?: defValue
    }

    fun putInt(key: String, value: Int) {
        mmkv.putInt(key, value)
    }

    fun getInt(key: String, defValue: Int): Int {
        return mmkv.getInt(key, defValue)
    }

    fun <T : Parcelable> putParcelable(key: String, parcelable: T?) {
        mmkv.encode(key, parcelable)
    }

    fun <T: Parcelable> getParcelable(key: String, tClass: Class<T>): T? = mmkv.decodeParcelable(key, tClass)
}
