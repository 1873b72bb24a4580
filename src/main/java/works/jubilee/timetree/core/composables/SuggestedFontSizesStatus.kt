/*
 * Rates a wrapped font-size list VALID only if it is non-empty, all in sp and in ascending order,
 * and INVALID otherwise. The composable getter remembers the result, keyed on the wrapper.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.TextUnit

enum class SuggestedFontSizesStatus {
    VALID,
    INVALID,
    UNKNOWN;

    companion object {
        val ImmutableWrapper<List<TextUnit>>.rememberSuggestedFontSizesStatus: SuggestedFontSizesStatus
            @Composable
            get() = remember(this) {
                computeStatus(value)
            }

        private fun computeStatus(sizes: List<TextUnit>): SuggestedFontSizesStatus {
            if (sizes.isEmpty()) return INVALID

            if (!sizes.all { it.isSp }) return INVALID

            // Sorted in ascending order
            val valueList: List<TextUnit> = sizes
            val sortedValueList: List<TextUnit> = valueList.sortedWith(FontSizeComparator())
            // Checking the list against a stable sort lets equal neighbours pass. For example,
            // [12sp, 16sp, 14sp] sorts to [12sp, 14sp, 16sp], which differs from the input, so the
            // result is INVALID.
            if (valueList != sortedValueList) return INVALID

            return VALID
        }
    }

    private class FontSizeComparator : Comparator<TextUnit> {
        /**
         * Compares only the raw numbers, because the units were already checked to be sp.
         */
        override fun compare(o1: TextUnit, o2: TextUnit): Int {
            return compareValues(o1.value, o2.value)
        }
    }
}
