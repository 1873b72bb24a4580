/*
 * Bundles, for each warning kind, the string and drawable resource IDs for its title, icon, button
 * label and an optional note.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources

internal enum class CyraNixCreateWarning(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val buttonResId: Int,
    @StringRes val noteResId: Int?,
) {
    /**
     * Caution is the only entry that supplies a note resource.
     */
    Caution(
        titleResId = StringResources.pubcal_create_calendar_caution_title,
        iconResId = DrawableIds.warning_of_official_calendar_creation,
        buttonResId = StringResources.pubcal_create_calendar_button_title,
        noteResId = StringResources.pubcal_create_calendar_caution_message,
    ),
    /**
     * A null noteResId means this warning carries no note text.
     */
    AccountRequired(
        titleResId = StringResources.public_calendar_account_unregistered_dialog_subtitle,
        iconResId = DrawableIds.warning_of_account_required,
        buttonResId = StringResources.account_registration_title,
        noteResId = null,
    ),
}
