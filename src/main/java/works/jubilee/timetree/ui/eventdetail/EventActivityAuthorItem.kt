/*
 * Pairs an event activity with its author; isShowName starts false and can be changed.
 */
package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.model.Author

class EventActivityAuthorItem(
	val eventActivity: OvenEventActivity,
	val author: Author
) {
	var isShowName = false
}
