/*
 * Renders the settings detail screen in the Compose preview for a small widget whose public
 * preview loaded successfully with fixed sample event data, with empty callbacks.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.mvrx.Success
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailViewModel

@Preview
@Composable
private fun DetailScreenSmallSamplePreview() {
    SyveMexSettingsDetailScreen(
        publicPreviewState = Success(
            SyveMexSettingsDetailViewModel.State.PreviewState.SmallPreview(
                imageUri = Uri.parse(""),
                title = "Sample Event",
                date = "2023.7.29 Sat (00:00) - 2023.7.30 Sun (23:00)",
                hasAccessToken = true,
            )
        ),
        hasAccessToken = true,
        widgetType = SyveMexSettingsDetailViewModel.State.WidgetType.SMALL,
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
