/*
 * Reducer paired with the tab animation loader: each Async value that execute reports, from
 * loading through success or failure, replaces the gift control field.
 */
package works.jubilee.timetree.ui.group

import com.airbnb.mvrx.Async
import works.jubilee.timetree.gift.domain.GiftTab.GiftTabAnimation

internal object GiftTabAnimationResultReducer :
    (CalendarViewModel.State, Async<GiftTabAnimation>) -> CalendarViewModel.State {
    override fun invoke(
        state: CalendarViewModel.State,
        result: Async<GiftTabAnimation>,
    ): CalendarViewModel.State {
        return state.copy(giftControl = result)
    }
}
