/*
 * Renders the settings list footer as one full-width caption. The invoke operator lets an instance
 * be called like a composable lambda on a LazyItemScope. It reads the footer string from
 * StringResources and draws it in the theme's secondary caption style.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme3.AppTextStyles

/** Footer text shown as the last item of the calendar settings list. */
@JvmInline
value internal class ItemFooterLambda private constructor(private val dummy: Int) {
    /**
     * Being an operator, invoke lets an instance be called with function-call syntax and a
     * LazyItemScope argument.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The with block brings AppTextStyles into scope so asSecondary can be applied to the
        // theme's caption style; the text fills the row width with 16dp padding on every side.
        Text(
            text = stringResource(StringResources.all_calendar_settings_footer),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            textAlign = TextAlign.Start,
            style = with(AppTextStyles) { MaterialTheme.typography.caption.asSecondary() }
        )
    }
}
