/*
 * Offers a one-time import introduction dialog, gated by a stored request flag. canShow reports
 * that flag; show clears it and then opens a confirm dialog. The positive button launches the home
 * screen on its settings tab and passes false to proceedWithNext, while the negative button passes
 * true.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import app.resources4.StringResources as Strings
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.features.home.HomeStarter.Companion.withOpenTab
import works.jubilee.timetree.features.home.ui.HomeTab
import javax.inject.Inject

/**
 * Priority is this class's position in DialogPriorities.priorities, and indexOf gives -1 if the
 * class is not in that list.
 */
class ImportIntroDialogCandidate @Inject constructor(
    private val dialogCandidateStateManager: DialogPreferences,
    private val appIntentProvider: AppStarter,
    private val appStarter: AppNavigationStarter
) : DialogCandidate(DialogPriorities.priorities.indexOf(ImportIntroDialogCandidate::class)) {
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return dialogCandidateStateManager.importIntroRequest
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // Cleared before the dialog is displayed, so the request is consumed whichever button is
        // pressed, and canShow stays false until the flag is set again.
        dialogCandidateStateManager.importIntroRequest = false
        activity.showConfirmDialog(
            messageResId = Strings.import_intro_description,
            titleResId = Strings.import_intro_title,
            positiveButtonResId = Strings.import_intro_open,
            positiveCallback = {
                // Open the home screen on the settings tab
                appStarter.launchIntent(
                    activity,
                    appIntentProvider.homeIntent().withOpenTab(HomeTab.Settings)
                )
                proceedWithNext(false)
            },
            negativeButtonResId = Strings.import_intro_close,
            negativeCallback = { proceedWithNext(true) }
        )
    }

    /**
     * Adds EACH_ON_STARTED as a further trigger on which this candidate is considered.
     */
    override val additionalTriggers: Set<DialogTrigger> = setOf(DialogTrigger.EACH_ON_STARTED)
}
