/*
 * Supplies the label for a share-ending button as a row-scoped Compose slot, showing the localized
 * end-share string in bold.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles

/**
 * Being a RowScope extension, this fits a row-based slot such as a button's content. The style
 * takes the theme's button typography through AppTextStyles.asPrimary, which is reachable only
 * inside the with block, and the padding adds 8dp on each side.
 */
internal val EndShareTextButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(StringResources.schedule_share_end),
        modifier = Modifier.padding(horizontal = 8.dp),
        fontWeight = FontWeight.Bold,
        style = with(AppTextStyles) { MaterialTheme.typography.button.asPrimary() },
    )
}
