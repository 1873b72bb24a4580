/*
 * A predicate that accepts only EventDetailItem.EventActivityHolder values; null gives false.
 */
package works.jubilee.timetree.ui.eventdetail

object EventTypeFilter : (Any?) -> Boolean {
	override fun invoke(event: Any?) : Boolean {
		return event is EventDetailItem.EventActivityHolder
	}
}
