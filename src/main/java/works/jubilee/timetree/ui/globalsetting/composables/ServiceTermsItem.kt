package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the terms of service; taps run clickEtcService, drawn by calling the instance.
 */
internal class ServiceTermsItem(
    private val clickEtcService: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_term_of_service,
            onClick = clickEtcService,
        )
    }
}
