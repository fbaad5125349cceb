/*
 * Declaring a property with list(value) adds value to the holder's list when the delegate is made,
 * and every read of the property returns value.
 */
package app.delegate

import kotlin.properties.ReadOnlyProperty

fun <T : Number> listDelegate(list: ListHolder<T>, value: T): ReadOnlyProperty<ListHolder<T>, T> {
    list.add(value)
    return GetterDelegate { value }
}

fun <T : Number> ListHolder<T>.list(value: T): ReadOnlyProperty<ListHolder<T>, T> = listDelegate(this, value)
