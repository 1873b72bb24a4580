/*
 * Renders ShareScheduleContent for October 2024 in its share state, with four fixed dates already
 * selected.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.persistentSetOf
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.features.shareschedule.ShareScheduleState

/**
 * The same four dates go into both selectedDates and the ShareState, so the selection and the
 * shared content agree. The selection config fixes the month to October 2024, which holds all four
 * dates.
 */
internal val OctoberCallbackContentLambda: @Composable () -> Unit = {
    ShareScheduleContent(
        selectedDates = persistentSetOf(LocalDate.of(2024, 10, 1), LocalDate.of(2024, 10, 13), LocalDate.of(2024, 10, 14), LocalDate.of(2024, 10, 20)),
        content = ShareScheduleState.ShareState(persistentSetOf(LocalDate.of(2024, 10, 1), LocalDate.of(2024, 10, 13), LocalDate.of(2024, 10, 14), LocalDate.of(2024, 10, 20))),
        selectionConfig = ShareScheduleSelectionConfig(YearMonth.of(2024, 10)),
    )
}
