/*
 * Exposes an enum array as a random-access list. Membership and index lookups go straight to each
 * constant's ordinal instead of scanning.
 */
package enums

import java.io.Serializable
import java.util.RandomAccess

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<out E>) : AbstractList<E>(), EnumEntries<E>, RandomAccess, Serializable {
    override val size: Int get() = entries.size

    override operator fun get(index: Int): E {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override operator fun contains(element: E): Boolean {
        // This is false if the slot at that ordinal holds a different object or lies past the end
        // of the array.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int {
        // Lookups only check a constant's ordinal slot, so the first and last index are always the
        // same.
        return indexOf(element)
    }
}
