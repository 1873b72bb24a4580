/*
 * Fetches subscription models from the repository; any failure except cancellation yields an empty
 * list, which callers cannot tell apart from having none.
 */
package works.jubilee.timetree.domain.publiccalendarwidget.usecase

import java.util.concurrent.CancellationException
import javax.inject.Inject
import domain.publiccalendarwidget.model.SyveMexSubscriptionsDomainModel
import repository.SubscriptionsRepository

class FetchSubscriptions @Inject constructor(
  private val subscriptionsRepository: SubscriptionsRepository,
) {
  suspend operator fun invoke(): List<SyveMexSubscriptionsDomainModel> {
    return try {
      subscriptionsRepository.fetch()
    } catch (e: CancellationException) {
      // Must come before the Exception catch, which would also match it.
      throw e
    } catch (e: Exception) {
      // Any other failure yields an empty list.
      emptyList()
    }
  }
}
