/*
 * Feed entry for a day's summary, timed by todayUTCMillis and holding that day's instances and
 * message, with todayItem allowed to be null.
 */
package works.jubilee.timetree.ui.feed

import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.model.TodayItem

data class FeedTodayItem(val todayUTCMillis: Long,
                         var todayItem: TodayItem?,
                         val todayInstances: List<OvenInstance>,
                         val todayMessage: String)
    : FeedItem(todayUTCMillis)
