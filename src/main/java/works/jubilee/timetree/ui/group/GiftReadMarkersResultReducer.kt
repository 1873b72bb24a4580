/*
 * Reducer paired with the read-marker loader: each Async value that execute reports, from loading
 * through success or failure, is stored as the gift status.
 */
package works.jubilee.timetree.ui.group

import com.airbnb.mvrx.Async
import works.jubilee.timetree.gift.domain.GiftButtonBadge

internal object GiftReadMarkersResultReducer :
    (CalendarViewModel.State, Async<GiftButtonBadge>) -> CalendarViewModel.State {
    override fun invoke(
        state: CalendarViewModel.State,
        result: Async<GiftButtonBadge>,
    ): CalendarViewModel.State {
        return state.copy(giftStatus = result)
    }
}
