/*
 * Builds the onboarding start screen: an illustration, a title and two stacked buttons, one to
 * create a calendar and one to join an invited calendar. Both callbacks default to no-ops, so
 * callers and previews can omit them. The whole screen sits in a Normal ScreenTheme and a
 * background Surface. The Surface pads for the system bars and scrolls vertically, so content that
 * is taller than the display stays reachable. The illustration is loaded through a Coil image
 * request built by the private helper at the end of the file.
 */
package works.jubilee.timetree.ui.onboarding

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme as DesignTheme
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.placeholder
import works.jubilee.timetree.app.composables.AccentCallToActionButton
import works.jubilee.timetree.app.composables.OutlinedAccentCallToActionButton
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant

@Composable
internal fun Screen(
    onClickCreateCalendar: () -> Unit = {},
    onClickJoinCalendar: () -> Unit = {}
) {
    // The Surface, typography and colors below are all composed inside this theme wrapper.
    ScreenTheme(themeVariant = ThemeVariant.Normal) {
        // systemBarsPadding comes first, so the scrollable area starts below the status bar and
        // ends above the navigation bar instead of running under them.
        Surface(
            modifier = Modifier
                .systemBarsPadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            color = DesignTheme.colors.background
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
            ) {
                // The image fills the column width minus 24dp on each side. FillWidth scales it to
                // that width while keeping its aspect ratio. A null contentDescription marks it as
                // decorative, so accessibility services skip it.
                Image(
                    painter = rememberAsyncImagePainter(model = buildTourGuideEntryRequest(LocalContext.current)),
                    contentDescription = null,
                    modifier =
                    Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                Spacer(Modifier.height(12.dp))

                // A fixed 60dp box holds the title. At a font scale of 1 and a 30sp line height,
                // two lines fit exactly (2 × 30 = 60). The box also keeps the buttons below at the
                // same offset whether the title takes one line or two.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                ) {
                    // The explicit fontSize and lineHeight override the values that come from the
                    // h5 style, while its other attributes still apply.
                    Text(
                        text = stringResource(StringResources.guide_tour_entry_title),
                        style = with(AppTextStyles) { DesignTheme.typography.h5.asPrimary() },
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 24.sp,
                        lineHeight = 30.sp
                    )
                }

                Spacer(Modifier.height(40.dp))

                // This second 20dp horizontal padding adds to the outer column's 20dp, giving the
                // buttons a 40dp inset on each side. The buttons are separated by 12dp.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp)
                ) {
                    AccentCallToActionButton(
                        onClick = onClickCreateCalendar,
                        text = stringResource(StringResources.onboarding_create_calendar)
                    )

                    // Joining uses the outlined variant, so it reads as the secondary action next
                    // to the filled create button.
                    OutlinedAccentCallToActionButton(
                        onClick = onClickJoinCalendar,
                        text = stringResource(StringResources.onboarding_join_invited_calendar)
                    )
                }
            }
        }
    }
}

/**
 * The same drawable serves as both the data and the placeholder. The placeholder shows while the
 * request loads, and crossfade(true) fades from it into the loaded result. The context comes from
 * LocalContext inside the composable above.
 */
private fun buildTourGuideEntryRequest(context: Context) = ImageRequest.Builder(context)
    .data(DrawableIds.guide_tour_entry)
    .placeholder(DrawableIds.guide_tour_entry)
    .crossfade(true)
    .build()
