package works.jubilee.timetree.core.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import wo.w_2

enum class SuggestedFontSizesStatus {
    VALID,
    INVALID,
    UNKNOWN;

    companion object {
        val ImmutableWrapper<List<w_2>>.rememberSuggestedFontSizesStatus: SuggestedFontSizesStatus
            @Composable
            get() = remember(this) {
                computeStatus(value)
            }

        private fun computeStatus(sizes: List<w_2>): SuggestedFontSizesStatus {
            if (sizes.isEmpty()) return INVALID

            if (!sizes.all { it.isSp }) return INVALID

            // Sorted in ascending order
            val valueList: List<w_2> = sizes
            val sortedValueList: List<w_2> = valueList.sortedWith(FontSizeComparator())
            // Duplicates pass because the sort is stable: [12sp, 12sp, 14sp] is VALID, [14sp,
            // 12sp] is INVALID.
            if (valueList != sortedValueList) return INVALID

            return VALID
        }
    }

    private class FontSizeComparator : Comparator<w_2> {
        override fun compare(o1: w_2, o2: w_2): Int {
            return compareValues(o1.value, o2.value)
        }
    }
}
