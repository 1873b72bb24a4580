/*
 * Runs the flow for accepting a calendar invitation. onCreate places InvitedCalendarFragment on
 * first creation and subscribes to the view model's event stream on the main thread.
 * joinInvitedCalendarWithCalendarProfile shows a loading dialog and asks the view model to join.
 * handleEvent then routes each result. Error events show a message and finish the activity.
 * Success events open the home screen for the calendar and finish once the launch callback runs.
 */
package works.jubilee.timetree.ui.invited

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import app.resources4.StringResources as AppStrings
import works.jubilee.timetree.obvero.usecase.ShowMemberRelationshipSelectionUseCase
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.net.request.ProfileParams as CalendarProfileRequest
import works.jubilee.timetree.ui.common.MessageDialogFragment
import works.jubilee.timetree.ui.invited.InvitedCalendarViewModel.InvitedCalendarEvent
import works.jubilee.timetree.util.disposeOnDestroy
import javax.inject.Inject

@AndroidEntryPoint
class InvitedActivity : HiltInvitedActivityBase() {
    companion object {
        fun createIntent(
            context: Context,
            signature: String,
            fromQuery: String?,
            fromValue: AnalyticsEvent.CalendarJoinOk.ShareTarget,
        ): Intent {
            return Intent(context, InvitedActivity::class.java).apply {
                putExtra("signature", signature)
                putExtra("fromQuery", fromQuery)
                // The share target is stored as its enum ordinal, so the reader must map the int
                // back through the enum's order, and reordering the enum changes what stored
                // intents mean.
                putExtra("fromValue", fromValue.ordinal)
            }
        }

        private fun handleEvent(activity: InvitedActivity, event: InvitedCalendarEvent) {
            when (event) {
                // An expired invitation shows a long toast and closes the screen.
                InvitedCalendarEvent.CalendarInvitationAlreadyExpired -> {
                    Toast.makeText(activity, AppStrings.error_signature_expired, Toast.LENGTH_LONG).show()
                    finishActivity(activity)
                }
                is InvitedCalendarEvent.ErrorReceived -> {
                    // The event's error code is passed as the format argument of the network error
                    // string.
                    Toast.makeText(
                        activity,
                        activity.getString(
                            AppStrings.common_network_error,
                            event.errorCode,
                        ),
                        Toast.LENGTH_LONG,
                    ).show()
                    finishActivity(activity)
                }
                is InvitedCalendarEvent.Failure -> {
                    (activity.supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? MessageDialogFragment)
                        ?.dismiss()
                    // The loading dialog is found by the tag used in
                    // joinInvitedCalendarWithCalendarProfile and dismissed if present; the safe
                    // cast yields null when it is absent, so nothing is dismissed.
                    activity.showErrorAsDialogOrToast(event.throwable)
                    finishActivity(activity)
                }
                is InvitedCalendarEvent.CalendarJoined -> {
                    (activity.supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? MessageDialogFragment)
                        ?.dismiss()
                    // The joined calendar's id is recorded in dialog preferences before any
                    // navigation happens.
                    activity.dialogCandidateStateManager.inviteCompleteRequestCalendarId = event.calendar.id

                    // Launched in lifecycleScope, so the relationship selection is tied to the
                    // activity's lifecycle; the home screen opens only through onNext.
                    activity.lifecycleScope.launch {
                        activity.showMemberRelationshipSelectionUseCase(
                            activity = activity,
                            calendarId = event.calendar.id.toLong(),
                            purposeType = event.calendar.purpose,
                            onNext = {
                                launchHomeScreen(activity, event)
                            },
                        )
                    }
                }
                is InvitedCalendarEvent.AlreadyJoined -> {
                    // The user is already a member, so the home screen opens directly for that
                    // calendar id, and the activity finishes in the launch callback.
                    activity.appStarter.launchIntent(
                        activity,
                        activity.appIntentProvider.homeIntent(event.calendarId),
                    ) { finishActivity(activity) }
                }
            }
        }

        /**
         * The cast assumes a CalendarJoined event; it is reached only from that branch's onNext.
         */
        private fun launchHomeScreen(activity: InvitedActivity, event: InvitedCalendarEvent) {
            activity.appStarter.launchIntent(
                activity,
                activity.appIntentProvider.homeIntent((event as InvitedCalendarEvent.CalendarJoined).calendar.id),
            ) { finishActivity(activity) }
        }

        private fun finishActivity(activity: InvitedActivity) {
            activity.finish()
        }
    }

    /**
     * Hilt fills these fields during super.onCreate, so they are usable once that call returns.
     */
    @Inject
    internal lateinit var appStarter: AppNavigationStarter

    @Inject
    internal lateinit var appIntentProvider: AppStarter

    @Inject
    internal lateinit var dialogCandidateStateManager: DialogPreferences

    @Inject
    internal lateinit var showMemberRelationshipSelectionUseCase: ShowMemberRelationshipSelectionUseCase

    private val viewModel: InvitedCalendarViewModel by viewModels()

    /**
     * The tag given here is the one handleEvent looks up to dismiss the dialog on failure or
     * success.
     */
    fun joinInvitedCalendarWithCalendarProfile(profile: CalendarProfileRequest) {
        MessageDialogFragment.newInstance().show(supportFragmentManager, "LoadingDialogFragment")
        viewModel.joinInvitedCalendar(this, profile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the existing fragment, and replacing it
        // again would discard the restored instance and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, InvitedCalendarFragment.newInstance()).commit()
        }

        // The subscription is disposed with the activity, so events arriving after destruction are
        // not handled.
        // The join's result comes on a background thread; the handling shows toasts and dialogs.
        viewModel.event.observeOn(AndroidSchedulers.mainThread()).subscribe { handleEvent(this, it) }.disposeOnDestroy(this)
    }
}
