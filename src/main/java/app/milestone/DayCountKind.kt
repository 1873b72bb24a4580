/*
 * Maps each preset event category to its stored JSON key, analytics tag and title resource, and
 * gives that category's default reminder set. Each preset puts the required reminders and its own
 * extras into a sorted set, which drops duplicates. The companion restores a kind from its
 * ordinal, so reordering these entries changes which kind an existing ordinal maps to.
 */
package app.milestone

import app.analytics.AnalyticsEvent.EventCreateOk
import app.resources4.R

// Reminder lists are ordered by the natural (declaration) order of CountReminder.
enum class DayCountKind(
    internal val jsonValue: String,
    internal val logValue: EventCreateOk.EventTag,
    val titleResId: Int
) {
    WeddingAnniversary("wedding_anniversary",
        EventCreateOk.EventTag.WeddingAnniversary,
        R.string.day_count_kind_preset_anniversary) {
        // Yields [EveryScheduledDate, Every100days].
        override fun getCountReminders(): List<CountReminder> {
            return sortedSetOf(
                *CountReminder.entries.filter { it.isRequired }.toTypedArray(),
                CountReminder.Every100days
            ).toList()
        }
    },
    ChildBirthday("child_birthday",
            EventCreateOk.EventTag.ChildBirthday,
            R.string.day_count_kind_preset_child_birthday) {
        override fun getCountReminders(): List<CountReminder> {
            // EveryScheduledDate, Every100days and EveryMonth come out in that order because their
            // ordinals are 0, 2 and 4.
            return sortedSetOf(
                *CountReminder.entries.filter { it.isRequired }.toTypedArray(),
                CountReminder.Every100days,
                CountReminder.EveryMonth
            ).toList()
        }
    },
    Travel("travel",
        EventCreateOk.EventTag.Travel,
        R.string.day_count_kind_preset_travel) {
        // Travel, Test, Live, Date and Wedding all return the required reminder plus the daily
        // countdown over the last seven days.
        override fun getCountReminders(): List<CountReminder> {
            return sortedSetOf(
                *CountReminder.entries.filter { it.isRequired }.toTypedArray(),
                CountReminder.EverydayFrom7daysAgo
            ).toList()
        }
    },
    Test("test",
        EventCreateOk.EventTag.Test,
        R.string.day_count_kind_preset_test) {
        override fun getCountReminders(): List<CountReminder> {
            return sortedSetOf(
                *CountReminder.entries.filter { it.isRequired }.toTypedArray(),
                CountReminder.EverydayFrom7daysAgo
            ).toList()
        }
    },
    Diet("diet",
        EventCreateOk.EventTag.Diet,
        R.string.day_count_kind_preset_diet) {
        override fun getCountReminders(): List<CountReminder> {
            // Order follows declaration, not evaluateOrder: EveryYear (evaluateOrder 3) comes
            // after EveryMonth (evaluateOrder 5).
            return sortedSetOf(
                *CountReminder.entries.filter { it.isRequired }.toTypedArray(),
                CountReminder.Every100days,
                CountReminder.EveryMonth,
                CountReminder.EveryYear
            ).toList()
        }
    },
    Live("live",
        EventCreateOk.EventTag.Live,
        R.string.day_count_kind_preset_live) {
        override fun getCountReminders(): List<CountReminder> {
            return sortedSetOf(
                *CountReminder.entries.filter { it.isRequired }.toTypedArray(),
                CountReminder.EverydayFrom7daysAgo
            ).toList()
        }
    },
    Date("date",
        EventCreateOk.EventTag.Date,
        R.string.day_count_kind_preset_date) {
        override fun getCountReminders(): List<CountReminder> {
            return sortedSetOf(
                *CountReminder.entries.filter { it.isRequired }.toTypedArray(),
                CountReminder.EverydayFrom7daysAgo
            ).toList()
        }
    },
    Wedding("wedding",
        EventCreateOk.EventTag.Wedding,
        R.string.day_count_kind_preset_wedding) {
        override fun getCountReminders(): List<CountReminder> {
            return sortedSetOf(
                *CountReminder.entries.filter { it.isRequired }.toTypedArray(),
                CountReminder.EverydayFrom7daysAgo
            ).toList()
        }
    },
    /**
     * Its JSON key is the plural "others", unlike its name.
     */
    Other("others",
        EventCreateOk.EventTag.Others,
        R.string.day_count_kind_preset_others) {
        override fun getCountReminders(): List<CountReminder> {
            // Returns only the required reminder and adds no extras, so no sorted set is needed.
            return CountReminder.entries.filter { it.isRequired }
        }
    };

    /**
     * Every entry overrides this, and each call builds a new list.
     */
    abstract fun getCountReminders(): List<CountReminder>

    companion object {
        // Null and -1 both mean no kind. Any other value indexes entries directly, so it must lie
        // in 0..8 or the lookup throws.
        fun get(ordinal: Int?): DayCountKind? {
            return if (ordinal == null || ordinal == -1) {
                null
            } else {
                entries[ordinal]
            }
        }
    }
}
