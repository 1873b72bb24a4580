/*
 * Renders a scrollable onboarding start screen, from top to bottom: a decorative image, a title
 * and a column of call-to-action buttons, all inside a fixed ThemeVariant.Normal theme. The screen
 * holds no state of its own. Click lambdas go straight to the buttons, so the caller owns every
 * action. One boolean picks between two button layouts. The create button always comes first. A
 * second, follow button is added only when the flag is true, and the join button's look changes
 * with it. A private preview renders the flag-off layout.
 */
package works.jubilee.timetree.ui.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.LocalAppColors
import coil.request.ImageRequest
import works.jubilee.timetree.app.composables.AccentCallToActionButton
import works.jubilee.timetree.app.composables.OutlinedAccentCallToActionButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant

/**
 * Every parameter has a default, so callers and previews pass only what they need. With the flag
 * false, onClickFollowNorroTia is never wired to any button.
 */
@Composable
private fun Screen(
    onClickCreateCalendar: () -> Unit = {},
    onClickJoinCalendar: () -> Unit = {},
    onClickFollowNorroTia: () -> Unit = {},
    isNorroTiaOnboardingEnabled: Boolean = false,
) {
    // Screen applies its own AppTheme, so any theme a caller sets, as the preview does, sits
    // outside this one and the Normal variant is fixed whatever the caller passes.
    AppTheme(themeVariant = ThemeVariant.Normal) {
        // The vertical scroll lets the whole content move when it is taller than the viewport, for
        // example on short screens or at large font scales.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            color = LocalAppColors.current.materialColors.background,
        ) {
            // This 20dp side padding adds to the button column's own 20dp, so the buttons end up
            // 40dp from each screen edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Coil loads the drawable asynchronously. Using the same drawable as the
                // placeholder shows the image at once, and crossfade animates the swap. FillWidth
                // scales it to the width left after the extra 24dp of padding, 44dp per side in
                // all. The null contentDescription marks the image as decorative.
                Image(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    painter = coil.compose.rememberAsyncImagePainter(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(DrawableIds.guide_tour_entry)
                            .placeholder(DrawableIds.guide_tour_entry)
                            .crossfade(true)
                            .build(),
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth
                )

                Spacer(modifier = Modifier.height(12.dp))
                // The fixed 60dp height keeps the buttons in the same place whether the title
                // wraps or not. Two lines at a 30sp line height take 60sp, which matches 60dp at
                // font scale 1.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The explicit weight, size and line height override the matching values of
                    // the h5 style passed in.
                    Text(
                        text = stringResource(StringResources.guide_tour_entry_title),
                        style = MaterialTheme.typography.h5.asPrimary(),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 24.sp,
                        lineHeight = 30.sp,
                    )
                }
                Spacer(modifier = Modifier.height(40.dp))
                // spacedBy puts 12dp between the buttons, two or three of them depending on the
                // flag.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AccentCallToActionButton(
                        onClick = onClickCreateCalendar,
                        text = stringResource(StringResources.onboarding_create_calendar),
                    )

                    // When the flag is on, the outlined style goes to the follow button and join
                    // becomes a flat button. When it is off, join takes the outlined style itself.
                    if (isNorroTiaOnboardingEnabled) {
                        // パブリックカレンダーONの時
                        OutlinedAccentCallToActionButton(
                            onClick = onClickFollowNorroTia,
                            text = stringResource(StringResources.onboarding_follow_public_calendar),
                        )
                        // Screen-background colour plus null elevation leaves only the
                        // accent-coloured label visible. The 52dp minimum height and 12dp corners
                        // size this flat button.
                        Button(
                            onClick = onClickJoinCalendar,
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 52.dp),
                            elevation = null,
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = LocalAppColors.current.materialColors.background,
                                contentColor = LocalAppColors.current.accent
                            ),
                        ) {
                            // The Row centres the label vertically inside the button.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    stringResource(StringResources.onboarding_join_invited_calendar),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    } else {
                        // パブリックカレンダーOFFの時
                        OutlinedAccentCallToActionButton(
                            onClick = onClickJoinCalendar,
                            text = stringResource(StringResources.onboarding_join_invited_calendar),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The darkTheme AppTheme here wraps the AppTheme that Screen applies inside itself. The onFollow
 * lambda is left at its default, which fits the flag-off layout where it is never used.
 */
@Preview
@Composable
private fun PreviewScreenA() {
    AppTheme(darkTheme = true) {
        Screen(onClickCreateCalendar = {}, onClickJoinCalendar = {}, isNorroTiaOnboardingEnabled = false)
    }
}
