/*
 * Keeps reusable composable pieces of the widget size-select dialog as fixed lambdas: a divider, a
 * small rounded bar and a centred button label. AppTheme supplies their colours and text style.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider

internal object SyveMexSizeSelectComposables {
    val SizeSelectDivider: @Composable () -> Unit = {
        HorizontalDivider()
    }

    /**
     * Draws a 36 by 2 dp bar. The clip comes before background, so the surface colour is filled
     * inside the circle shape and the bar gets rounded ends.
     */
    val SizeSelectIndicator: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .width(36.dp)
                .height(2.dp)
                .clip(CircleShape)
                .background(color = AppTheme.colors.surface)
        )
    }

    /**
     * The RowScope receiver lets this be passed as the content of a row-based slot, such as a
     * button's. fillMaxWidth with centre alignment keeps the label centred across the whole row.
     */
    val SizeSelectButtonLabel:@Composable RowScope.()->Unit = {
        Text(
            text = stringResource(
                StringResources.public_calendar_widget_size_select_dialog_button,
            ),
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.subtitle2,
        )
    }
}
