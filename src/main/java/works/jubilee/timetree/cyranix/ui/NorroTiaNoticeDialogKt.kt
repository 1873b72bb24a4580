/*
 * Draws the body of a modal notice dialog: a centered column with a title, an image loaded from a
 * URL, an optional description and an optional strong button. The composable is an extension on
 * DialogScope, so both the close control and the button reach that scope's dismiss. Which parts
 * appear is set only by the hasButton flag and whether description is null.
 */
package works.jubilee.timetree.cyranix.ui

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.composables.DialogScope

@Composable
fun DialogScope.NorroTiaNoticeDialogContent(title: String, description: String?, imageUrl: String, buttonText: String, hasButton: Boolean, onClick: () -> Unit) {
    // The close control calls dismiss directly, without running onClick, so onClick runs only when
    // the button is pressed.
    ModalDialogContent(
        horizontalAlignment = Alignment.CenterHorizontally,
        onClose = this::dismiss,
        primaryAction = if (hasButton) {
            // Run the caller's action, then close the dialog
            CallToAction.strongButton(buttonText, onClick = {
                onClick()
                dismiss()
            })
        } else {
            // With hasButton false the dialog shows no primary button, and buttonText and onClick
            // are never used.
            CallToAction.none()
        },
        secondaryAction = CallToAction.none(),
    ) {
        // spacedBy puts 20dp between each pair of children that are shown, so leaving out the
        // description also removes its gap.
        Column(
            modifier = Modifier.padding(bottom = 4.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                fontWeight = FontWeight.Black,
                style = AppTheme.typography.h6,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 24.dp),
            )
            // The URL string is parsed on every recomposition of this content.
            val imageDrawer = imageDrawerFromUrl(Uri.parse(imageUrl))
            // The image fills the dialog width at a fixed 188dp height, so the image source does
            // not change the layout.
            Image(
                imageDrawer = imageDrawer,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(188.dp),
            )
            // A null description adds no text and no gap, so the image is then the last child.
            if (description != null) {
                Text(
                    text = description,
                    style = AppTheme.typography.subtitle2,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
            }
        }
    }
}
