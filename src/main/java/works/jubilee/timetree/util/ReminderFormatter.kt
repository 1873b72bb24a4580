/*
 * Turns reminder offsets counted in minutes into display strings, log labels and snapped values.
 * For all-day events, the methods add 540 minutes (60 * 9) before choosing units, and
 * filterReminder subtracts it again. createRemindeResString breaks a value into weeks, days, hours
 * and minutes, while detectReminderUnit picks the one unit that divides it evenly.
 */
package works.jubilee.timetree.util

import android.content.Context
import app.milestone.CountReminder
import app.resources4.StringResources
import works.jubilee.timetree.data.state.UserFlagsState
import kotlin.math.min

object ReminderFormatter {

    /**
     * Each limit is in its own unit; filterReminder converts HOURS with * 60 and DAYS with * 1440.
     */
    val MAX_VALUES = mapOf(
        ReminderUnit.MINUTES to 60 * 2,
        ReminderUnit.HOURS to 24,
        ReminderUnit.DAYS to 28,
        ReminderUnit.WEEKS to 4,
    )

    /**
     * デフォルトで登録するリマインダ値を返す。
     */
    fun getPresets(allDay: Boolean) = if (allDay) {
        UserFlagsState.ALL_DAY_PRESETS
    } else {
        UserFlagsState.TIMED_PRESETS
    }

    /**
     * Reads index 0 of the all-day presets and index 1 of the timed presets.
     */
    fun getDefaultForAds(allDay: Boolean) = if (allDay) {
        listOf(UserFlagsState.ALL_DAY_PRESETS[0])
    } else {
        listOf(UserFlagsState.TIMED_PRESETS[1])
    }

    /**
     * リマインダー値を単位ごとに端数を切り捨て、28日を上限に丸める。
     */
    @JvmStatic
    fun filterReminder(reminder: Int, allDay: Boolean): Int {
        // Timed cases: 100 stays 100; 135 drops 15 to 120; 3000 drops 3000 % 1440 = 120 to 2880;
        // anything above 40320 is capped. An all-day 900 becomes 1440, a whole day, so it returns
        // 900.
        val allDayOffset = if (allDay) 60 * 9 else 0
        val offsetReminder = reminder + allDayOffset
        val filterd = offsetReminder - when {
            offsetReminder < MAX_VALUES[ReminderUnit.MINUTES]!! -> 0 // 2時間未満は分単位のまま
            offsetReminder < MAX_VALUES[ReminderUnit.HOURS]!! * 60 -> offsetReminder % 60 // 24時間前まで表示する
            else -> offsetReminder % (1_440) // 日単位に切り捨てる
        }
        val maxExists = MAX_VALUES[ReminderUnit.DAYS]!! * 1_440 // 28日前まで表示する
        return min(filterd, maxExists).coerceAtLeast(0) - allDayOffset
    }

    @JvmStatic
    fun createRemindeResString(context: Context, reminder: Int, allDay: Boolean): String =
        createRemindeResString(context, reminder, allDay, null)
    /**
     * allDay     : イベントが終日の場合はtrue
     * reminderUnit : リマインダーの時間単位
     */
    @JvmStatic
    fun createRemindeResString(
        context: Context,
        reminder: Int,
        allDay: Boolean,
        reminderUnit: ReminderUnit?,
    ): String {
        // The offset is kept only when it lands on a whole day, e.g. 900 becomes 1440 and -540
        // becomes 0.
        val adjustedReminder = if (allDay && (reminder + 540) % 1_440 == 0) reminder + 540 else reminder

        val parts = mutableListOf<String>()

        var mod = adjustedReminder

        // With no unit, a block runs only if the remainder reaches that size, so 1500 gives one
        // day and one hour. A given unit skips the larger blocks, so DAYS with 10080 gives seven
        // days.
        if (reminderUnit == ReminderUnit.WEEKS || reminderUnit == null && mod >= 7 * 1_440) {
            val week = mod / (7 * 1_440)
            mod %= (7 * 1_440)
            parts.add(context.getString(
                if (week == 1) StringResources.reminder_week_format else StringResources.reminder_weeks_format,
                week.toString()
            ))
        }

        if (reminderUnit == ReminderUnit.DAYS || reminderUnit == null && mod >= 1_440) {
            val day = mod / 1_440
            mod %= 1_440
            parts.add(
                context.getString(
                    if (day == 1) StringResources.reminder_day_format else StringResources.reminder_days_format,
                    day.toString()
                )
            )
        }

        if (reminderUnit == ReminderUnit.HOURS || reminderUnit == null && mod >= 60) {
            val hour = mod / 60
            mod %= 60
            parts.add(
                context.getString(
                    if (hour == 1) StringResources.reminder_hour_format else StringResources.reminder_hours_format,
                    hour.toString()
                )
            )
        }

        // Leftover minutes are always appended; MINUTES also forces a 0.
        if (reminderUnit == ReminderUnit.MINUTES || mod > 0) {
            parts.add(
                context.getString(
                    StringResources.reminder_minutes_format,
                    mod.toString()
                )
            )
        }

        // Empty only when no unit was given and the adjusted value is 0 or negative.
        return if (parts.isEmpty()) {
            if (allDay) {
                context.getString(StringResources.reminder_on_day)
            } else {
                context.getString(StringResources.reminder_at_time)
            }
        } else {
            context.getString(
                StringResources.reminder_time_format,
                parts.joinToString(separator = " ")
            )
        }
    }

    /**
     * Zero is tested first because 0 is divisible by every unit; 20160 is WEEKS, 2880 DAYS, 120
     * HOURS and 90 MINUTES.
     */
    fun detectReminderUnit(reminder: Int, allDay: Boolean): ReminderUnit {
        val adjustedReminder = if (allDay) reminder + 540 else reminder

        return when {
            adjustedReminder == 0 -> ReminderUnit.MINUTES
            adjustedReminder % (7 * 1_440) == 0 -> ReminderUnit.WEEKS
            adjustedReminder % 1_440 == 0 -> ReminderUnit.DAYS
            adjustedReminder % 60 == 0 -> ReminderUnit.HOURS
            else -> ReminderUnit.MINUTES
        }
    }
    
    fun createRemindersString(
        context: Context,
        eventReminders:List<Int>,
        countReminders:List<CountReminder>,
        allDay: Boolean,
        withInfo: Boolean = true,
    ): String {
        return if (eventReminders.isEmpty() && countReminders.isEmpty()) {
            context.getString(StringResources.event_edit_reminder_none)
        } else {
            // Event reminders come first with automatically chosen units, then the count
            // reminders' strings.
            val list = eventReminders.map { createRemindeResString(context, it, allDay) }.toMutableList()
            list.addAll(countReminders.map { context.getString(it.textResId) })
            val str = list.joinToString(", ")
            if (withInfo)
                context.getString(StringResources.event_edit_reminder_title, str)
            else
                str
        }
    }

    fun createRemindersShortString(
        context: Context,
        eventReminders:List<Int>,
        countReminders:List<CountReminder>,
        allDay: Boolean,
    ): String {
        return if (eventReminders.isEmpty() && countReminders.isEmpty()) {
            context.getString(StringResources.event_edit_reminder_none)
        } else {
            // A single reminder of either kind is spelled out; more than one becomes a total
            // count.
            if (eventReminders.size == 1 && countReminders.isEmpty())
                createRemindeResString(context, eventReminders[0], allDay)
            else if (eventReminders.isEmpty() && countReminders.size == 1)
                context.getString(countReminders[0].textResId)
            else
                context.getString(StringResources.reminder_num_format, (eventReminders.size + countReminders.size).toString())
        }
    }

    fun createLogParameter(reminder: Int, allDay: Boolean):String {
        val adjustedReminder = if (allDay) reminder + 540 else reminder

        // Floors to the largest unit reached: 1500 gives 1d, 90 gives 1h, and 0 or less gives
        // just.
        return when {
            adjustedReminder >= 7 * 1_440 -> "${adjustedReminder / (7 * 1_440)}w"
            adjustedReminder >= 1_440 -> "${adjustedReminder / 1_440}d"
            adjustedReminder >= 60 -> "${adjustedReminder / 60}h"
            adjustedReminder > 0 -> "${adjustedReminder}m"
            else -> "just"
        }
    }
}
