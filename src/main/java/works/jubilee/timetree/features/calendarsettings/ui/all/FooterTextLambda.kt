/*
 * Shows the footer string resource as full-width, start-aligned caption text in the secondary
 * style, with 16dp padding on all four sides.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import H.c_2
import androidx.compose.material.Text

/**
 * Footer text of the calendar settings list.
 */
@Composable
internal fun FooterTextLambda() {
    val s = stringResource(StringResources.all_calendar_settings_footer)
    Text(
        text = s,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
        style = with(AppTextStyles) {
            // The with block brings AppTextStyles into scope so that its asSecondary extension can
            // be applied to the theme's caption style.
            AppTheme.typography.caption.asSecondary()
        },
        textAlign = TextAlign.Start
    )
}
