/*
 * Builds a private-calendar creation guide dialog from composable lambdas. The outer lambda places
 * a ModalDialogContainer, and its content calls the DialogScope lambda, which shows
 * PrivateCalendarCreationGuideScreen. A separate lambda with a ModalDialogColumnScope receiver
 * draws a 180 dp guide image above centered description text. That text uses the primary body1
 * style at black weight.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import androidx.compose.material.Text

import app.resources.DrawableResources
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme

import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope

@Suppress("ClassName")
internal object PrivateCalendarGuideLambdas {

    /**
     * Because of its ModalDialogColumnScope receiver, this lambda can only be invoked where that
     * scope is the receiver. Its text is padded 28 dp on the start, top and end, and 34 dp at the
     * bottom, which leaves more space below the text than above.
     */
    val contentLambda: @Composable ModalDialogColumnScope.() -> Unit = {
        Image(
            imageDrawerFromResource(DrawableResources.private_calendar_creation_guide),
            Modifier.size(180.dp)
        )
        Text(
            text = stringResource(id = StringResources.private_calendar_promote_creation_dialog_guide_description),
            // asPrimary is an extension declared in the companion of AppTextStyles
            style = with(AppTextStyles) { AppTheme.typography.body1.asPrimary() },
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 28.dp, top = 28.dp, end = 28.dp, bottom = 34.dp)
        )
    }

    val screenLambda: @Composable DialogScope.() -> Unit = {
        PrivateCalendarCreationGuideScreen()
    }

    val dialogLambda: @Composable () -> Unit = {
        ModalDialogContainer {
            // Calling screenLambda here depends on the container's content block supplying the
            // DialogScope receiver that screenLambda requires.
            screenLambda()
        }
    }
}
