package works.jubilee.timetree.ui.group

import com.airbnb.mvrx.Success

internal class GiftAvailabilityStateUpdate(
    private val canShowGift: Boolean,
) : (CalendarViewModel.State) -> CalendarViewModel.State {
    override fun invoke(state: CalendarViewModel.State): CalendarViewModel.State {
        // The flag is passed through Success before it is stored in state.
        return state.copy(
            canShowGift = Success(canShowGift),
        )
    }
}
