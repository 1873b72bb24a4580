/*
 * Builds a full-screen invite prompt. It stacks a centered illustration, a bold headline, a
 * secondary message, a filled invite button and an outlined close button in one column. Neither
 * button does any work of its own: each passes its tap to a lambda from the caller. Both lambdas
 * default to no-ops, so the preview can compose the sheet with no arguments. Every color is read
 * from LocalAppColors.current during composition.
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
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

import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme3.LocalAppColors

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import works.jubilee.timetree.core.compose.AppTheme

/**
 * Defaulted callbacks let the sheet be shown without wiring; a caller must pass real lambdas for
 * the buttons to act.
 */
@Composable
private fun InviteGuideSheet(onClickInvite: () -> Unit = {}, onClickClose: () -> Unit = {}) {
    Surface {
        // The column centers its children vertically but aligns them to the start horizontally.
        // The image and texts therefore set align(CenterHorizontally) themselves. The buttons skip
        // it because fillMaxWidth already makes them span the row.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.materialColors.background),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The same drawable serves as both the request data and the placeholder, so the
            // illustration shows at once and crossfades into the loaded result. A null
            // contentDescription leaves it out of accessibility. FillWidth scales it to the width
            // left inside the 48dp side padding, with the height following its aspect ratio.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(DrawableIds.ic_invite_guide)
                        .placeholder(DrawableIds.ic_invite_guide)
                        .crossfade(true)
                        .build(),
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp),
                contentScale = ContentScale.FillWidth,
            )

            Spacer(Modifier.height(24.dp))
            // The 40dp minimum height keeps the headline's slot from collapsing for a short line.
            // The explicit lineHeight overrides the one from the h5 style.
            Text(
                text = stringResource(StringResources.invite_guide_button_text),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .heightIn(min = 40.dp),
                color = LocalAppColors.current.textPrimary,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp,
                style = MaterialTheme.typography.h5,
            )
            // The secondary message uses the body2 style in the secondary text color, with a
            // tighter 20sp line height than the headline.
            Text(
                text = stringResource(StringResources.invite_guide_message),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                color = LocalAppColors.current.textSecondary,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )

            Spacer(Modifier.height(34.dp))
            // The invite button takes the accent as background and onAccent as content color. Its
            // 28dp side padding is narrower than the text's, so it reads wider than the copy
            // above.
            Button(
                onClick = onClickInvite,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp)
                    .heightIn(min = 60.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(LocalAppColors.current.accent, LocalAppColors.current.onAccent),
            ) {
                // The label is a literal string here, while the texts above come from string
                // resources.
                Text(text = "友だちを招待", fontWeight = FontWeight.ExtraBold)
            }
            Spacer(Modifier.height(16.dp))
            // The 28dp bottom padding comes before heightIn, so it sits outside the 60dp minimum
            // and spaces the button off the bottom edge. The outlined colors pair the screen
            // background as fill with the accent as content, matching the 1dp accent border.
            Button(
                onClick = onClickClose,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp)
                    .padding(bottom = 28.dp)
                    .heightIn(min = 60.dp),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, color = LocalAppColors.current.accent),
                colors = ButtonDefaults.outlinedButtonColors(
                    LocalAppColors.current.materialColors.background,
                    LocalAppColors.current.accent,
                ),
            ) {
                Text(text = "閉じる", fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}

/**
 * Composes the sheet inside AppTheme in preview mode, using the default no-op callbacks.
 */
@Composable
private fun InviteGuideScreenPreview() {
    AppTheme(isPreview = true) {
        InviteGuideSheet()
    }
}
