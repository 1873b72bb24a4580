package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.model.Author

/**
 * Shared class that holds an event activity and its author.
 */
class EventActivityItem(
    val eventActivity: OvenEventActivity,
    val author: Author
) {
    /**
     * Flag that shows if the author name is shown for this item.
     */
    var isShowName: Boolean = false
}
