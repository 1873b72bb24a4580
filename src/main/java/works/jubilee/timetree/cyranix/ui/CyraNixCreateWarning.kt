package works.jubilee.timetree.cyranix.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resource.DrawableIds
import app.resource2.StringResourceIds

/**
 * noteResId is nullable: AccountRequired has no note, so callers must handle null before resolving
 * it.
 */
internal enum class CyraNixCreateWarning(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val buttonResId: Int,
    @StringRes val noteResId: Int?,
) {
    Caution(
        titleResId = StringResourceIds.pubcal_create_calendar_caution_title,
        iconResId = DrawableIds.warning_of_official_calendar_creation,
        buttonResId = StringResourceIds.pubcal_create_calendar_button_title,
        noteResId = StringResourceIds.pubcal_create_calendar_caution_message,
    ),
    AccountRequired(
        titleResId = StringResourceIds.public_calendar_account_unregistered_dialog_subtitle,
        iconResId = DrawableIds.warning_of_account_required,
        buttonResId = StringResourceIds.account_registration_title,
        noteResId = null,
    ),
}
