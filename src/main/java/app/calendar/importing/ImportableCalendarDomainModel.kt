/*
 * Holds one device calendar's details offered for import, plus a label built from its account.
 */
package app.calendar.importing

data class ImportableCalendarDomainModel(
    val id: Long,
    val name: String,
    val calendarDisplayName: String,
    val accountName: String,
    val accountType: String,
    val color: Int,
    val calendarAccessLevel: Int,
    val isDisplayedOnMergedCalendar: Boolean
) {

    /**
     * Computed once at construction, so accountType com.google gives "Google(accountName)" and
     * other types show unchanged.
     */
    val accountDisplayName: String = (if (accountType == "com.google") "Google" else accountType) + "(${accountName})"
}
