/*
 * Describes the join-complete dialog. dialogContent draws an image above a centered message.
 * dialog wraps that content in ModalDialogContent with one strong call-to-action button. Because
 * of its Dismissible receiver, dialog can call dismiss() from the button, so the host must supply
 * that scope.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme3.LocalAppTextStyles
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.Dismissible
import works.jubilee.timetree.core.composables.view.ModalDialogScope

internal object JoinCompleteComposables {
    /**
     * Draws a 180dp image, then the message padded 28dp on the start, top and end and 34dp below.
     * The message style is the theme's body1, copied with black weight and centered alignment. The
     * ModalDialogScope receiver lets this be passed straight in as ModalDialogContent's content.
     */
    internal val dialogContent: @Composable ModalDialogScope.() -> Unit = {
        Image(
            imageDrawerFromResource(DrawableIds.review_few_hearts),
            Modifier.size(180.dp)
        )

        val padding = 28.dp
        Text(
            text = stringResource(StringResources.join_complete_and_lets_use),
            modifier = Modifier.padding(
                start = padding,
                top = padding,
                end = padding,
                bottom = 34.dp
            ),
            style = LocalAppTextStyles.current.materialTypography.body1.copy(
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center
            ),
        )
    }

    /**
     * Centers the content horizontally and offers a single button whose press calls the receiver's
     * dismiss(). This closes whatever Dismissible hosts the dialog, and no other action runs.
     */
    internal val dialog: @Composable Dismissible.() -> Unit = {
        ModalDialogContent(
            contentAlignment = Alignment.CenterHorizontally,
            button1 = CallToAction.strongButton(
                text = StringResources.onboarding_start,
                onPress = { dismiss() }
            ),
            content = dialogContent,
        )
    }
}
