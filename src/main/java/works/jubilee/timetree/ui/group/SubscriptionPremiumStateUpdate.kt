/*
 * Reducer that copies the calendar state with its premium flag, reading the subscription
 * repository each time the reducer runs rather than when it is constructed.
 */
package works.jubilee.timetree.ui.group

import works.jubilee.timetree.data.repository.subscription.SubscriptionRepository

internal class SubscriptionPremiumStateUpdate(
    private val subscriptionRepository: SubscriptionRepository,
) : (CalendarViewModel.State) -> CalendarViewModel.State {
    override fun invoke(state: CalendarViewModel.State): CalendarViewModel.State {
        return state.copy(isPremium = subscriptionRepository.isPremiumEnabled())
    }
}
