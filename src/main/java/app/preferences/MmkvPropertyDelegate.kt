/*
 * Adapts a getter and setter keyed by a string into a read-write delegate for MmkvStore
 * properties, so each property access calls one of them.
 */
package app.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// The property name is used as the storage key.
class MmkvPropertyDelegate<T>(private val getter: (String) -> T, private val setter: (String, T) -> Unit) : ReadWriteProperty<MmkvStore, T> {

    override fun getValue(thisRef: MmkvStore, property: KProperty<*>): T = getter(property.name)

    override fun setValue(thisRef: MmkvStore, property: KProperty<*>, value: T) = setter(property.name, value)
}
