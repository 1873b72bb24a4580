/*
 * Supplies the colors and border for call-to-action buttons as Material ButtonDefaults values.
 * Both functions are composable because their defaults read AppTheme colors, and the color
 * function also checks the system dark theme.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.res.ColorResources as ColorRes
import app.theme.AppTheme

object CallToActionButtonsDefaults {
    /**
     * The four values go positionally into the background, content, disabled background and
     * disabled content slots. isError changes only the content colors: alert_light in dark theme
     * and the theme error color otherwise, with disabled alpha when disabled. When isError is
     * true, the contentColor and disabledContentColor arguments are ignored.
     */
    @Composable
    fun buttonColors(isError: Boolean = false, containerColor: Color = AppTheme.colors.primary, contentColor: Color = AppTheme.colors.onPrimary, disabledContainerColor: Color = AppTheme.colors.primary, disabledContentColor: Color = AppTheme.colors.onPrimary.copy(alpha = ContentAlpha.disabled)): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor,
            if (isError) if (isSystemInDarkTheme()) colorResource(id = ColorRes.alert_light) else AppTheme.colors.error else contentColor,
            disabledContainerColor,
            if (isError) (if (isSystemInDarkTheme()) colorResource(id = ColorRes.alert_light) else AppTheme.colors.error).copy(alpha = ContentAlpha.disabled) else disabledContentColor
        )

    /**
     * isError only picks the default color, so an explicit borderColor wins over it. Example:
     * buttonBorderColors(isError = true, borderColor = Color.Red) gives a red 0.66 dp stroke.
     */
    @Composable
    fun buttonBorderColors(isError: Boolean = false, borderColor: Color = if (isError) AppTheme.colors.error else AppTheme.colors.outline): BorderStroke =
        BorderStroke(width = 0.66.dp, color = borderColor)
}
