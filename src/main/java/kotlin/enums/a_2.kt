/*
 * Read-only list view over an enum's constants array that answers membership and index queries by
 * ordinal instead of scanning. Java serialization writes a proxy holding the same array.
 */
package kotlin.enums

import java.io.Serializable

@SinceKotlin("1.8")
@OptIn(ExperimentalStdlibApi::class)
internal class a_2<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        // Check by identity
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): T {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    /**
     * An element's ordinal is the only index it can occupy, so one lookup and an identity check
     * decide; a constant not in the array gives -1.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * A constant can sit only at its ordinal, so its first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)
}
