/*
 * Posts the user's order of calendars as a JSON array of ids under "calendar_ids".
 */
package works.jubilee.timetree.net.request

import org.json.JSONArray
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

internal class CalendarsOrdersRequest(orders: List<Long>) :
    ApiRequest(HttpMethod.POST, TimeTreeUrls.calendarsOrdersURI, buildCalendarsOrdersParams(orders))

/**
 * The array keeps the list's order, for example [3, 1, 2]; an empty list gives an empty array.
 */
private fun buildCalendarsOrdersParams(orders: List<Long>) =
    RequestParams().apply { setParamIfNotNull("calendar_ids", JSONArray(orders)) }
