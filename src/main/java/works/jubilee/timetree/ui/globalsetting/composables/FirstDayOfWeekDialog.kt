/*
 * Renders the first-day-of-week picker as content for a caller's Column: a centered heading in
 * secondary body style, then a lazily composed list with one selectable row per labeled day. The
 * row whose dayOfWeek equals current is drawn selected, and tapping any row hands its DayOfWeek to
 * onFirstDayOfWeekSelected. The composable keeps no state of its own, so the caller must pass the
 * new choice back as current for the highlight to move.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.section.SingleSelectionButton
import works.jubilee.timetree.ui.globalsetting.GlobalSettingViewModel.GlobalSettingState.FirstDayOfWeekWithLabel
import model.DayOfWeek

@Composable
internal fun ColumnScope.FirstDayOfWeekDialog(
    firstDayOfWeeks: List<FirstDayOfWeekWithLabel>,
    current: DayOfWeek,
    onFirstDayOfWeekSelected: (DayOfWeek) -> Unit = { },
) {
    // The ColumnScope receiver is what makes align(CenterHorizontally) available on this heading.
    Text(
        stringResource(StringResources.settings_first_day_of_week),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(16.dp),
        style = with(AppTextStyles) {
            AppTheme.typography.body1.asSecondary()
        }
    )
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(firstDayOfWeeks) {
            // Selection uses value equality, so a day listed twice would show two selected rows.
            SingleSelectionButton(
                title = it.label,
                value = it.dayOfWeek,
                modifier = Modifier.heightIn(min = 52.dp),
                selected = it.dayOfWeek == current,
                isPositive = true,
                onSelected = onFirstDayOfWeekSelected
            )
        }
    }
}
