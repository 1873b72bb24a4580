/*
 * Authenticated GET for calendar preset images, sent with no parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class CalendarPresetImagesRequest(isColorType: Boolean = false) : AuthenticatedApiCall(
        HttpMethod.GET,
        ApiUrls.getCalendarPresetImages(isColorType),
        null
)
