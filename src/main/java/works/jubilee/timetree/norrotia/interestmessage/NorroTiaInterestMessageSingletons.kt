/*
 * Composable pieces for the interest message setting screen's help dialog, plus preview functions
 * for that screen. The alert content lambda shows the help dialog and passes the scope's dismiss()
 * as its close action. The body lambda stacks a title, an example image and a description in one
 * centred column. The preview functions render the loading state, the help dialog inside a modal
 * container with no close action, and the main content with a fixed message list.
 */
package works.jubilee.timetree.norrotia.interestmessage

import Q.o_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import com.airbnb.mvrx.Success
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.norrotia.interestmessage.NorroTiaInterestMessageSettingViewModel.InterestMessage

// Alert dialog content that closes the dialog when the help dialog is closed.
internal val interestMessageHelpAlertDialogContent: @Composable DialogScope.() -> Unit = {
    InterestMessageHelpDialog { dismiss() }
}

// Body of the help dialog: title, example image and description.
internal val interestMessageHelpDialogBody: @Composable ModalDialogColumnScope.() -> Unit = {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Both texts get 24dp horizontal padding, while the image between them spans the full
        // column width.
        Text(
            text = stringResource(StringResources.pubcal_interest_message_help_title),
            modifier = Modifier.padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.h6.copy(fontWeight = FontWeight.Black),
        )
        Spacer(Modifier.height(20.dp))
        // The image fills the width at a fixed 188dp height, and Crop scales it to cover that box,
        // trimming any overflow.
        Image(
            imageDrawerFromResource(DrawableIds.interest_message_example),
            Modifier
                .fillMaxWidth()
                .height(188.dp),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = stringResource(StringResources.pubcal_interest_message_help_description),
            modifier = Modifier.padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body2.copy(fontWeight = FontWeight.Medium),
        )
        // The closing gap is 16dp, smaller than the two 20dp gaps that separate the three elements
        // above it.
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
internal fun NorroTiaInterestMessageSettingScreenPreviewLoadingState() {
    LoadingContent()
}

@Composable
internal fun NorroTiaInterestMessageSettingScreenPreviewInterestMessageHelpDialog() {
    ModalDialogContainer {
        // The close callback is an empty lambda, so closing the dialog in this preview does
        // nothing.
        InterestMessageHelpDialog {}
    }
}

@Composable
internal fun NorroTiaInterestMessageSettingScreenPreview() {
    // The list holds ten entries: eight unchanged dummies, then two copies whose text comes from
    // o_2, one given a phrase repeated three times and one called with no argument. showHelp is
    // true and every callback is a no-op.
    Content(
        state = Success(
            listOf(
                InterestMessage.dummy,
                InterestMessage.dummy,
                InterestMessage.dummy,
                InterestMessage.dummy,
                InterestMessage.dummy,
                InterestMessage.dummy,
                InterestMessage.dummy,
                InterestMessage.dummy,
                InterestMessage.dummy.copy(text = o_2("気になるをありがとう気になるをありがとう気になるをありがとう")),
                InterestMessage.dummy.copy(text = o_2()),
            )
        ),
        showHelp = true,
        onItemSelected = {},
        onCancelClick = {},
        onConfirmClick = {},
    )
}
