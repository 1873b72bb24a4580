/*
 * Suspending loader that calls the tab button animation use case and returns its result, so the
 * gift sync can run it through execute.
 */
package works.jubilee.timetree.ui.group

import works.jubilee.timetree.gift.domain.GetGiftTabButtonAnimation
import works.jubilee.timetree.gift.domain.GiftTab.GiftTabAnimation

internal class GiftTabAnimationLoader(
    private val getGiftTabButtonAnimation: GetGiftTabButtonAnimation,
) : suspend () -> GiftTabAnimation {
    override suspend fun invoke(): GiftTabAnimation = getGiftTabButtonAnimation()
}
