/*
 * Holds Compose preview content for the calendar settings screens. One preview stacks three
 * sections vertically, and each section holds a single calendar list preview. Three more lambdas
 * render each list on its own. Each list preview builds five dummy entries and passes them to
 * CalendarList with a title and a toggle callback that does nothing, so toggling an entry in a
 * preview changes no state. The preview objects are called like composable functions through their
 * operator invoke.
 */
package works.jubilee.timetree.features.calendarsettings.composables.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionScope
import works.jubilee.timetree.features.calendarsettings.domain.CalendarDisplayInfo

internal object AllCalendarSettingsComposableSingletons {

    // =========================================================================
    // AllCalendarSettingsSections Previews
    // =========================================================================

    val lambda423907934 = @Composable
    {
        AllCalendarSettingsSectionsPreview()
    }

    /**
     * Each section builder below is passed as a function reference, so each Section hands it a
     * SectionScope and it adds exactly one item.
     */
    internal object AllCalendarSettingsSectionsPreview {
        @Composable
        operator fun invoke() {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Sections appear top to bottom in Column order: the TimeTree list, then the
                // Official list, then the OS list.
                Section(
                    content = ::addTimeTreeSection,
                )
                Section(
                    content = ::addOfficialSection,
                )
                Section(
                    content = ::addOsSection,
                )
            }
        }

        private fun addTimeTreeSection(section: SectionScope) {
            // Each item's content is the matching standalone list preview, so the combined preview
            // shows the same dummy data as the single-list previews.
            section.item {
                TimeTreeCalendarListPreview()
            }
        }

        private fun addOfficialSection(section: SectionScope) {
            section.item {
                CyraNixListPreview()
            }
        }

        private fun addOsSection(section: SectionScope) {
            section.item {
                LocalCalendarListPreview()
            }
        }
    }

    // =========================================================================
    // Calendar List Previews
    // =========================================================================

    val lambda2088587596 = @Composable
    {
        // These standalone lambdas render one list each, without the Section wrapper used above.
        TimeTreeCalendarListPreview()
    }

    val lambda1435079637 = @Composable
    {
        CyraNixListPreview()
    }

    val lambda1265828052 = @Composable
    {
        LocalCalendarListPreview()
    }

    internal object TimeTreeCalendarListPreview {
        @Composable
        operator fun invoke() {
            // Ids 1 to 5 keep the entries distinct. Entries 1, 2 and 5 pass an extra true
            // argument, while 3 and 4 use the factory's default.
            val calendars = listOf(
                createDummyTTCalendar(1L, true),
                createDummyTTCalendar(2L, true),
                createDummyTTCalendar(3L),
                createDummyTTCalendar(4L),
                createDummyTTCalendar(5L, true),
            )
            // Each preview declares its own ignoreCalendarToggle, typed to the calendar subtype of
            // the entries it passes in.
            CalendarList(
                title = "TimeTreeカレンダー",
                calendars = calendars,
                onCalendarVisibilityToggle = ::ignoreCalendarToggle,
            )
        }

        /**
         * Receives the toggled calendar and its new checked state and discards both, so the
         * preview stays static.
         */
        private fun ignoreCalendarToggle(calendar: CalendarDisplayInfo.TimeTreeCalendar, checked: Boolean) {
            // No-op for preview
        }
    }

    internal object CyraNixListPreview {
        @Composable
        operator fun invoke() {
            val calendars = listOf(
                createDummyCyraNix(1L, true),
                createDummyCyraNix(2L, true),
                createDummyCyraNix(3L),
                createDummyCyraNix(4L),
                createDummyCyraNix(5L, true),
            )
            CalendarList(
                title = "Officialカレンダー",
                calendars = calendars,
                onCalendarVisibilityToggle = ::ignoreCalendarToggle,
            )
        }

        private fun ignoreCalendarToggle(calendar: CalendarDisplayInfo.CyraNix, checked: Boolean) {
            // No-op for preview
        }
    }

    internal object LocalCalendarListPreview {
        @Composable
        operator fun invoke() {
            // OS entries also take a Color, and each of the five gets a different one.
            val calendars = listOf(
                createDummyOSCalendar(1L, Color.Blue, true),
                createDummyOSCalendar(2L, Color.Red, true),
                createDummyOSCalendar(3L, Color.Black),
                createDummyOSCalendar(4L, Color.Green),
                createDummyOSCalendar(5L, Color.Cyan, true),
            )
            CalendarList(
                title = "OS カレンダー",
                calendars = calendars,
                onCalendarVisibilityToggle = ::ignoreCalendarToggle,
            )
        }

        /**
         * Like the other previews' callbacks, it ignores both the calendar and the checked flag.
         */
        private fun ignoreCalendarToggle(calendar: CalendarDisplayInfo.LocalCalendar, checked: Boolean) {
            // No-op for preview
        }
    }
}
