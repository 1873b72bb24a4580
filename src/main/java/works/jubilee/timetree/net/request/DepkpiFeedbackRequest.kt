/*
 * Builds a POST to the depkpi_feedback service URI with the country ISO code, the stage and the
 * score's value as flat parameters; reason is sent only when not null.
 */
package works.jubilee.timetree.net.request

import lansavik.LansaVikScore
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class DepkpiFeedbackRequest(
    countryISO: String,
    stage: String,
    score: LansaVikScore,
    reason: String?,
) : ApiRequest(
    HttpMethod.POST,
    TimeTreeUrls.getServiceURI("depkpi_feedback"),
    RequestParams()
        .setParam("country_iso", countryISO)
        .setParam("stage", stage)
        .setParam("score", score.value)
        .setParamIfNotNull("reason", reason)
)
