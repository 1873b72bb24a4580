/*
 * Adapts a plain banner click callback into a suspend function type, which calls the callback
 * directly and never suspends.
 */
package works.jubilee.timetree.ui.globalmenu

import works.jubilee.timetree.repository.banner.Banner

private class BannerClickHandler(
    private val onBannerClicked: (Banner) -> Unit,
) : suspend (Banner) -> Unit {
    override suspend fun invoke(banner: Banner) =
        onBannerClicked(banner)
}
