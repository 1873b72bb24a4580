/*
 * Declares a multipart PUT to the calendar's own URI, with its id converted to Long and its fields
 * built by toRequestMap.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.MultipartRequest
import works.jubilee.timetree.net.TimeTreeUrls

internal class CalendarUpdateRequest(
    calendar: OvenCalendar
) : MultipartRequest(HttpMethod.PUT, TimeTreeUrls.getCalendarURI(calendar.id.toLong()), toRequestMap(calendar))
