/*
 * Factories for MmkvStore property delegates. Each one wraps a typed store getter and setter into
 * MmkvPropertyDelegate, and the lambdas receive the key from that delegate. For scalar types the
 * default is chosen on each read: defValue wins, then defValueProvider, then a fixed fallback.
 */
package app.preferences

import android.os.Parcelable
import kotlin.properties.ReadWriteProperty

/**
 * The reified T lets clazz default to T's class. A missing value reads as whatever getParcelable
 * returns, because no default is passed.
 */
inline fun <reified T : Parcelable> MmkvStore.parcelablePreference(
    clazz: Class<T> = T::class.java
): ReadWriteProperty<MmkvStore, T?> = MmkvPropertyDelegate(
    getter = { key -> getParcelable(key, clazz) },
    setter = { key, value -> putParcelable(key, value) }
)

fun MmkvStore.booleanPreference(
    defValue: Boolean? = null,
    defValueProvider: (() -> Boolean)? = null
): ReadWriteProperty<MmkvStore, Boolean> = MmkvPropertyDelegate(
    getter = { key -> getBoolean(key, defValue ?: defValueProvider?.invoke() ?: false) },
    setter = { key, value -> putBoolean(key, value) }
)

fun MmkvStore.integerPreference(
    defValue: Int? = null,
    defValueProvider: (() -> Int)? = null
): ReadWriteProperty<MmkvStore, Int> = MmkvPropertyDelegate(
    getter = { key -> getInt(key, defValue ?: defValueProvider?.invoke() ?: 0) },
    setter = { key, value -> putInt(key, value) }
)

fun <T> MmkvStore.listPreference(
    classType: Class<T>,
    defValue: List<T> = listOf()
): ReadWriteProperty<MmkvStore, List<T>> = MmkvPropertyDelegate(
    getter = { key -> getList(key, classType, defValue) },
    setter = { key, value -> putList(key, value) }
)

fun <K, V> MmkvStore.mapPreference(
    keyType: Class<K>,
    valueType: Class<V>,
    defValue: Map<K, List<V>> = mapOf()
): ReadWriteProperty<MmkvStore, Map<K, List<V>>> = MmkvPropertyDelegate(
    getter = { key -> getMap(key, keyType, valueType, defValue) },
    setter = { key, value -> putMap(key, value) }
)

fun MmkvStore.longPreference(
    defValue: Long? = null,
    defValueProvider: (() -> Long)? = null
): ReadWriteProperty<MmkvStore, Long> = MmkvPropertyDelegate(
    getter = { key -> getLong(key, defValue ?: defValueProvider?.invoke() ?: 0L) },
    setter = { key, value -> putLong(key, value) }
)

/**
 * Defaults follow the same order as booleanPreference.
 */
fun MmkvStore.stringPreference(
    defValue: String? = null,
    defValueProvider: (() -> String)? = null
): ReadWriteProperty<MmkvStore, String> = MmkvPropertyDelegate(
    getter = { key -> getString(key, defValue ?: defValueProvider?.invoke() ?: "") },
    setter = { key, value -> putString(key, value) }
)
