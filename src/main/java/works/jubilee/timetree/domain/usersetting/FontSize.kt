/*
 * Defines five font size choices, each pairing a numeric id with a Compose sp size, a label string
 * resource and a monthly-event text dimension resource, and lets a stored id be turned back into
 * its entry.
 */
package works.jubilee.timetree.domain.usersetting

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.R

/**
 * Ids run 0 to 4 in declaration order, and the sp sizes rise by 2 from 8 to 16.
 */
enum class FontSize(
    val id: Int,
    val fontSize: TextUnit,
    val stringResId: Int,
    val dimen: Int
) {
    SMALLEST(
        0,
        8.sp,
        R.string.font_size_smallest,
        R.dimen.monthly_event_text_size_smallest
    ),
    SMALL(
        1,
        10.sp,
        R.string.font_size_small,
        R.dimen.monthly_event_text_size_small
    ),
    MEDIUM(
        2,
        12.sp,
        R.string.font_size_medium,
        R.dimen.monthly_event_text_size_medium
    ),
    LARGE(
        3,
        14.sp,
        R.string.font_size_large,
        R.dimen.monthly_event_text_size_large
    ),
    LARGEST(
        4,
        16.sp,
        R.string.font_size_largest,
        R.dimen.monthly_event_text_size_largest
    );

    companion object {
        // Unknown ids fall back to SMALL
        @JvmStatic
        fun get(id: Int): FontSize {
            // Linear scan over the entries by id, e.g. get(3) gives LARGE.
            return values().firstOrNull { it.id == id } ?: SMALL
        }
    }
}
