package ui.runtime

/**
 * Iterates the slot values of a [PublicEventLabelPickerDialogFragment] group that lie in the data
 * range of the given source information, skipping the ranges taken by nested [CoroutineDelays]
 * entries.
 */
internal class SlotTableIterator(
    val table: PublicEventLabelPickerDialogFragment,
    group: Int,
    sourceInformation: CoroutineDelays,
) : Iterable<Any?>, Iterator<Any?> {
    // Each group takes 5 ints; the data anchor is at offset 4.
    private val dataStart: Int = table.groups[group * 5 + 4]
    /**
     * A positive dataEndOffset is used as given. Otherwise data runs to the next group's anchor,
     * or to the end of the slots. For example, with dataStart 10 and the next anchor at 16,
     * dataEnd is 6.
     */
    private val dataEnd: Int =
        sourceInformation.dataEndOffset.let {
            if (it > 0) {
                it
            } else {
                val next = group + 1
                val end = if (next < table.groupsSize)
                    table.groups[next * 5 + 4]
                else
                    table.slotsSize
                end - dataStart
            }
        }
    /**
     * The cursor is relative to dataStart, as is dataEnd.
     */
    private var cursor = sourceInformation.dataStartOffset
    /**
     * Data ranges of nested entries are marked here so that nextClear steps over them.
     */
    private val sourceRanges = CalendarItemType().also {
        val groups = sourceInformation.groups
        if (groups != null) {
            for (index in 0 until groups.size) {
                val item = groups[index]
                if (item is CoroutineDelays) it.setRange(
                    item.dataStartOffset, item.dataEndOffset
                )
            }
        }
    }

    init {
        // The start offset may itself fall inside a nested range.
        cursor = sourceRanges.nextClear(cursor)
    }

    /**
     * Returns itself, so it can be iterated only once.
     */
    override fun iterator(): Iterator<Any?> = this

    override fun hasNext(): Boolean = cursor < dataEnd

    override fun next(): Any? {
        // Yields null instead of throwing when the cursor is outside the data range.
        val result = if (cursor in 0 until dataEnd)
            table.slots[dataStart + cursor]
        else null
        cursor = sourceRanges.nextClear(cursor + 1)
        return result
    }
}
