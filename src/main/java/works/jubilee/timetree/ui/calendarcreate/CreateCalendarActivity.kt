/*
 * Lets the user create a calendar in two steps: pick a purpose in a selection fragment, then name
 * the calendar in a dialog, after which the calendar is created in the background. The fragment is
 * added once and reports its choice as a fragment result under REQUEST_KEY_SELECT_PURPOSE. The
 * listener reads the PurposeType, opens the name dialog prefilled with the purpose title, and on
 * OK passes the purpose and the name to createCalendar. Creation runs in lifecycleScope behind a
 * busy overlay. The member relationship step then runs, and its callback opens the home screen for
 * the new calendar, recording an invite request first unless the calendar is private.
 */
package works.jubilee.timetree.ui.calendarcreate

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import works.jubilee.timetree.constant.PurposeType
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.resources4.StringResources
import works.jubilee.timetree.obvero.usecase.ShowMemberRelationshipSelectionUseCase
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.keyboard.platform.focusAndSelectTextForInput
import works.jubilee.timetree.core.ui.flow.textChanges
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.databinding.SingleTextInputBinding
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.purposeType
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.domain.DefaultCalendarCreator
import works.jubilee.timetree.ui.calendarpurpose.CalendarTypeSelectFragment

/**
 * カレンダー作成画面
 */
class CreateCalendarActivity : InjectableCreateCalendarActivity() {
    /**
     * Builds the home intent that openHome hands to appStarter to launch.
     */
    @Inject
    lateinit var appIntentProvider: AppStarter

    @Inject
    lateinit var appStarter: AppNavigationStarter

    @Inject
    lateinit var showMemberRelationshipSelectionUseCase: ShowMemberRelationshipSelectionUseCase

    @Inject
    lateinit var dialogCandidateStateManager: DialogPreferences

    /**
     * Invoked as a function in createCalendar with the activity, purpose and name; it returns the
     * created calendar whose id drives the later steps.
     */
    @Inject
    lateinit var createCalendarFromPurpose: DefaultCalendarCreator

    /**
     * Purposes offered by the selection fragment, in the order passed to
     * CalendarTypeSelectFragment.newInstance.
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
        PurposeType.OTHERS
    )
    /**
     * Lazy, so the overlay is built on the first setBusy call inside createCalendar, after
     * onCreate has run, rather than during construction.
     */
    private val loadingOverlay: BusyOverlayCallback by lazy { createLoadingOverlay() }
    private var isBusy: Boolean = false
    private var purposeType: PurposeType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, with neither status-bar nor navigation-bar insets applied.
        enableEdgeToEdgeWithInsets(insetToStatusBar = false, insetToNavigationBar = false)
        super.onCreate(savedInstanceState)

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second selection screen over it.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    android.R.id.content,
                    CalendarTypeSelectFragment.newInstance(
                        StringResources.calendar_purpose_select_title,
                        purposeList,
                        REQUEST_KEY_SELECT_PURPOSE
                    )
                )
                .commit()
        }

        // Registered on every creation: the listener is not restored with the fragment, so a
        // recreated screen must register it again to hear the restored fragment's result.
        supportFragmentManager.setFragmentResultListener(
                REQUEST_KEY_SELECT_PURPOSE,
                this
            ) { _, bundle ->
                require(bundle.containsKey("RESULT_KEY_PURPOSE_TYPE")) { "Bundle has no key RESULT_KEY_PURPOSE_TYPE" }
                // Reads the purpose with the typed getSerializable on newer API levels and with
                // the deprecated untyped call otherwise; a missing or non-PurposeType value throws
                // instead of continuing without a purpose.
                val result = requireNotNull(
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable(
                            "RESULT_KEY_PURPOSE_TYPE",
                            PurposeType::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION") (bundle.getSerializable("RESULT_KEY_PURPOSE_TYPE") as? PurposeType)
                    }
                ) as? PurposeType ?: error("Wrong type key RESULT_KEY_PURPOSE_TYPE")

                // The same selected purpose feeds both the dialog's prefilled title and the later
                // createCalendar call.
                showCalendarNameDialog(result) { calendarName ->
                    createCalendar(result, calendarName)
                }
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_PURPOSE, purposeType)
    }

    private fun openHome(createdCalendar: OvenCalendar) {
        // Private calendars skip the invite request; every other purpose stores the calendar id
        // with CalendarCreate as the referer before home is opened.
        if (createdCalendar.purposeType != PurposeType.PRIVATE) {
            dialogCandidateStateManager.inviteRequest = DialogPreferences.InviteRequest(
                createdCalendar.id.toLong(),
                AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer.CalendarCreate
            )
        }
        appStarter.launchIntent(this, appIntentProvider.homeIntent(createdCalendar.id))
    }

    private fun createLoadingOverlay(): BusyOverlayCallback {
        return BusyOverlayCallback(this)
    }

    /**
     * Keeps the isBusy flag and the overlay's visible busy state in step.
     */
    private fun setBusy(isLoading: Boolean) {
        isBusy = isLoading
        loadingOverlay.isBusy = isLoading
    }

    /////////////////////////////////
    // Create Calendar Name
    /////////////////////////////////

    private fun showCalendarNameDialog(purposeType: PurposeType, onConfirm: (String) -> Unit) {
        // A fresh binding per dialog, so each dialog owns its own input field and text listener.
        val binding = SingleTextInputBinding.inflate(layoutInflater)
        val dialog = AlertDialogBuilder(this)
            .setTitle(StringResources.calendar_edit_calendar_name_hint)
            .setView(binding.root)
            .setNeutralButton(StringResources.cancel) { _, _ -> }
            .setPositiveButton(StringResources.ok) { _, _ -> onConfirm(binding.calendarNameField.text.toString()) }
            .create()

        // The placeholder, prefill and text watching are set up on show, because the positive
        // button can only be looked up once the dialog is shown.
        dialog.setOnShowListener {
            binding.calendarName.setPlaceholderText(getString(purposeType.titleResourceId))
            binding.calendarNameField.apply {
                setText(purposeType.titleResourceId)
                focusAndSelectTextForInput { text.toString().length }

                textChanges(this).filterNotNull().collectLatestWhen(
                    Lifecycle.State.RESUMED
                ) { text ->
                    val counterMaxLength: Int =
                        binding.calendarName.counterMaxLength
                    // Each text change re-evaluates OK: with a counter limit of 20, an empty field
                    // or 21 characters disables it, while 1 to 20 characters enable it.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled =
                        text.isNotEmpty() && text.length <= counterMaxLength
                }
            }
        }
        dialog.show()
    }

    private fun createCalendar(selectedPurpose: PurposeType, calendarName: String) {
        // lifecycleScope cancels this work when the activity is destroyed.
        lifecycleScope.launch {
            setBusy(true)
            try {
                // Suspends until the calendar exists; any failure jumps to the catch blocks, so
                // the relationship step and home are skipped.
                val calendar = createCalendarFromPurpose(this@CreateCalendarActivity, selectedPurpose, calendarName)
                // The numeric calendar id and the purpose key are passed on, and openHome runs
                // only through this callback.
                showMemberRelationshipSelectionUseCase(this@CreateCalendarActivity, calendar.id.toLong(), selectedPurpose.key) {
                    openHome(calendar)
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation propagates instead of being shown to the
                // user as an error toast.
                throw e
            } catch (e: Exception) {
                // Other failures are shown as a toast and the user stays on this screen.
                ErrorDialogs.showErrorAsToast(this@CreateCalendarActivity, e)
            }
            // Reached after success or after a handled error, clearing the overlay.
            setBusy(false)
        }
    }

    companion object {
        /**
         * Must match the key given to CalendarTypeSelectFragment.newInstance for the listener to
         * receive its result.
         */
        private const val REQUEST_KEY_SELECT_PURPOSE = "RequestKeySelectPurpose"
        private const val EXTRA_PURPOSE = "purpose"

        /**
         * JvmStatic lets Java callers use CreateCalendarActivity.createIntent directly; the intent
         * carries no extras.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, CreateCalendarActivity::class.java)
        }
    }
}
