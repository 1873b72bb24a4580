/*
 * Shows the calendar import flow when a pending import request matches the calendar currently
 * displayed. The request is cleared and calendar read permission is requested. Once the activity
 * is at least STARTED, a grant adds an import fragment, and a rejection hands over to the intro
 * dialog candidate. Errors call proceedWithNext(true) directly, while the granted path waits until
 * the import fragment is destroyed before continuing.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.core.ui.display.registerFragmentOnDestroyOnceCallback
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.util.TimeZoneUtils

/**
 * Priority is this class's position in DialogPriorities.priorities, or -1 if it is not listed.
 */
class ImportCalendarDialogCandidate @Inject constructor(
    private val dialogCandidateStateManager: DialogPreferences,
    internal val importIntroDialog: ImportIntroDialogCandidate,
    private val calendarDisplayState: CalendarState
) : DialogCandidate(DialogPriorities.priorities.indexOf(ImportCalendarDialogCandidate::class)) {

    /**
     * Makes the candidate be checked again each time the activity starts, not only on the default
     * triggers.
     */
    override val additionalTriggers: Set<DialogCandidate.DialogTrigger> =
        setOf(DialogCandidate.DialogTrigger.EACH_ON_STARTED)

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        val importRequestCalendarId = dialogCandidateStateManager.importRequestCalendarId
        // A null request means nothing is pending; otherwise the stored id must equal the
        // displayed calendar id after toLong().
        return importRequestCalendarId != null &&
                importRequestCalendarId.toLong() == calendarDisplayState.calendarId
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // The request can be gone by the time show runs, so the queue just moves on.
        val calendarId = dialogCandidateStateManager.importRequestCalendarId ?: run {
            proceedWithNext.invoke(true)
            return
        }
        // Cleared before the async permission request so the request is used only once, even if
        // the activity restarts during the flow.
        dialogCandidateStateManager.importRequestCalendarId = null
        activity.lifecycleScope.launch {
            val permission = try {
                Result.success(PermissionGroup.ReadCalendarGroup.request(activity).await())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Fragment transactions and dialogs need a started activity, so handling waits here.
            activity.withStateAtLeast(Lifecycle.State.STARTED) {
                permission.onFailure {
                    Timber.tag("DialogManager").d("Error while trying to request permission $it")
                    proceedWithNext.invoke(true)
                }.mapCatching {
                    when (it) {
                        is PermissionRequestResult.Granted -> {
                            val importCalendarFragment =
                                TimeZoneUtils.ImportCalendarFragment.newInstance(calendarId, true)
                            activity.supportFragmentManager.beginTransaction()
                                .add(importCalendarFragment, "import")
                                .commit()
                            // The queue continues only after the import fragment is destroyed,
                            // through a one-time callback.
                            activity.supportFragmentManager.registerFragmentOnDestroyOnceCallback(
                                importCalendarFragment,
                                ProceedCallback(proceedWithNext)
                            )
                        }
                        is PermissionRequestResult.Rejected -> {
                            importIntroDialog.show(activity, proceedWithNext)
                        }
                        else -> {
                            // nop
                        }
                    }
                }.onFailure {
                    Timber.tag("DialogManager")
                        .d("Error while trying to import calendar dialog $it")
                    proceedWithNext.invoke(true)
                }
            }
        }
    }

    /**
     * Adapts the no-argument destroy callback to proceedWithNext(true).
     */
    private class ProceedCallback(private val proceedWithNext: (Boolean) -> Unit) : () -> Unit {
        override fun invoke() {
            proceedWithNext.invoke(true)
        }
    }

}
