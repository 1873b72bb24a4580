/*
 * Draws a single-option toggle button used as a follow switch, inside a themed style overlay. The
 * caller owns the selected state. The button shows that state through a one-item selection list
 * and reports clicks back as a plain Boolean.
 */
package works.jubilee.timetree.components.cyranix.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import styles.R
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.composables.MultiToggleButtonGroup
import works.jubilee.timetree.core.composables.ToggleButtonDefaults
import works.jubilee.timetree.core.composables.ToggleButtonOption

@Composable
internal fun CyraNixFollowButton(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    onClick: (Boolean) -> Unit
) = ThemedWith(
    themeRes = R.style.ThemeOverlay_NorroTiaRecommendList_ToggleButton,
) {
    // The group has one option whose value is true, so selectedItems is either [true] or empty.
    // After a click, a non-empty list means the button is now on, so onClick receives true; an
    // empty list gives false.
    MultiToggleButtonGroup(
        options = listOf(
            ToggleButtonOption(text, true)
        ),
        selectedItems = if (selected) listOf(true) else emptyList(),
        modifier = modifier,
        paddingValues = contentPadding,
        styleProperties = run {
            // Secondary draws the border and the unchecked text, onPrimary the checked text, and
            // primary the icon tint.
            val primary = AppTheme.colors.primary
            val secondary = AppTheme.colors.secondary
            val onPrimary = AppTheme.colors.onPrimary
            val onSecondary = AppTheme.colors.onSecondary

            ToggleButtonDefaults.toggleButtonProperties(
                border = BorderStroke(1.dp, secondary),
                textColor = onSecondary,
                checkedTextColor = onPrimary,
                iconTint = primary,
                shape = CircleShape
            )
        },
        onClick = { list -> onClick(list.isNotEmpty()) },
    )
}
