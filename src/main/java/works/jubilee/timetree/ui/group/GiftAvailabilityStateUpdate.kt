package works.jubilee.timetree.ui.group

import k7.h1_2

internal class GiftAvailabilityStateUpdate(
    private val canShowGift: Boolean,
) : (CalendarViewModel.State) -> CalendarViewModel.State {
    override fun invoke(state: CalendarViewModel.State): CalendarViewModel.State {
        // The flag is passed through h1_2 before it is stored in state.
        return state.copy(
            canShowGift = h1_2(canShowGift),
        )
    }
}
