/*
 * Builds a PUT request to a calendar's label URI whose parameters are the whole label list as
 * encoded by toLabelsParams.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.Label
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class CalendarLabelsUpdateRequest(calendarId: Long, labels: List<Label>) :
    ApiRequest(HttpMethod.PUT, TimeTreeUrls.getLabelURI(calendarId), toLabelsParams(labels))
