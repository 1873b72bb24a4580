/*
 * Builds an ad-settings screen inside a themed scaffold with a back toolbar, and shows up to two
 * sections chosen by two independent flags. All state is hoisted. The checkbox value and the GDPR
 * button's enabled state arrive as parameters, and user actions only go out through the callbacks,
 * so the caller must pass the new value back in for the checkbox to change. When the first flag is
 * set, the screen stacks a logo, the opt-out card and two explanatory text blocks. The second flag
 * adds the GDPR section below them.
 */
package works.jubilee.timetree.components.ads.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.CenteredTitleToolbar
import works.jubilee.timetree.core.composables.Checkbox

/**
 * The scaffold content lambda never reads its padding argument, and this annotation suppresses the
 * lint check that reports it.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AdsAboutSettings(
    isAdsTimeTreeTargetUserJp: Boolean,
    isOptoutEnabled: Boolean,
    onOptoutEnabled: (Boolean) -> Unit,
    isAdsGdprTargetUser: Boolean,
    isGdprButtonEnabled: Boolean,
    onGdprButtonClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    ScreenTheme(themeVariant = ThemeVariant.Normal) {
        Scaffold(
            topBar = {
                CenteredTitleToolbar(
                    title = stringResource(StringResources.about_ad_title_setting),
                    onBack = onBackClick,
                )
            },
        ) {
            // Padding is applied before fillMaxSize and verticalScroll, so the 24dp top and 40dp
            // bottom space sits outside the scrolling viewport and does not scroll with the
            // content.
            Column(
                modifier =
                    Modifier
                        .padding(top = 24.dp, bottom = 40.dp)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The two flags are checked separately. A user may see both sections, only one, or
                // neither, in which case only the toolbar and an empty column remain.
                if (isAdsTimeTreeTargetUserJp) {
                    // A null content description marks the logo as decorative for accessibility.
                    // Fit scales it to the full width minus 48dp of side padding while keeping its
                    // aspect ratio.
                    Image(
                        painter = painterResource(DrawableIds.timetree_ads_logo),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, end = 24.dp, bottom = 40.dp),
                        contentScale = ContentScale.Fit,
                    )
                    // The checkbox value and its callback pass straight through, so this screen
                    // keeps no copy of the opt-out state.
                    TimeTreeSection(isOptoutEnabled, onOptoutEnabled)
                    DecisionInfoText()
                }
                if (isAdsGdprTargetUser) {
                    AdsGdprSection(isGdprButtonEnabled, onGdprButtonClick)
                }
            }
        }
    }
}

@Composable
private fun DecisionInfoText() {
    // Start alignment overrides the parent's centred alignment, so these text blocks read
    // left-aligned across the full width.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each heading is bold body2 text with 4dp of vertical padding, followed by its body text.
        // The two heading/body pairs are separated by the 24dp spacer.
        Text(
            text = stringResource(StringResources.about_ad_title_how_to_decide),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            fontWeight = FontWeight.W700,
            style = AppTheme.typography.body2,
        )
        Text(
            text = stringResource(StringResources.about_ad_content_how_to_decide),
            style = AppTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(StringResources.about_ad_title_how_to_match),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            fontWeight = FontWeight.W700,
            style = AppTheme.typography.body2,
        )
        Text(
            text = stringResource(StringResources.about_ad_content_how_to_match),
            style = AppTheme.typography.body2,
        )
    }
}

@Composable
private fun TimeTreeSection(
    isOptoutEnabled: Boolean,
    onOptoutEnabled: (Boolean) -> Unit,
) {
    // The order of the modifiers forms the card. The first padding is the outer margin, then the
    // background and border are drawn in the same 16dp rounded shape, and the last padding insets
    // the content 16dp inside it. Moving the background before the first padding would paint the
    // margin too.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 40.dp)
                .background(AppTheme.colors.background, RoundedCornerShape(16.dp))
                .border(1.dp, AppTheme.colors.border, RoundedCornerShape(16.dp))
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width the checkbox does not use, so a long title
            // wraps instead of pushing the checkbox off the row.
            Text(
                text = stringResource(StringResources.about_ad_title_optout),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 12.dp),
                fontWeight = FontWeight.W700,
                style = with(AppTextStyles) {
                    // asPrimary resolves only because the with block puts AppTextStyles' extension
                    // into scope.
                    AppTheme.typography.subtitle2.asPrimary()
                },
            )
            // The checked state comes only from the parameter, and a tap just forwards the new
            // value. Checked and unchecked states share the accent colour, so the box outline
            // looks the same either way.
            Checkbox(
                checked = isOptoutEnabled,
                onCheckedChange = { onOptoutEnabled(it) },
                colors =
                    CheckboxDefaults.colors(
                        checkedColor = AppTheme.colors.accent,
                        uncheckedColor = AppTheme.colors.accent,
                        checkmarkColor = AppTheme.colors.onPrimary
                    ),
            )
        }
        Text(
            text = stringResource(StringResources.about_ad_content_optout),
            style = with(AppTextStyles) {
                AppTheme.typography.body2.asSecondary()
            },
        )
    }
}
