/*
 * Renders the share card's background colour row as a chevron button. Its end icon is a 22dp
 * circle coloured from the chosen colour, and taps go to the supplied callback.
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
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.core.compose.imageDrawerFromResource

/**
 * A null backgroundColor means no colour has been chosen, so the icon falls back to the theme's
 * accent tint and border colour. A non-null Int is read as an ARGB colour through Color(Int).
 */
internal class BackgroundColorSettingsLambda(
    private val backgroundColor: Int?,
    private val onBackgroundColorSectionClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // When a colour is set, the tint and the border use the same value, so the circle shows as
        // a solid swatch. Without a colour, the accent fill is outlined by the theme border.
        ButtonWithChevron(
            text = stringResource(id = StringResources.sharecard_settings_section_background_color),
            endIcon = imageDrawerFromResource(
                resource = DrawableIds.color_selector_circle,
            ),
            endIconColor = ColorFilter.tint(
                color = backgroundColor?.let { Color(it) }
                    ?: LocalAppColors.current.accent,
            ),
            endIconModifier = Modifier
                .size(22.dp)
                .border(
                    width = 1.dp,
                    color = backgroundColor?.let { Color(it) }
                        ?: LocalAppColors.current.border,
                    shape = CircleShape
                ),
            onClick = { onBackgroundColorSectionClick() }
        )
    }
}
