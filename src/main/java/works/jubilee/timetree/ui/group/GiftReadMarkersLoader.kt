/*
 * Suspending loader that calls the read-marker use case and returns its gift button badge, so the
 * view model can run it through execute.
 */
package works.jubilee.timetree.ui.group

import works.jubilee.timetree.gift.domain.GetGiftReadMarkers
import works.jubilee.timetree.gift.domain.GiftButtonBadge

internal class GiftReadMarkersLoader(
    private val getGiftReadMarkers: GetGiftReadMarkers,
) : suspend () -> GiftButtonBadge {
    override suspend fun invoke(): GiftButtonBadge = getGiftReadMarkers()
}
