package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import resources.Strings
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.features.home.ui.HomeTab
import javax.inject.Inject

/**
 * Priority is this class's index in DialogPriorities.priorities; if the class is missing from that
 * list, indexOf gives -1.
 */
class ImportIntroDialogCandidate @Inject constructor(
    private val dialogCandidateStateManager: DialogPreferences,
    private val appIntentProvider: AppStarter,
    private val appStarter: AppNavigationStarter
) : DialogCandidate(DialogPriorities.priorities.indexOf(ImportIntroDialogCandidate::class)) {
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        // Only reads the flag; show() resets it.
        return dialogCandidateStateManager.importIntroRequest
    }

    /**
     * The settings button navigates away and passes false to proceedWithNext; the close button
     * passes true.
     */
    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // Cleared before the dialog appears, so one request shows the dialog at most once, even if
        // it is dismissed without either button.
        dialogCandidateStateManager.importIntroRequest = false
        activity.showConfirmDialog(
            message = Strings.import_intro_description,
            title = Strings.import_intro_title,
            positiveButton = Strings.import_intro_open,
            positiveClick = {
                // Open the home screen on the settings tab
                appStarter.launchIntent(
                    activity,
                    HomeStarter.withOpenTab(appIntentProvider.homeIntent(), HomeTab.Settings)
                )
                proceedWithNext(false)
            },
            negativeButton = Strings.import_intro_close,
            negativeClick = { proceedWithNext(true) }
        )
    }

    override val additionalTriggers: Set<DialogTrigger> = setOf(DialogTrigger.EACH_ON_STARTED)
}
