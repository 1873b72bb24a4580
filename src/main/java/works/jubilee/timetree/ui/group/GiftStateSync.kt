/*
 * Syncs gift-related state by reading whether gifts can be shown and storing that flag first. When
 * the flag is true, it starts two loads through the view model's execute, and their results land
 * in gift status and gift control.
 */
package works.jubilee.timetree.ui.group

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.gift.domain.GetGiftReadMarkers
import works.jubilee.timetree.gift.domain.GetGiftTabButtonAnimation
import works.jubilee.timetree.gift.domain.GiftConfig

internal class GiftStateSync(
    private val giftConfig: GiftConfig,
    private val model: CalendarViewModel,
    private val getGiftReadMarkers: GetGiftReadMarkers,
    private val getGiftTabButtonAnimation: GetGiftTabButtonAnimation,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val canShowGift = giftConfig.canShowGift()
        model.setState(GiftAvailabilityStateUpdate(canShowGift))

        // Returning here leaves gift status and gift control unchanged when gifts are off, while
        // the false flag is already in state.
        if (!canShowGift) {
            return
        }

        with(model) {
            GiftReadMarkersLoader(getGiftReadMarkers).execute(
                reducer = GiftReadMarkersResultReducer,
            )

            GiftTabAnimationLoader(getGiftTabButtonAnimation).execute(
                reducer = GiftTabAnimationResultReducer,
            )
        }
    }
}
