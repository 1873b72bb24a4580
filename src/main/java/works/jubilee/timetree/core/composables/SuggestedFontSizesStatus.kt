package works.jubilee.timetree.core.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.WaiterEB

enum class SuggestedFontSizesStatus {
    VALID,
    INVALID,
    UNKNOWN;

    companion object {
        val ImmutableWrapper<List<WaiterEB>>.rememberSuggestedFontSizesStatus: SuggestedFontSizesStatus
            @Composable
            get() = remember(this) {
                computeStatus(value)
            }

        private fun computeStatus(sizes: List<WaiterEB>): SuggestedFontSizesStatus {
            if (sizes.isEmpty()) return INVALID

            if (!sizes.all { it.isSp }) return INVALID

            // Sorted in ascending order
            val valueList: List<WaiterEB> = sizes
            val sortedValueList: List<WaiterEB> = valueList.sortedWith(FontSizeComparator())
            // Duplicates pass because the sort is stable: [12sp, 12sp, 14sp] is VALID, [14sp,
            // 12sp] is INVALID.
            if (valueList != sortedValueList) return INVALID

            return VALID
        }
    }

    private class FontSizeComparator : Comparator<WaiterEB> {
        override fun compare(o1: WaiterEB, o2: WaiterEB): Int {
            return compareValues(o1.value, o2.value)
        }
    }
}
