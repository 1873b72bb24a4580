package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

/**
 * Sends the country ISO code to the depkpi_feedback/stages endpoint.
 */
class DepkpiFeedbackStagesRequest(countryISO: String) :
    ApiRequest(
        HttpMethod.POST, TimeTreeUrls.getServiceURI("depkpi_feedback/stages"),
        RequestParams().setParam("depkpi_feedback", JSONObject().put("country_iso", countryISO))
    )
