/*
 * Sends a calendar update as a multipart POST to the calendar endpoint, optionally with a
 * background image file.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.MultipartRequest as UploadRequest

/**
 * The file path feeds both helpers, but the preset image URL goes only into calendarParams and
 * never into the upload parts.
 */
internal class CalendarUpdateRequest2(
    calendar: OvenCalendar,
    backgroundImageFilePath: String?,
    backgroundPresetImageUrl: String?
) : UploadRequest(
    HttpMethod.POST, ApiUrls.calendarURI,
    calendarParams(calendar, backgroundImageFilePath, backgroundPresetImageUrl),
    emptyMap(),
    backgroundImageParams(backgroundImageFilePath),
    null
)
