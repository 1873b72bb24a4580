package works.jubilee.timetree.constant

import androidx.annotation.StringRes
import works.jubilee.timetree.R

/**
 * The categories that the event feedback dialog lists: each is sent as its type; a text category
 * takes the user's own words. Its callers name only OTHER, the free-text one.
 */
enum class EventFeedbackCategory(val type: String, @StringRes val resourceId: Int, val isText: Boolean) {
    OTHER("other", R.string.other, true),
}
