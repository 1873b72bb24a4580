package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the about-ads entry; taps run onClick.
 */
@Composable
internal fun AdsAboutAdsItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_ads_about_ads,
        onClick = onClick,
    )
}
