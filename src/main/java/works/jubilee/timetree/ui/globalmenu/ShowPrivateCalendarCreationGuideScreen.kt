/*
 * Builds a modal dialog body with a logo, a centered message and one strong button, plus a light
 * and dark preview. The preview wraps the screen in TimeTreeTheme and ModalDialogContainer, which
 * supplies the DialogScope receiver the screen needs. Pressing the button runs the caller's
 * onClick and then dismisses the dialog.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme
import app.theme.TimeTreeTheme
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogContainer

@PreviewLightDark
@Composable
fun PreviewPrivateCalendarCreationGuideScreen() {
    TimeTreeTheme {
        ModalDialogContainer {
            // it is the DialogScope given by the container, and the extension is called on it
            // explicitly.
            it.PrivateCalendarCreationGuideScreen()
        }
    }
}

@Composable
fun DialogScope.PrivateCalendarCreationGuideScreen(
    onClick: () -> Unit = {},
) {
    ModalDialogContent(
        horizontalAlignment = Alignment.CenterHorizontally,
        primaryAction =
            CallToAction.strongButton(
                labelRes = StringResources.calendar_recommend_create,
            ) {
                // onClick runs before dismiss. With the default empty onClick, pressing the button
                // only closes the dialog.
                onClick()
                dismiss()
            },
    ) {
        PrivateCalendarCreationGuideLogoComposable(
            modifier =
                Modifier
                    .padding(16.dp),
        )
        Text(
            text = stringResource(StringResources.calendar_recommend_modal),
            style = AppTheme.typography.primary,
            textAlign = TextAlign.Center,
        )
    }
}
