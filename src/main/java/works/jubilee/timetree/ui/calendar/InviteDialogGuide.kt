/*
 * Builds the invite guide screen: a centered image, a title, a message, an accent button that runs
 * onClickInvite and an outlined close button that runs onClickClose. The caller supplies both
 * actions and decides what each one does.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.placeholder
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme

/**
 * Both callbacks default to doing nothing, so the screen can be shown without handlers.
 */
@Composable
internal fun Screen(onClickInvite: () -> Unit = {}, onClickClose: () -> Unit = {}) {
    Surface {
        // fillMaxSize with Arrangement.Center centers the whole stack vertically; each child fills
        // the width and sets its own side insets with padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = AppTheme.colors.background),
            verticalArrangement = Arrangement.Center
        ) {
            // The same drawable is both the data and the placeholder, so the image area is never
            // blank while the request loads, and crossfade smooths the switch.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(DrawableIds.ic_invite_guide)
                        .placeholder(DrawableIds.ic_invite_guide)
                        .crossfade(true)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp),
                contentScale = ContentScale.FillWidth
            )
            Spacer(Modifier.height(24.dp))
            // Title in bold h5 style; heightIn keeps it at least 40dp tall even for a short
            // string.
            Text(
                text = stringResource(id = StringResources.invite_guide_button_text),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .heightIn(min = 40.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.h5,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp,
            )
            // Message in the secondary text color, sharing the title's 40dp side inset so both
            // wrap to the same width.
            Text(
                text = stringResource(id = StringResources.invite_guide_message),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body2,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )

            // The 34dp gap sets the message text apart from the two buttons below it.
            Spacer(Modifier.height(34.dp))

            // Primary action: a flat button (elevation null removes the shadow) filled with the
            // accent color, at least 60dp tall.
            Button(
                onClick = onClickInvite,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp)
                    .heightIn(min = 60.dp),
                elevation = null,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.colors.accent,
                    contentColor = AppTheme.colors.onAccent
                )
            ) {
                // Label text with a fixed 16sp size that overrides the size from body1.
                Text(
                    text = stringResource(id = StringResources.invite_guide_send_message),
                    fontWeight = FontWeight.SemiBold,
                    style = AppTheme.typography.body1,
                    fontSize = 16.sp,
                )
            }
            Spacer(Modifier.height(16.dp))
            // The two padding modifiers stack, adding a 28dp bottom inset beneath the close button
            // on top of its 28dp sides.
            OutlinedButton(
                onClick = onClickClose,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp)
                    .padding(bottom = 28.dp)
                    .heightIn(min = 60.dp),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(width = 1.dp, color = AppTheme.colors.accent),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = AppTheme.colors.background,
                    contentColor = AppTheme.colors.accent
                )
            ) {
                // Close label with the same weight and size as the invite label, so both buttons
                // read alike.
                Text(
                    text = stringResource(id = StringResources.common_close),
                    fontWeight = FontWeight.SemiBold,
                    style = AppTheme.typography.body1,
                    fontSize = 16.sp
                )
            }
        }
    }
}
