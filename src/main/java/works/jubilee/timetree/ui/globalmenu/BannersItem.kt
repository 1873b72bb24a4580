/*
 * Renders the Banners composable as lazy-list item content that fills the available width and
 * takes its height from its content. The auto-scroll flag is passed as a Compose State object
 * rather than its current value, so any reads of it happen inside Banners and not when this item
 * is built.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import works.jubilee.timetree.repository.banner.Banner

private class BannersItem(
    private val banners: List<Banner>,
    private val autoScrollBannerState: State<Boolean>,
    private val onBannerShown: (Banner) -> Unit,
    private val onBannerClicked: (Banner) -> Unit,
    private val onStartBannerAutoScroll: (Banner) -> Unit,
    private val onStopBannerAutoScroll: (Banner) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * Callbacks are renamed at this boundary: onStartBannerAutoScroll and onStopBannerAutoScroll
     * become onStartAutoScroll and onStopAutoScroll.
     */
    @Composable
    override fun invoke(item: LazyItemScope) =
        Banners(
            banners = banners,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            autoScrollState = autoScrollBannerState,
            onBannerShown = onBannerShown,
            onBannerClicked = onBannerClicked,
            onStartAutoScroll = onStartBannerAutoScroll,
            onStopAutoScroll = onStopBannerAutoScroll,
        )
}
