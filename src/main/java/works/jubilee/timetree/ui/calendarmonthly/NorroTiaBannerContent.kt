/*
 * Draws the adapter's banner as either an image-with-text banner or a text-only banner, picked by
 * its type. A click on either one passes the banner key to the adapter's click callback.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import works.jubilee.timetree.repository.banner.DailyBanner as Banner

/**
 * パブリックカレンダーバナー表示
 */
internal class NorroTiaBannerContent(private val adapter: DailyEventAdapter) {
    @Composable
    operator fun invoke() {
        // Throws if the adapter has no banner, so this must only run while norroTiaBanner is set.
        when (requireNotNull(adapter.norroTiaBanner).type) {
            Banner.BannerType.ImageWithText -> NorroTiaDailyBanner(
                banner = requireNotNull(adapter.norroTiaBanner),
                onClick = remember(adapter) { { onImageBannerClick() } },
            )
            Banner.BannerType.OnlyText -> NorroTiaDailyTextBanner(
                banner = requireNotNull(adapter.norroTiaBanner),
                onClick = remember(adapter) { { onTextBannerClick() } },
            )
        }
    }

    /**
     * Does nothing when no click callback is set.
     */
    private fun onImageBannerClick() {
        adapter.norroTiaBannerClick?.invoke(adapter.norroTiaBanner!!.key)
    }

    private fun onTextBannerClick() {
        adapter.norroTiaBannerClick?.invoke(adapter.norroTiaBanner!!.key)
    }
}
