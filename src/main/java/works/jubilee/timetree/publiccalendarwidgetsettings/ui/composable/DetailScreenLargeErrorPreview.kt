/*
 * Renders the settings detail screen in the Compose preview for a large widget whose public
 * preview has failed to load, with empty callbacks.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.mvrx.Fail
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailViewModel

@Preview
@Composable
private fun DetailScreenLargeErrorPreview() {
    SyveMexSettingsDetailScreen(
        publicPreviewState = Fail(Exception()),
        hasAccessToken = true,
        widgetType = SyveMexSettingsDetailViewModel.State.WidgetType.LARGE,
        onBackClick = ::onBackClick,
        onWidgetToggled = ::onWidgetToggled,
        onSaveClick = ::onSaveClick,
    )
}

/**
 * These empty handlers only satisfy the screen's callback parameters and do nothing if triggered.
 */
private fun onBackClick() {

}

private fun onWidgetToggled(isChecked: Boolean) {

}

private fun onSaveClick() {

}
