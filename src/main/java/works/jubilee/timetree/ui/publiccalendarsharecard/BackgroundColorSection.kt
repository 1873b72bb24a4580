/*
 * Builds the share-card settings row for picking a background color, returned as a lambda that the
 * caller runs later inside composition.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds as Drawables
import app.resources4.StringResources as Strings
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.core.compose.imageDrawerFromResource

/**
 * The function itself is not composable: it captures backgroundColor and the callback and returns
 * a composable lambda, so a changed color needs a new lambda. A non-null Int goes through
 * Color(Int) as packed ARGB and sets both the tint and the 1dp circular border of the 22dp swatch.
 * Null tints with the theme accent and borders with the theme border color. The click passes no
 * value.
 */
internal fun BackgroundColorSection(
    backgroundColor: Int?,
    onBackgroundColorSectionClick: () -> Unit,
): @Composable () -> Unit = {
        ButtonWithChevron(
            text = stringResource(Strings.sharecard_settings_section_background_color),
            leadingImage = imageDrawerFromResource(Drawables.color_selector_circle),
            leadingColorFilter = ColorFilter.tint(
                color = backgroundColor?.let(::Color) ?: AppTheme.colors.accent,
            ),
            leadingImageModifier = Modifier
                .size(22.dp)
                .border(
                    width = 1.dp,
                    color = backgroundColor?.let { Color(it) } ?: AppTheme.colors.border,
                    shape = CircleShape,
                ),
            onClick = onBackgroundColorSectionClick,
        )
}
