/*
 * Holds one reusable composable lambda with a RowScope receiver that shows the ads event-create
 * dialog button title. The text is bold (W900), centred, held to one line with an ellipsis, padded
 * 20dp sideways and 8dp vertically, and uses the theme's onAccent colour with the primary button
 * style. The RowScope receiver means it can only be invoked from Row-scoped content.
 */
package works.jubilee.timetree.components.ads.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resources.R
import app.theme.AppTextStyles
import app.theme.AppTheme

/**
 * Because the lambda is a val on an object, it is created once and the same instance is handed out
 * on every use.
 */
internal object AdsComposableSingletons {
    //region Composable lambdas
    internal val `lambda$1179934684`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ads_event_create_dialog_button_title),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            color = AppTheme.colors.onAccent,
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = with(AppTextStyles) { AppTheme.typography.button.asPrimary() },
        )
    }
    //endregion
}
