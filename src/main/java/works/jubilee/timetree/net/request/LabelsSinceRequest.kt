/*
 * Builds a GET request to the same label URI that the label update sends its PUT to, adding a
 * since parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class LabelsSinceRequest(calendarId: Long, since: Long) :
    ApiRequest(HttpMethod.GET, TimeTreeUrls.getLabelURI(calendarId), RequestParams().setParam("since", since))
