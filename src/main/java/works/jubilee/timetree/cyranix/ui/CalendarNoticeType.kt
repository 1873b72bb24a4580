/*
 * Maps each kind of calendar notice to the string and drawable resource ids for its title, icon,
 * button label and optional note, so a notice screen can be drawn from one enum value.
 */
package works.jubilee.timetree.cyranix.ui

import app.resources3.DrawableIds
import app.resources4.StringResources

enum class CalendarNoticeType(
    val titleResId: Int,
    val iconResId: Int,
    val buttonResId: Int,
    val noteResId: Int?,
) {
    Caution(
        titleResId = StringResources.pubcal_create_calendar_caution_title,
        iconResId = DrawableIds.warning_of_official_calendar_creation,
        buttonResId = StringResources.pubcal_create_calendar_button_title,
        noteResId = StringResources.pubcal_create_calendar_caution_message,
    ),
    /**
     * This entry has no note text, so code reading noteResId must handle null and leave the note
     * out.
     */
    AccountRequired(
        titleResId = StringResources.public_calendar_account_unregistered_dialog_subtitle,
        iconResId = DrawableIds.warning_of_account_required,
        buttonResId = StringResources.account_registration_title,
        noteResId = null,
    ),
}
