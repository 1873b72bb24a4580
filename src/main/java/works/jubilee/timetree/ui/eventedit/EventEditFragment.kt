/*
 * Edits an existing OvenEvent and saves it. onCreate takes the event from saved state after
 * recreation, or else from the fragment arguments built by newInstance. onSaveInstanceState keeps
 * the current event so edits survive recreation. saveEvent adjusts the event, runs the base save,
 * and then persists it in one of two ways: local events go through the sync use case, while other
 * events go through the repository. After that it records tracking, queues an Updated action and
 * closes the activity.
 */
package works.jubilee.timetree.ui.eventedit

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import app.analytics.AnalyticsEvent
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import org.json.JSONException
import timber.log.Timber
import app.account.events.AccountEvent
import works.jubilee.timetree.application.alarm.CountReminderAlarm
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.isInstancesChanged
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.DeleteHabituationsUseCase
import works.jubilee.timetree.model.OvenEventRepository
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel
import works.jubilee.timetree.util.RxSchedulers

class EventEditFragment : EditEventFragmentBase() {
    @Inject
    internal lateinit var eventActionHandler: EventActionViewModel

    @Inject
    lateinit var ovenEventModel: OvenEventRepository

    @Inject
    lateinit var deleteAdsTimeTreeHabituations: DeleteHabituationsUseCase

    @Inject
    lateinit var updateEvents: EventSyncUseCase

    public override lateinit var event: OvenEvent
        protected set

    override fun isEventEditMode(): Boolean = isCreate
    private var isCreate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the saved copy wins over the arguments, so changes made before the
        // state was saved are kept. On first creation the argument event is passed through
        // OvenEvent.obtain. A missing key, a null value or a wrong type fails fast with an
        // exception instead of editing nothing.
        this.event = if (savedInstanceState != null) {
            require(savedInstanceState.containsKey(STATE_EVENT)) { "Bundle has no key $STATE_EVENT" }
            val parcelable: Parcelable = requireNotNull(
                BundleCompat.getParcelable(savedInstanceState, STATE_EVENT, OvenEvent::class.java)
            )
            parcelable as? OvenEvent ?: error("Wrong type key $STATE_EVENT")
        } else {
            val arguments = requireArguments()
            require(arguments.containsKey(EXTRA_EVENT)) { "Bundle has no key $EXTRA_EVENT" }
            val parcelable: Parcelable = requireNotNull(
                BundleCompat.getParcelable(arguments, EXTRA_EVENT, OvenEvent::class.java)
            )
            val argumentEvent = parcelable as? OvenEvent ?: error("Wrong type key $EXTRA_EVENT")
            OvenEvent.obtain(argumentEvent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_EVENT, event)
    }

    @SuppressLint("CheckResult")
    override suspend fun saveEvent() {
        EventBus.getDefault().post(AccountEvent.REQ_START_CALENDAR_ACTIVITY)

        // When the instances changed, the exception dates are cleared. A JSON failure is only
        // logged and the save carries on with the dates left as they were.
        if (event.isInstancesChanged()) {
            try {
                event.clearEXDate()
            } catch (e: JSONException) {
                Timber.e(e)
            }
        }
        // Moving the start date or setting the keep flag unpins the event by zeroing pinnedAt. The
        // keep flow must hold a Boolean here or the cast throws.
        if (viewModel.isStartDateChanged || viewModel.setEventIsKeepFlow.value as Boolean) {
            event.pinnedAt = 0L
        }

        // This runs after the clearing and unpinning above, so those field changes are already on
        // the event when the base save runs.
        super.saveEvent()
        if (event.isLocalEvent()) {
            // The Completable is subscribed with schedulers applied and its result is not kept,
            // which is what the CheckResult suppression covers. Errors are not observed here.
            updateEvents.execute(
                EventSyncUseCase.UpdateEventParams(
                    listOf(event),
                    false,
                    true,
                    false,
                    false
                )
            ).compose(RxSchedulers.applyCompletableSchedulers()).subscribe()
        } else {
            // Non-local events are written through the repository. Then the count reminder alarm
            // is reset and the habituation entries are removed for this one event id.
            ovenEventModel.update(requireContext(), event)
            CountReminderAlarm(requireContext()).resetAlarm()
            deleteAdsTimeTreeHabituations(listOf(event.id))
        }
        viewModel.trackingSaveEvent()
        eventActionHandler.queueEventAction(
            EventActionViewModel.OvenEventAction.Updated(
                event
            )
        )
        // The activity finishes only after the Updated action is queued, so that action is already
        // in the handler when the screen closes.
        requireActivity().finish()
    }

    companion object {
        const val EXTRA_EVENT: String = "event"

        private const val STATE_EVENT: String = "event"

        /**
         * Puts the event and the referer enum into a fresh arguments bundle, then adds the
         * calendar id through putCalendarIdExtra after the arguments are assigned.
         */
        @JvmStatic
        fun newInstance(
            calendarId: Long,
            event: OvenEvent,
            refererValue: AnalyticsEvent.EventEditOk.EventEditReferer
        ): EventEditFragment {
            val fragment = EventEditFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_EVENT, event)
            args.putEnum("event_edit_referer_value", refererValue)
            fragment.arguments = args
            fragment.putCalendarIdExtra(calendarId)

            return fragment
        }
    }
}
