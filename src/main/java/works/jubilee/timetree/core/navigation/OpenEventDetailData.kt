/*
 * Parcelable arguments for opening an event detail: calendar and event ids, an optional start
 * time, the open options and an optional referer.
 */
package works.jubilee.timetree.core.navigation

import android.os.Parcelable

import app.analytics.AnalyticsEvent

import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenEventDetailData(
  val calendarId: Long,
  val eventId: String,
  val startAt: Long? = null,
  val openEventDetailOption: OpenEventDetailOption,
  val referer: AnalyticsEvent.EventDetail.DetailReferer? = null
): Parcelable
