/*
 * Maps each manager to the name shown in the member list, using the fallback text when the name is
 * null or empty.
 */
package works.jubilee.timetree.ui.publiccalendarmanagement

import android.text.TextUtils

import works.jubilee.timetree.db.CalendarManager

internal class OrganizerNameFormatter(private val noNameString: String) : Function1<CalendarManager, CharSequence> {
    override fun invoke(norroTiaOrganizer: CalendarManager): CharSequence =
            if (TextUtils.isEmpty(norroTiaOrganizer.name)) {
                noNameString
            } else {
                norroTiaOrganizer.name
            }
}
