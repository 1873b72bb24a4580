/*
 * Shows the memo list screen in Compose and opens event creation from its add button, using a
 * calendar id and a start time taken from the shared calendar display state. It also wires the
 * event-action flow so each action first goes to the related-info dialog use case. When that
 * dialog finds nothing, fails or is cancelled, a created event falls back to the create-event
 * confirm dialog. This wiring runs at construction if the lifecycle is already CREATED; otherwise
 * a one-shot observer does the same work in onCreate.
 */
package works.jubilee.timetree.ui.memo

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.OpenEventDetailUseCase
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel
import works.jubilee.timetree.util.EventUrlHelper

class MemoListActivity : MemoListActivityBase() {

    @Inject internal lateinit var calendarDisplayState: CalendarState

    @Inject internal lateinit var userSettingsManager: UserSettingRepository
    @Inject internal lateinit var createEventActionEventHandler: CreateEventNotifier

    /**
     * Assigned only in onCreate, so startCreateEventActivity must not run before then or the
     * lateinit access throws.
     */
    private lateinit var createEventActivityLauncher: ActivityResultLauncher<Intent>

    @Inject internal lateinit var showEventRelatedInfoAiAssistDialog: OpenEventDetailUseCase

    @Inject internal lateinit var eventActionHandler: EventActionViewModel

    init {
        val lifecycle = lifecycle
        // Both branches build the same handler; the observer path only delays it until the
        // lifecycle reports onCreate.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            // Only Created actions lead to the confirm dialog; any other action kind does nothing
            // when the related-info dialog falls back.
            val defaultOnAiAssistFailure: (EventActionViewModel.OvenEventAction) -> Unit = { action ->
                if (action is EventActionViewModel.OvenEventAction.Created) {
                    createEventActionEventHandler.openCreateEventConfirmDialog(this, action.event, action.searchFilter)
                }
            }
            // All three fallback outcomes (no related info, failure, cancel) share one handler, so
            // they behave the same.
            eventActionHandler.eventActionFlow(this) { action ->
                showEventRelatedInfoAiAssistDialog.invoke(
                    activity = this,
                    event = action.event,
                    onNoRelatedInfo = { defaultOnAiAssistFailure(action) },
                    onFailure = { defaultOnAiAssistFailure(action) },
                    onCancel = { defaultOnAiAssistFailure(action) },
                )
            }
        } else {
            lifecycle.addObserver(
                DoOnCreateObserver(
                    lifecycle = lifecycle,
                    activity = this,
                ),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered during onCreate, before the activity is STARTED. Whatever result the create
        // screen returns is dropped by ignoreResult.
        createEventActivityLauncher = registerForActivityResult(StartActivityForResult(), this::ignoreResult)

        setContent {
            MemoListScreen(
                onAddClick = ::startCreateEventActivity,
                onBackClick = ::finish,
            )
        }
    }

    private fun ignoreResult(activityResult: ActivityResult) {
        // no-op
    }

    private fun startCreateEventActivity() {
        // requireNotNull throws IllegalArgumentException if the display state has no calendar id
        // or no display date, so the add button needs both to be set.
        val calendarId = requireNotNull(calendarDisplayState.calendarId).toLong()
        val displayDate = requireNotNull(calendarDisplayState.displayDate)
        val selectedDate = calendarDisplayState.selectedDate
        // A selected date takes priority. If none is selected, the displayed date is used, so the
        // start time is always based on a non-null date.
        val focusDate = selectedDate ?: displayDate

        val initialStartAt = EventUrlHelper.getInitialStartAtInCurrentTimeZoneForCalendarView(
            context = this,
            displayingDate = displayDate,
            date = focusDate,
            firstDayOfWeek = userSettingsManager.getFirstDayOfWeek(),
            isMonthView = true,
        )
        // Only this exact id makes the create screen show its calendar selection dialog; every
        // other id goes in as the chosen calendar.
        val isSpecialCalendar = calendarId == -20L

        createEventActivityLauncher.launch(
            CreateEventActivity.newIntent(
                context = this,
                calendarId = calendarId,
                initialStartAt = initialStartAt,
                refererValue = AnalyticsEvent.EventCreateOk.EventReferer.Button,
                showCalendarSelectDialog = isSpecialCalendar,
                category = 2,
            ),
        )
    }

    private class DoOnCreateObserver(
        private val lifecycle: Lifecycle,
        private val activity: MemoListActivity,
    ) : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // The observer removes itself first, so the action flow is wired once and not again on
            // later lifecycle events.
            lifecycle.removeObserver(this)
            val defaultOnAiAssistFailure: (EventActionViewModel.OvenEventAction) -> Unit = { action ->
                if (action is EventActionViewModel.OvenEventAction.Created) {
                    activity.createEventActionEventHandler.openCreateEventConfirmDialog(activity, action.event, action.searchFilter)
                }
            }
            activity.eventActionHandler.eventActionFlow(activity) { action ->
                activity.showEventRelatedInfoAiAssistDialog.invoke(
                    activity = activity,
                    event = action.event,
                    onNoRelatedInfo = { defaultOnAiAssistFailure(action) },
                    onFailure = { defaultOnAiAssistFailure(action) },
                    onCancel = { defaultOnAiAssistFailure(action) },
                )
            }
        }
    }

    companion object {
        /**
         * Carries no extras, because calendar and date details are read later from the injected
         * display state rather than from this intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MemoListActivity::class.java)
        }
    }
}
