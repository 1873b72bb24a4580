/*
 * Declares suspending calls that set read markers for activities, calendars and chats, and that
 * fetch a calendar's read marker; the activity and calendar calls take several calendar ids and
 * return a list of results.
 */
package app.readmarker

import works.jubilee.timetree.type.MicroTimestamp

interface ReadMarkerApi {

    suspend fun putActivityReadMarker(
        calendarIds: List<Long>
    ): List<ReadMarkerResponseMapper>

    suspend fun putCalendarReadMarker(
        calendarIds: List<Long>
    ): List<ReadMarkerResponseMapper>

    suspend fun postChatReadMarkers(
        calendarId: Long,
        timestamp: MicroTimestamp
    ): ReadMarkerResponseMapper

    suspend fun getReadMarker(
        calendarId: Long
    ): GetReadMarkerResponse
}
