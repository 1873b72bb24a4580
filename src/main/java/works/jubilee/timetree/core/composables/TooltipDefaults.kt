package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object TooltipDefaults {
    /**
     * Must run inside composition because the textStyle default reads AppTheme typography and
     * colors. The arguments reach DefaultTooltipStyleProperties in its constructor's order:
     * hasArrow is its dismissOnClickOutside and isDismissable its hasFocus.
     * The defaults give 12dp corners, 8dp spacing, 12dp by 8dp padding and a 15dp by 6dp arrow.
     */
    @Composable
    public fun tooltipStyleProperties(
        shape: Shape = RoundedCornerShape(12.dp),
        tooltipTheme: TooltipTheme = TooltipTheme.Accent,
        textStyle: TextStyle = AppTheme.typography.caption.copy(
            color = AppTheme.colors.onAccent,
            fontWeight = FontWeight.Bold,
        ),
        spacing: Dp = 8.dp,
        padding: PaddingValues = PaddingValues(
            horizontal = 12.dp,
            vertical = 8.dp,
        ),
        maxWidth: Dp = Dp.Unspecified,
        anchorPlacement: AnchorPlacement = AnchorPlacement.Unspecified,
        dialogAlignment: DialogAlignment = DialogAlignment.Center,
        arrowSize: DpSize = DpSize(15.dp, 6.dp),
        textAlign: TextAlign = TextAlign.Unspecified,
        hasArrow: Boolean = true,
        isDismissable: Boolean = false,
        popupAlignment: PopupAlignment = PopupAlignment.Center,
    ): TooltipStyleProperties = DefaultTooltipStyleProperties(
        shape = shape,
        theme = tooltipTheme,
        labelTextStyle = textStyle,
        margin = spacing,
        contentPadding = padding,
        maxWidth = maxWidth,
        align = anchorPlacement,
        arrangement = popupAlignment,
        arrowAlign = dialogAlignment,
        arrowSize = arrowSize,
        labelAlign = textAlign,
        dismissOnClickOutside = hasArrow,
        hasFocus = isDismissable,
    )
}
