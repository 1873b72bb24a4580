/*
 * Holds one composable lambda, created once, that passes Banners a fixed list of six banners in
 * the order shown.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.runtime.Composable
import works.jubilee.timetree.repository.banner.Banner

@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object BannerComposableSingletons {
    @Suppress("ktlint:standard:property-naming")
    val `lambda-1130138337`: @Composable () -> Unit = {
        Banners(
            listOf(
                Banner.Review,
                Banner.QuickStart,
                Banner.Premium,
                Banner.NorroTia,
                Banner.OnboardingCalendar,
                Banner.Usages,
            ),
        )
    }
}
