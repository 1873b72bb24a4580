/*
 * Declares a multipart POST that creates a calendar from its name, badge and purpose, and leaves
 * out any of them that is null.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.MultipartRequest
import works.jubilee.timetree.net.TimeTreeUrls

internal class CalendarCreateRequest(
    calendar: OvenCalendar
) : MultipartRequest(HttpMethod.POST, TimeTreeUrls.calendarURI, CalendarRequestParams.createCalendarParams(calendar))
