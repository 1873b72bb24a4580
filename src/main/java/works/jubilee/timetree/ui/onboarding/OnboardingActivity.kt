/*
 * Runs the first-time calendar setup. A purpose-selection fragment returns the chosen PurposeType
 * through a fragment result. That choice is logged, and the view model is asked to create a
 * default calendar. The view model's callbacks show or dismiss a loading dialog and then ask for
 * calendar-read permission, which is skipped when the calendar is invitable. Afterwards the
 * activity opens the invite flow or the home screen, leaving flags in DialogPreferences for later
 * screens. The view model holds the shared state (selected purpose, calendarId, isInvitable) that
 * every later step reads.
 */
package works.jubilee.timetree.ui.onboarding

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import works.jubilee.timetree.component.showPermissionDialog
import works.jubilee.timetree.constant.PurposeType
import app.resources4.StringResources
import works.jubilee.timetree.obvero.usecase.ShowMemberRelationshipSelectionUseCase
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.ui.calendarpurpose.CalendarTypeSelectFragment
import works.jubilee.timetree.ui.common.MessageDialogFragment
import works.jubilee.timetree.util.disposeOnDestroy

internal class OnboardingActivity : OnboardingActivityBase() {

    @Inject
    internal lateinit var appIntentProvider: AppStarter

    @Inject
    internal lateinit var appStarter: AppNavigationStarter

    @Inject
    internal lateinit var dialogCandidateStateManager: DialogPreferences

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var showMemberRelationshipSelectionUseCase: ShowMemberRelationshipSelectionUseCase

    private val viewModel: CalendarOnboardingViewModel by viewModels()

    /**
     * Passed unchanged to the selection fragment, so this is the set and order of purposes it
     * receives.
     */
    private val purposeList = listOf(
        PurposeType.FAMILY,
        PurposeType.PRIVATE,
        PurposeType.LOVER,
        PurposeType.WORK,
        PurposeType.FRIENDS,
        PurposeType.WORK_SCHEDULE,
        PurposeType.LESSON,
        PurposeType.SCHOOL_EVENT,
        PurposeType.CIRCLE,
        PurposeType.HOBBY,
        PurposeType.OTHERS,
    )

    private fun newPurposeSelectFragment(purposeList: List<PurposeType>): Fragment =
        CalendarTypeSelectFragment.newInstance(
            headerTitle = StringResources.onboarding_purpose_select_title,
            purposeList = purposeList,
            requestKey = REQUEST_KEY_SELECT_PURPOSE,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets(insetToStatusBar = false, insetToNavigationBar = false)
        super.onCreate(savedInstanceState)

        // Registered on every onCreate, including after recreation, so a result from a restored
        // fragment still reaches onPurposeSelected; the listener is bound to this activity's
        // lifecycle.
        supportFragmentManager.setFragmentResultListener(REQUEST_KEY_SELECT_PURPOSE, this) { _, bundle ->
            onPurposeSelected(bundle)
        }

        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    android.R.id.content,
                    newPurposeSelectFragment(purposeList),
                    "PurposeList",
                )
                .commit()
        }

        // Re-subscribed on each creation and disposed on destroy, so callbacks never reach a
        // destroyed activity.
        viewModel.callbacks
            .subscribe { state ->
                handleViewState(state)
            }
            .disposeOnDestroy(this)
    }

    private fun onPurposeSelected(bundle: Bundle) {
        // A result without the key fails here with IllegalArgumentException rather than later with
        // a null.
        require(bundle.containsKey("RESULT_KEY_PURPOSE_TYPE")) { "Bundle has no key RESULT_KEY_PURPOSE_TYPE" }
        // From API 34 up, the typed overload is used; below that, a safe cast turns a value of
        // another type into null.
        val value = if (Build.VERSION.SDK_INT > 33) {
            bundle.getSerializable("RESULT_KEY_PURPOSE_TYPE", PurposeType::class.java)
        } else {
            bundle.getSerializable("RESULT_KEY_PURPOSE_TYPE") as? PurposeType
        }
        // A null from either path throws here, so the purpose is always set before logging and
        // calendar creation.
        val enumValue: Enum<*> = requireNotNull(value as Enum<*>?)
        viewModel.setSelectedPurposeType(
            enumValue as? PurposeType ?: error("Wrong type key RESULT_KEY_PURPOSE_TYPE")
        )
        // Reads selectedPurposeType back from the view model, so it depends on the setter above
        // having run first.
        eventLogger.logEvent(
            AnalyticsEvent.OnboardingPurpose(
                AnalyticsEvent.OnboardingPurpose.OnboardingPurposeType.get(viewModel.selectedPurposeType.key),
            ),
        )
        // Starts creation; progress comes back through viewModel.callbacks into handleViewState.
        viewModel.createDefaultCalendar(this)
    }

    private fun handleViewState(
        callback: CalendarOnboardingViewModel.Callback,
    ) {
        when (callback) {
            CalendarOnboardingViewModel.Callback.Loading -> {
                // カレンダー作成中...
                val newFragment = MessageDialogFragment.newInstance()
                // The tag lets the failure and success branches find and dismiss this same dialog.
                newFragment.show(supportFragmentManager, TAG_LOADING_FRAGMENT)
            }
            is CalendarOnboardingViewModel.Callback.OnCreateCalendarFailed -> {
                // お知らせして次へ
                val fragment = supportFragmentManager.findFragmentByTag(TAG_LOADING_FRAGMENT)
                (fragment as? DialogFragment)?.dismiss()
                // A failed creation is reported but does not stop onboarding; the flow continues
                // with whatever calendarId the view model holds.
                ErrorDialogs.showErrorAsToast(this, callback.e)
                requestPermissionsThenProceed()
            }
            is CalendarOnboardingViewModel.Callback.OnCreateCalendarSucceeded -> {
                // カレンダー作成完了
                val fragment = supportFragmentManager.findFragmentByTag(TAG_LOADING_FRAGMENT)
                (fragment as? DialogFragment)?.dismiss()
                requestPermissionsThenProceed()
            }
        }
    }

    private fun launchHome() {
        appStarter.launchIntent(this, appIntentProvider.homeIntent(viewModel.calendarId))
    }

    private fun proceedToNextStep() {
        lifecycleScope.launch {
            // A calendarId of -20 goes straight home without touching DialogPreferences.
            if (viewModel.calendarId == -20L) {
                appStarter.launchIntent(this@OnboardingActivity, appIntentProvider.homeIntent(viewModel.calendarId))
            } else if (viewModel.isInvitable) {
                // The invite request is stored before the selection use case runs; home is opened
                // only when its completion lambda fires.
                dialogCandidateStateManager.inviteRequest = DialogPreferences.InviteRequest(
                    calendarId = viewModel.calendarId,
                    referer = AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer.Intro,
                )

                showMemberRelationshipSelectionUseCase(
                    activity = this@OnboardingActivity,
                    calendarId = viewModel.calendarId,
                    purposeType = viewModel.selectedPurposeType.key,
                ) {
                    launchHome()
                }
            } else if (!PermissionGroup.ReadCalendarGroup.isGranted(this@OnboardingActivity)) {
                // カレンダーをインポートする前にPermissionチェックをする
                dialogCandidateStateManager.importIntroRequest = true
                appStarter.launchIntent(this@OnboardingActivity, appIntentProvider.homeIntent(viewModel.calendarId))
            } else {
                // With permission granted, the calendar id is recorded instead, then home is
                // opened the same way.
                dialogCandidateStateManager.importRequestCalendarId = viewModel.calendarId
                appStarter.launchIntent(this@OnboardingActivity, appIntentProvider.homeIntent(viewModel.calendarId))
            }
        }
    }

    private fun requestPermissionsThenProceed() {
        // Invitable calendars skip the read-calendar permission request entirely.
        if (viewModel.isInvitable) {
            proceedToNextStep()
        } else {
            // The request is disposed with the activity, so a result arriving after destroy is
            // dropped.
            PermissionGroup.ReadCalendarGroup
                .request(this)
                .subscribe { result ->
                    onPermissionResult(result)
                }
                .disposeOnDestroy(this)
        }
    }

    private fun onPermissionResult(result: PermissionRequestResult) {
        when (result) {
            PermissionRequestResult.Granted -> {
                proceedToNextStep()
            }
            is PermissionRequestResult.Rejected -> {
                // A rejection still continues onboarding, but only after the explanation dialog's
                // callback runs.
                showPermissionDialog(result) {
                    proceedToNextStep()
                }
            }
        }
    }

    companion object {

        /**
         * Shared by show and findFragmentByTag; changing one without the other leaves the loading
         * dialog on screen.
         */
        private const val TAG_LOADING_FRAGMENT = "loading"

        /**
         * Must match the requestKey given to the selection fragment, or the result listener never
         * fires.
         */
        const val REQUEST_KEY_SELECT_PURPOSE = "RequestKeySelectPurpose"

        fun createIntent(context: Context, selectedGuideType: CalendarSharingChoice): Intent {
            val intent = Intent(context, OnboardingActivity::class.java)
            // The choice is stored under the extra key "guide_type".
            intent.putExtra(
                "guide_type",
                selectedGuideType,
            )
            return intent
        }
    }
}
