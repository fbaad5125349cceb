/*
 * Wraps an array of enum constants as an EnumEntries list.
 */
package app.enums

import kotlin.enums.EnumEntries

public fun <T> enumEntries(entries: kotlin.Array<T>): EnumEntries<T> where T : kotlin.Enum<T> {
    return EnumEntriesList<T>(entries)
}
