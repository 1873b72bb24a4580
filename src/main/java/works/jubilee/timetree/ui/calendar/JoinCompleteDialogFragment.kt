/*
 * Builds the content of a modal dialog: a fixed-size image above a centered heavy-weight message,
 * then one strong button that dismisses the dialog. The body is an extension on
 * ModalDialogColumnScope and the dialog on DialogScope. The dialog passes the body as its content
 * lambda, so the body is only reachable through it.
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
import app.theme.AppTheme
import works.jubilee.timetree.R
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope

/**
 * Declared on ModalDialogColumnScope, so it can only be called inside that scope, as the
 * dialogContent lambda below does.
 */
@Suppress("FunctionName")
@Composable
internal fun ModalDialogColumnScope.ReviewFewHeartsBody() {
    // Modifier.size sets both width and height to 180dp, so the image is laid out square whatever
    // the drawable's own size.
    Image(
        imageDrawer = imageDrawerFromResource(R.drawable.review_few_hearts),
        modifier = Modifier.size(180.dp)
    )
    // The bottom padding is 34dp against 28dp on the other sides, leaving a little more space
    // under the text.
    Text(
        modifier = Modifier
            .padding(start = 28.dp, top = 28.dp, end = 28.dp, bottom = 34.dp),
        text = stringResource(R.string.join_complete_and_lets_use),
        style = AppTheme.typography.body1,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Black,
    )
}

/**
 * Needs a DialogScope receiver, which supplies dismiss(). Clicking the button only closes the
 * dialog.
 */
@Suppress("FunctionName")
@Composable
internal fun DialogScope.ReviewFewHeartsDialog() {
    // Centers the column's children horizontally, in line with the text's own centered alignment.
    ModalDialogContent(
        horizontalAlignment = Alignment.CenterHorizontally,
        action = CallToAction.strongButton(
            labelRes = R.string.onboarding_start,
            onClick = { dismiss() },
        ),
        dialogContent = { ReviewFewHeartsBody() },
    )
}
