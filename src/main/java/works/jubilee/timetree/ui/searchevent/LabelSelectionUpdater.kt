package works.jubilee.timetree.ui.searchevent

import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.OvenCalendar

class LabelSelectionUpdater internal constructor(
    private val view: SearchEventLabelSelectView,
    private val ovenCalendars: List<OvenCalendar>,
    private val eventCalendarId: Long,
    private val activity: SearchEventActivity
) : (List<Label>) -> Unit {
  /**
   * Each label list is sent with the calendars, event calendar id and current merged flag.
   */
  override fun invoke(labels: List<Label>) =
    view.set(
        ovenCalendars,
        labels,
        eventCalendarId,
        activity.isMergedCalendar
    )
}
