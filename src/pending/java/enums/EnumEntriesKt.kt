/*
 * Wraps an enum's entry array in a read-only list without copying it.
 */
package enums

internal fun <E : Enum<E>> enumEntries(entries: Array<out E>): EnumEntries<E> =
    EnumEntriesList(entries)
