/*
 * A read-only property delegate that calls getter on every read and ignores the owning holder and
 * the property.
 */
package app.delegate

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class GetterDelegate<T : Number>(val getter: () -> T) : ReadOnlyProperty<ListHolder<T>, T> {


    override fun getValue(thisRef: ListHolder<T>, property: KProperty<*>): T {
        return getter()
    }
}
