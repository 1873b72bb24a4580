/*
 * Decides whether to show a birthday greeting dialog and shows it. canShow loads the local user
 * and checks two things: the birthday's month and day match today, and the stored preference
 * timestamp lies before the start of today. show then opens the dialog with the user's name, and a
 * cancel stores tomorrow's date as the timestamp. canShow must run before show, because it fills
 * the cached user that show reads.
 */
package works.jubilee.timetree.ui.dialogcandidates

import app.analytics.AnalyticsEvent
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.datetime.toInstant
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

/**
 * The priority is this class's position in DialogPriorities.priorities.
 */
class BirthdayDialog @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val localUserRepository: LocalUserRepositoryImpl,
) : DialogCandidate(DialogPriorities.priorities.indexOf(BirthdayDialog::class)) {

    override val logType: AnalyticsEvent.LaunchContent.ContentType = AnalyticsEvent.LaunchContent.ContentType.Birthday

    private var localUser: LocalUser? = null
    /**
     * Captured on first use and kept for this object's lifetime, so every check uses the same
     * date.
     */
    private val today: LocalDate by lazy { LocalDate.now() }

    /**
     * The default of -1 lies before every day, so an unset value lets the dialog show.
     */
    private val lastShownMillis: Long get() =
        sharedPreferencesHelper.getLong("is_show_birthday_dialog", -1L)

    private fun setLastShownMillis(dateMilliSeconds: Long) {
        sharedPreferencesHelper.apply("is_show_birthday_dialog", dateMilliSeconds)
    }

    private fun postponeByOneDay() {
        val date = today.plusDays(1L)
        setLastShownMillis(date.toInstant().toEpochMilli())
    }

    // Shown only on the user's birthday and only while the stored date lies before today.
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        localUser = localUserRepository.userAsync()

        return listOf(
            localUser?.birthDay?.let {
                // The birthday is read as milliseconds, cut to whole seconds and taken as a UTC
                // date-time. Only month and day are compared, so the year is ignored.
                val date = LocalDateTime.ofEpochSecond(
                    it.toLong() / 1000,
                    0,
                    ZoneOffset.UTC
                ).toLocalDate()

                date.monthValue == today.monthValue && date.dayOfMonth == today.dayOfMonth
            } == true,
            Instant.ofEpochMilli(lastShownMillis) < today.toInstant(),
        ).all { it }
    }

    /**
     * Passes false after showing the dialog, or true when the user or the name is missing.
     */
    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        localUser?.name?.let {
            showFor(activity, it)

            proceedWithNext(false)
        } ?: proceedWithNext(true)
    }

    internal fun showFor(activity: FragmentActivity, name: String) {
        return createAlertDialogWithComposeContent(
            activity,
            isCancelable = false,
            builder = {
                apply { setOnCancelListener { postponeByOneDay() } }
            }
        ) {
            BirthdayDialog(this, name)
        }.show()
    }
}
