/*
 * Builds the text-color row for the settings list. It is a ButtonWithChevron whose 22 dp circular
 * icon uses the chosen text color both as its tint and as a 1 dp border.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
 * A null textColor falls back to theme colors: border for the outline and textPrimaryInverse for
 * the tint. A non-null Int is read as ARGB, so 0xFFFF0000.toInt() gives a red outline and a red
 * tint. Because remember is keyed on the callback, the same click action is kept across
 * recompositions until the callback changes.
 */
internal fun TextColorSectionContent(textColor: Int?, onTextColorSectionClick: () -> Unit): @Composable () -> Unit = {
  ButtonWithChevron(
    text = stringResource(StringResources.sharecard_settings_section_text_color),
    icon = imageDrawerFromResource(DrawableIds.color_selector_circle),
    iconModifier = Modifier
      .size(22.dp)
      .border(
        width = 1.dp,
        color = textColor?.let { Color(it) } ?: LocalAppColors.current.border,
        shape = CircleShape
      ),
    iconTint = ColorFilter.tint(textColor?.let { Color(it) } ?: LocalAppColors.current.textPrimaryInverse),
    onClick = remember(onTextColorSectionClick) { TextColorClickAction(onTextColorSectionClick) }
  )
}
