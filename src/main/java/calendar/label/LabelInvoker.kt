/*
 * Declares one call taking a calendar id, birthday flag and label id, returning an Int.
 */
package calendar.label

interface LabelInvoker {
    fun invoke(calendarId: Long, isBirthday: Boolean, labelId: Long): Int
}
