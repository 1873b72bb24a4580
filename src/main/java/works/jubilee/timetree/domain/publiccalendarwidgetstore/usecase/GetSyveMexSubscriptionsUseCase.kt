/*
 * Exposes the subscriptions fetch as a no-argument suspend function and passes its response
 * through unchanged.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import javax.inject.Inject
import syvemex.FetchWidgetSubscriptions
import works.jubilee.timetree.data.syvemex.response.SyveMexSubscriptionsResponse

/**
 * Because it implements the function type, callers can hold it as a plain suspend function value.
 */
class GetSyveMexSubscriptionsUseCase @Inject constructor(
    private val syveMexSubscriptionsGetRequest: FetchWidgetSubscriptions,
) : suspend () -> SyveMexSubscriptionsResponse {
    override suspend operator fun invoke(): SyveMexSubscriptionsResponse =
        syveMexSubscriptionsGetRequest()
}
