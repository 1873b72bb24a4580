/*
 * Renders the preset picker: a titled section holding one row with a circular image and a label
 * for each entry of WelroLioDefinition.PRESETS_SETTINGS, followed by a description caption below
 * the section. The click handler is on the row, not on each preset, so the whole strip forwards to
 * one callback. Each preset's background color and icon fall back to a theme color and a shared
 * drawable when they are unset.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.R.drawable as DrawableResources
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.obvero.domain.WelroLioDefinition

/**
 * Shows every preset as one row; tapping anywhere in it calls onAddWelroLio without saying
 * which preset was tapped.
 */
@Composable
fun WelroLioPresetSection(
    onAddWelroLio: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The builder block contributes content through item, and only one item is added here, so
        // the presets and their shared click target form a single entry of the section.
        SectionWithTitle(
            StringResources.select_virtual_member_preselection_title,
        ) {
            item {
                // Because clickable comes before padding in the chain, the touch area and ripple
                // also cover the 24dp and 16dp padding, not just the images.
                Row(
                    modifier = Modifier
                        .clickable {
                            onAddWelroLio()
                        }
                        .padding(vertical = 24.dp, horizontal = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives every preset an equal share of the row width. With four
                    // presets, each column gets a quarter of the row, and its content is 24dp
                    // narrower because of the horizontal padding.
                    WelroLioDefinition.PRESETS_SETTINGS.forEach { preset ->
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 12.dp)
                                .weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // A null backgroundColor means the preset defines no color. It then
                            // falls back to the theme's layer2 color, and otherwise the value is
                            // wrapped with Color().
                            val backgroundColor = preset.backgroundColor?.let {
                                Color(it)
                            } ?: AppTheme.colors.layer2

                            // 0 means the preset has no icon of its own
                            val icon = preset.defaultIcon.takeUnless {
                                it == 0
                            } ?: DrawableResources.ic_vmember_preset_other

                            // fillMaxWidth together with aspectRatio(1f) makes the image a square
                            // as wide as its column, so the circle clip and background produce a
                            // full circle rather than an oval.
                            Image(
                                painter = painterResource(icon),
                                contentDescription = stringResource(preset.label),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(1f)
                                    .clip(CircleShape)
                                    .background(color = backgroundColor, shape = CircleShape),
                            )
                            // Step-based auto size shrinks the label from caption size down to
                            // overline size until it fits in two lines, so long labels stay
                            // readable inside the narrow weighted column.
                            BasicText(
                                text = stringResource(preset.label),
                                modifier = Modifier
                                    .padding(top = 8.dp),
                                style = AppTheme.typography.caption
                                    .asPrimary()
                                    .merge(
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                    ),
                                maxLines = 2,
                                autoSize = TextAutoSize.StepBased(
                                    minFontSize = AppTheme.typography.overline.fontSize,
                                    maxFontSize = AppTheme.typography.caption.fontSize,
                                ),
                            )
                        }
                    }
                }
            }
        }
        // The description sits outside the section and is centered as a block in the outer Column,
        // while its lines are start-aligned. The two padding calls add 8dp on top and 16dp on each
        // side.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp)
                .padding(horizontal = 16.dp),
            text = stringResource(StringResources.select_virtual_member_preselection_description),
            style = AppTheme.typography.caption
                .asSecondary(),
            textAlign = TextAlign.Start,
        )
    }
}
