/*
 * Renders a birthday modal dialog: a cake image, a centered bold message and one strong close
 * button that dismisses the dialog through the scope passed in. The message uses a name-free
 * string when the name is blank and otherwise formats the name into another string. A preview
 * wraps the dialog in the app theme with a scope built on a no-op dialog interface.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogInterface
import works.jubilee.timetree.core.composables.ModalDialogScope

/**
 * The preview's scope uses an empty ModalDialogInterface, so pressing close in the preview has no
 * visible effect.
 */
@Composable
@Preview
fun BirthdayDialogPreview() {
    AppTheme {
        BirthdayDialog(
            dialogScope = ModalDialogScope(ModalDialogInterface { }),
            name = "タロウ",
        )
    }
}

@Composable
fun BirthdayDialog(
    dialogScope: DialogScope,
    name: String,
) {
    // A name of only whitespace, such as "  ", counts as blank and selects the no-name message, so
    // a name is formatted in only when it has visible characters.
    val message =
        if (name.isBlank()) {
            stringResource(StringResources.birthday_dialog_message_no_name)
        } else {
            stringResource(StringResources.birthday_dialog_message, name)
        }
    // ModalDialogContent is called on the same scope whose dismiss the close button invokes, so
    // the dialog closes itself without any callback from the caller.
    dialogScope.ModalDialogContent(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        primaryAction =
        CallToAction.strongButton(
            label = stringResource(StringResources.common_close),
            onClick = { dialogScope.dismiss() },
        ),
    ) {
        Image(
            imageDrawer = imageDrawerFromResource(resId = DrawableResources.ic_birthday_cake),
        )

        // The top padding keeps the message clear of the cake image above it, and the bottom
        // padding keeps it clear of the action below.
        Text(
            text = message,
            modifier = Modifier.padding(top = 32.dp, bottom = 16.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = with(AppTextStyles) { AppTheme.typography.body1.asPrimary() },
        )
    }
}
