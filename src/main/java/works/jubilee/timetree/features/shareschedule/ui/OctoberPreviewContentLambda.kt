/*
 * Renders ShareScheduleContent for October 2024 at the date-selection stage, with four fixed dates
 * already picked.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.persistentSetOf
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.features.shareschedule.ShareScheduleState

/**
 * Unlike the share-state variant, content here is the SelectDatesState object, which carries no
 * dates. The four dates come only from selectedDates.
 */
internal val OctoberPreviewContentLambda: @Composable () -> Unit = {
    ShareScheduleContent(
        selectedDates = persistentSetOf(LocalDate.of(2024, 10, 1), LocalDate.of(2024, 10, 13), LocalDate.of(2024, 10, 14), LocalDate.of(2024, 10, 20)),
        content = ShareScheduleState.SelectDatesState,
        selectionConfig = ShareScheduleSelectionConfig(YearMonth.of(2024, 10)),
    )
}
