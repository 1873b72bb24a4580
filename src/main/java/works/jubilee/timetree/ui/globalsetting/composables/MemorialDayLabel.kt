package works.jubilee.timetree.ui.globalsetting.composables

import F.J_2
import androidx.compose.runtime.Composable

/**
 * Shows memorialDaySelected as given, with no lookup or formatting here.
 */
internal class MemorialDayLabel(
    private val memorialDaySelected: String,
) : @Composable J_2.() -> Unit {
    @Composable
    override fun invoke(scope: J_2) {
        SettingValueText(scope, memorialDaySelected)
    }
}
