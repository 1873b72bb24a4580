package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the about-ads entry, drawn by calling the instance; taps go to clickAdAboutAds.
 */
internal class AdsAboutAdsItem(
    private val clickAdAboutAds: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_ads_about_ads,
            onClick = clickAdAboutAds,
        )
    }
}
