/*
 * Sends an authenticated POST to the feedback stages URI, with the country code nested inside a
 * depkpi_feedback object, not at the top level.
 */
package works.jubilee.timetree.net.request

import org.json.JSONException
import org.json.JSONObject
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class FeedbackStagesRequest @Throws(JSONException::class) constructor(countryISO: String) : AuthenticatedApiCall(
    HttpMethod.POST,
    ApiUrls.getServiceURI("depkpi_feedback/stages"),
    JsonParams().setParam("depkpi_feedback", JSONObject().put("country_iso", countryISO))
)
