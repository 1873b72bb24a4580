/*
 * Keeps two composable lambdas that are created once and reused. One draws the contents of an add
 * button row, and the other draws a fixed message text.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import designsystem.AppTextStyles
import designsystem.AppTheme

internal object MonthlyByDaySingletons {
    /**
     * Runs in a RowScope, so the 20dp icon and the label sit side by side. The icon has an empty
     * content description. The label gets 4dp of start padding and then fills the width left after
     * the icon.
     */
    val addButton: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_add),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.iconTintSub,
        )
        Text(
            text = stringResource(StringResources.home_tab_menu_label_add),
            modifier = Modifier
                .padding(start = 4.dp)
                .fillMaxWidth(),
            style = with(AppTextStyles) { AppTheme.typography.button.asSecondary() }
        )
    }
    /**
     * The message is a hard-coded literal rather than a string resource, so it does not follow the
     * app's localized strings like the add label does.
     */
    val limitText: @Composable () -> Unit = {
        Text("これ以上追加できません")
    }
}
