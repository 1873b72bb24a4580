/*
 * Draws one bottom-menu action as a 24dp icon. Its image comes from the item's drawable resource
 * id and its accessibility text from the item's string resource id.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors
import androidx.compose.material.Icon
import works.jubilee.timetree.features.home.ui.BottomMenuItem

internal class ActionButtonIconContent(
    private val action: BottomMenuItem,
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(
        boxScope: BoxScope,
    ) {
        // When the item asks for theme tinting, the icon takes the theme's primary icon tint.
        // Otherwise it gets Color.Unspecified, which the Material Icon treats as no tint, so the
        // drawable keeps its own colors.
        var applyIconThemeColor = if (action.applyIconThemeColor) {
            LocalAppColors.current.iconTintPrimary
        } else {
            Color.Unspecified
        }
        var modifier = Modifier.size(24.dp)
        var imageVector = painterResource(
            id = action.iconResId,
        )
        // The item's label string also serves as the icon's content description, so accessibility
        // services announce the action by that label.
        var contentDescription = stringResource(
            id = action.labelResId,
        )
        Icon(
            painter = imageVector,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = applyIconThemeColor,
        )
    }
}
