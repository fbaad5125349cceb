/*
 * Exposes an enum constant array as a read-only list, and answers membership and index lookups by
 * ordinal instead of scanning the array.
 */
package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntries
import kotlin.collections.AbstractList

class EnumEntriesList<T>(private val entries: kotlin.Array<T>) : EnumEntries<T>, AbstractList<T>(), Serializable where T : kotlin.Enum<T> {
    override val size: kotlin.Int
        get() {
            return entries.size
        }
    override fun get(index: kotlin.Int): T {
        // Bounds are checked here so the exception message reports both the index and the size.
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }
    override fun contains(element: T): kotlin.Boolean {
        // an enum constant is stored at its own ordinal
        val target = entries.getOrNull(element.ordinal)
        return target === element
    }
    override fun indexOf(element: T): kotlin.Int {
        val ordinal = element.ordinal
        val target = entries.getOrNull(ordinal)
        // The ordinal is returned only when that exact object sits there. For example, ordinal 2
        // holding the same constant gives 2; anything else gives -1.
        return if (target === element) ordinal else -1
    }
    override fun lastIndexOf(element: T): kotlin.Int {
        // Constants appear at most once, so the first and last index are the same.
        return indexOf(element)
    }
}
