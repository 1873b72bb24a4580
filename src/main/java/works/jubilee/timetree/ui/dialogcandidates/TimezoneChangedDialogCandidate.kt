/*
 * Offers a dialog when the device's current zone differs from the zone stored in settings. Showing
 * the dialog writes the new zone back to settings, so canShow returns false again until the device
 * zone changes once more. Both button handlers and the dismiss listener share a local flag. When
 * the dialog closes, the dialog manager learns through proceedWithNext whether to continue with
 * the next candidate.
 */
package works.jubilee.timetree.ui.dialogcandidates

import android.content.Context
import app.analytics.AnalyticsEvent
import androidx.fragment.app.FragmentActivity
import app.resources4.StringResources
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.util.SupportHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.threeten.bp.ZoneId
import org.threeten.bp.format.TextStyle
import javax.inject.Inject
import javax.inject.Provider
import kotlin.text.trimIndent

/**
* Shows a dialog when the user's timezone has changed
*/
class TimezoneChangedDialogCandidate @Inject internal constructor(
    private val zoneIdProvider: Provider<ZoneId>,
    private val settingRepository: SettingRepository,
    private val localeManager: LocaleManager

) :
    DialogCandidate(DialogPriorities.priorities.indexOf(TimezoneChangedDialogCandidate::class)) {
    override val logType: AnalyticsEvent.LaunchContent.ContentType = AnalyticsEvent.LaunchContent.ContentType.Timezone

    /**
     * ZoneId equality compares zone ids, so any stored id that differs from the provider's id
     * triggers the dialog.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        val deviceTimeZone = zoneIdProvider.get()
        val currentSettingTimezone = settingRepository.getDeviceTimeZone()
        return deviceTimeZone != currentSettingTimezone
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // The provider is queried again rather than reusing the value from canShow, so the zone
        // that is shown and saved is the one current at display time.
        val zoneId = zoneIdProvider.get()
        // manually keep track of when to move onto the next dialog candidate
        var shouldProceed = true
        // Both lambdas capture shouldProceed. Tapping Help sets it to false before the button's
        // automatic dismissal fires the listener, which then reports false. OK, back or an outside
        // tap reports true.
        showTimezoneChangedDialog(
            activity,
            zoneId,
            onDismissClick = { proceedWithNext(shouldProceed) },
            onShowHelp = {
                // Open the help article
                SupportHelper.showArticleActivity(activity, 360000174342L)
                shouldProceed = false
            }
        )
    }

    private fun showTimezoneChangedDialog(
        context: Context,
        newTimeZone: ZoneId,
        onDismissClick: () -> Unit,
        onShowHelp: () -> Unit
    ) {
        // trimIndent removes the shared indentation and the blank first and last lines, leaving
        // the two strings joined by a single newline. The zone name uses TextStyle.FULL in the
        // current locale.
        val message = """
            ${context.getString(StringResources.timezone_changed_dialog_message)}
            ${context.getString(
            StringResources.timezone_changed_dialog_message_current_timezone,
            newTimeZone.getDisplayName(TextStyle.FULL, localeManager.currentLocale)
        )}
        """.trimIndent()
        MaterialAlertDialogBuilder(context)
            .setTitle(StringResources.timezone_changed_dialog_title)
            .setMessage(message)
            .setOnDismissListener { onDismissClick() }
            .setNeutralButton(StringResources.common_help) { _, _ -> onShowHelp() }
            .setPositiveButton(StringResources.ok) { _, _ -> }
            .show()
        // The zone is saved as soon as show() returns, not on dismissal, so it counts as handled
        // even if the user never answers.
        settingRepository.setDeviceTimeZone(newTimeZone)
    }
}
