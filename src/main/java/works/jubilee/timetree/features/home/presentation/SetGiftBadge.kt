/*
 * Sets whether the menu shows the new-gifts badge, and takes the badge count from the read
 * markers' unread count.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState
import works.jubilee.timetree.gift.domain.GiftReadMarkers

internal class SetGiftBadge(
    private val showBadge: Boolean,
    private val giftReadMarkers: GiftReadMarkers?,
) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState): HomeScreenState {
        return state.copy(
            showNewGiftsBadgeOnMenu = showBadge,
            newGiftsBadgeCount = giftReadMarkers?.unreadCount,
        )
    }
}
