/*
 * Sends a PUT to a calendar's label URI, with the body built by LabelParams from the given label
 * list.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.Label
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class LabelsUpdateRequest internal constructor(calendarId: Long, labels: List<Label>) : AuthenticatedApiCall(
    HttpMethod.PUT,
    ApiUrls.getLabelURI(calendarId),
    LabelParams.createLabelParams(labels)
)
