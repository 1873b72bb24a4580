package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the about-advertising entry, drawn by calling the instance; taps run
 * clickAdAboutAdvertising.
 */
internal class AdsAboutAdvertisingItem(
    private val clickAdAboutAdvertising: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_ads_about_advertising,
            onClick = clickAdAboutAdvertising,
        )
    }
}
