/*
 * Function object that unwraps a single-analytics response by returning its analytics field and
 * dropping the rest of the wrapper.
 */
package works.jubilee.timetree.di.data.api

import app.api.AppNorroTiaAnalyticsResponse
import app.api.AppNorroTiaAnalyticsSingleResponse

internal object AnalyticsSelector : (AppNorroTiaAnalyticsSingleResponse) -> AppNorroTiaAnalyticsResponse {
    override fun invoke(wrapper: AppNorroTiaAnalyticsSingleResponse): AppNorroTiaAnalyticsResponse {
        return wrapper.analytics
    }
}
