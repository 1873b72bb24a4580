package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the about-advertising entry; taps run onClick.
 */
@Composable
internal fun AdsAboutAdvertisingItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_ads_about_advertising,
        onClick = onClick,
    )
}
