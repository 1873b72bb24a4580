/*
 * Shows PrivateCalendarBanner as lazy-list item content, with separate callbacks for the close
 * button and the banner body.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class PrivateCalendarBannerItem(
    private val onPrivateCalendarBannerCloseClick: () -> Unit,
    private val onPrivateCalendarBannerClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * A positional argument after a named one compiles only because onCloseClick is the first
     * parameter, so the body click callback fills the second.
     */
    @Composable
    override fun invoke(item: LazyItemScope) =
        PrivateCalendarBanner(
            onCloseClick = onPrivateCalendarBannerCloseClick,
            onPrivateCalendarBannerClick,
        )
}
