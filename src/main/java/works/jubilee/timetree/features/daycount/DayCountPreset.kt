/*
 * Lists the preset kinds of day-count event. Each preset carries a serialized string, an analytics
 * kind, a title string resource and the default count reminders it turns on. Every preset's
 * reminders include all required reminder types plus its own extras. The companion maps a stored
 * ordinal back to a preset, where null or -1 means none.
 */
package works.jubilee.timetree.features.daycount

import androidx.annotation.StringRes
import app.resources4.StringResources
import works.jubilee.timetree.eventlogger.AnalyticsEvent

enum class DayCountPreset(
    internal val jsonValue: String,
    internal val logValue: AnalyticsEvent.EventCreateOk.DayCountKind,
    @StringRes val titleResId: Int
) {
    WeddingAnniversary(
        "wedding_anniversary",
        AnalyticsEvent.EventCreateOk.DayCountKind.WeddingAnniversary,
        StringResources.day_count_kind_preset_anniversary
    ) {
        // sortedSetOf orders enum values by declaration order and drops repeats, so this yields
        // EveryScheduledDate then Every100days; it does not follow evaluateOrder.
        override val countReminders: List<DayCountReminderType>
            get() = sortedSetOf(
                *DayCountReminderType.entries.filter { it.isRequired }.toTypedArray(),
                DayCountReminderType.Every100days
            ).toList()
    },
    ChildBirthday(
        "child_birthday",
        AnalyticsEvent.EventCreateOk.DayCountKind.ChildBirthday,
        StringResources.day_count_kind_preset_child_birthday
    ) {
        // Declaration order gives EveryScheduledDate, Every100days, EveryMonth.
        override val countReminders: List<DayCountReminderType>
            get() = sortedSetOf(
                *DayCountReminderType.entries.filter { it.isRequired }.toTypedArray(),
                DayCountReminderType.Every100days,
                DayCountReminderType.EveryMonth
            ).toList()
    },
    Travel(
        "travel",
        AnalyticsEvent.EventCreateOk.DayCountKind.Travel,
        StringResources.day_count_kind_preset_travel
    ) {
        // Travel, Test, Live, Date and Wedding all produce the same pair: EveryScheduledDate then
        // EverydayFrom7daysAgo.
        override val countReminders: List<DayCountReminderType>
            get() = sortedSetOf(
                *DayCountReminderType.entries.filter { it.isRequired }.toTypedArray(),
                DayCountReminderType.EverydayFrom7daysAgo
            ).toList()
    },
    Test(
        "test",
        AnalyticsEvent.EventCreateOk.DayCountKind.Test,
        StringResources.day_count_kind_preset_test
    ) {
        override val countReminders: List<DayCountReminderType>
            get() = sortedSetOf(
                *DayCountReminderType.entries.filter { it.isRequired }.toTypedArray(),
                DayCountReminderType.EverydayFrom7daysAgo
            ).toList()
    },
    Diet(
        "diet",
        AnalyticsEvent.EventCreateOk.DayCountKind.Diet,
        StringResources.day_count_kind_preset_diet
    ) {
        // Declaration order gives EveryScheduledDate, Every100days, EveryMonth, EveryYear.
        override val countReminders: List<DayCountReminderType>
            get() = sortedSetOf(
                *DayCountReminderType.entries.filter { it.isRequired }.toTypedArray(),
                DayCountReminderType.Every100days,
                DayCountReminderType.EveryMonth,
                DayCountReminderType.EveryYear
            ).toList()
    },
    Live(
        "live",
        AnalyticsEvent.EventCreateOk.DayCountKind.Live,
        StringResources.day_count_kind_preset_live
    ) {
        override val countReminders: List<DayCountReminderType>
            get() = sortedSetOf(
                *DayCountReminderType.entries.filter { it.isRequired }.toTypedArray(),
                DayCountReminderType.EverydayFrom7daysAgo
            ).toList()
    },
    Date(
        "date",
        AnalyticsEvent.EventCreateOk.DayCountKind.Date,
        StringResources.day_count_kind_preset_date
    ) {
        override val countReminders: List<DayCountReminderType>
            get() = sortedSetOf(
                *DayCountReminderType.entries.filter { it.isRequired }.toTypedArray(),
                DayCountReminderType.EverydayFrom7daysAgo
            ).toList()
    },
    Wedding(
        "wedding",
        AnalyticsEvent.EventCreateOk.DayCountKind.Wedding,
        StringResources.day_count_kind_preset_wedding
    ) {
        override val countReminders: List<DayCountReminderType>
            get() = sortedSetOf(
                *DayCountReminderType.entries.filter { it.isRequired }.toTypedArray(),
                DayCountReminderType.EverydayFrom7daysAgo
            ).toList()
    },
    /**
     * Serialized as "others", while the analytics kind is named Others.
     */
    Other(
        "others",
        AnalyticsEvent.EventCreateOk.DayCountKind.Others,
        StringResources.day_count_kind_preset_others
    ) {
        // Only the required types, already in declaration order from entries, so no sorted set is
        // needed.
        override val countReminders: List<DayCountReminderType>
            get() = listOf(*DayCountReminderType.entries.filter { it.isRequired }.toTypedArray())
    };

    /**
     * A fresh list is built on each read, since every override is a getter.
     */
    abstract val countReminders: List<DayCountReminderType>

    companion object {

        // The stored number is a declaration ordinal, so reordering or inserting entries changes
        // which preset an existing number maps to.
        fun get(ordinal: Int?): DayCountPreset? {
            val safeOrdinal = ordinal?.takeUnless { it == -1 }

            // Any other value indexes entries directly. Numbers outside 0..8, including negatives
            // other than -1, throw IndexOutOfBoundsException.
            return when (safeOrdinal) {
                null -> null
                else -> entries[safeOrdinal]
            }
        }
    }
}
