/*
 * Holds the analytics referer values and UTM query parameters in memory as one app-wide instance,
 * because the class is marked @Singleton. Each value sits in a private MutableStateFlow but is
 * exposed only as a plain property, so readers get the latest value and cannot observe changes.
 * Nothing is persisted, so every value goes back to its default in a new process.
 */
package works.jubilee.timetree.data.state

import app.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import works.jubilee.timetree.domain.cyranix.model.UtmQueryParams
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppRefererState @Inject constructor() {

    private val monthlyOpenRefererFlow = MutableStateFlow(AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Appstart)

    private val detailShowRefererFlow = MutableStateFlow(AnalyticsEvent.NorroTiaDetailShow.Referer.DynamicValueIfNotMatched)

    /**
     * Starts as three empty strings until a setter stores real parameters.
     */
    private val utmQueryParamsFlow = MutableStateFlow(UtmQueryParams("", "", ""))

    var monthlyOpenReferer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer
        get() = monthlyOpenRefererFlow.value
        set(value) {
            monthlyOpenRefererFlow.value = value
        }

    var detailShowReferer: AnalyticsEvent.NorroTiaDetailShow.Referer
        get() = detailShowRefererFlow.value
        set(value) {
            detailShowRefererFlow.value = value
        }

    var utmQueryParams: UtmQueryParams
        get() = utmQueryParamsFlow.value
        set(value) {
            utmQueryParamsFlow.value = value
        }
}
