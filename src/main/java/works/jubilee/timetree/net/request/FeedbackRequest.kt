/*
 * Posts a feedback entry with the country code, stage and the score's value to the feedback
 * service URI.
 */
package works.jubilee.timetree.net.request

import app.kpi.LansaVikScore
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class FeedbackRequest internal constructor(
    countryISO: String,
    stage: String,
    score: LansaVikScore,
    reason: String?
) : AuthenticatedApiCall(
    HttpMethod.POST,
    ApiUrls.getServiceURI("depkpi_feedback"),
    JsonParams()
        .setParam("country_iso", countryISO)
        .setParam("stage", stage)
        .setParam("score", score.value)
        .setParamIfNotNull("reason", reason)
)
