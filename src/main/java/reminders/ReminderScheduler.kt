/*
 * Declares a single operation, setNextInterestedEventReminder, with no arguments or result.
 */
package reminders

public interface ReminderScheduler {
    public fun setNextInterestedEventReminder()
}
