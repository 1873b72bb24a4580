/*
 * Forwards global EventBus events on a home-screen activity into shared data-state flows and
 * on-screen error messages. HomeLegacyBehaviorImpl attaches a lifecycle observer. On create, it
 * registers a lazily built EventBusReceiver with the default EventBus and starts billing handling.
 * On destroy, it undoes both in reverse order. On start, it registers the ad, create-event and
 * account handlers. The receiver turns calendar, event and bulk-change events into emissions on
 * DataStateImpl's mutable flows, launched in the activity's lifecycleScope so they are cancelled
 * with it.
 */
package works.jubilee.timetree.ui.home.legacy

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import behavior.HomeLegacyBehavior
import errors.ErrorPresenter
import events.BulkEventChangeEvent
import events.CalendarChangedEvent
import events.CalendarRefreshEvent
import events.ErrorEvent
import events.EventCreatedEvent
import events.EventUpdatedByIdEvent
import events.EventUpdatedEvent
import events.HomeEvent
import events.UpdatedCalendarEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import res.Strings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.CalendarDisplayState
import works.jubilee.timetree.data.state.EventStateChange
import works.jubilee.timetree.model.CalendarModel
import works.jubilee.timetree.ui.calendar.CalendarModelProvider

class HomeLegacyBehaviorImpl(
    private val activity: FragmentActivity,
    eventBusReceiverFactory: EventBusReceiver.EventBusReceiverFactory,
    adEventsHandler: AdEventsHandler,
    createEventActionEventHandler: CreateEventActionEventHandler,
    accountEventsHandler: AccountEventsHandler,
    billingStatusHandler: BillingStatusHandler
) : HomeLegacyBehavior {

    interface HomeLegacyBehaviorImplFactory : HomeLegacyBehavior.Factory {
        override fun create(activity: FragmentActivity): HomeLegacyBehaviorImpl
    }

    /**
     * The factory is first called when onCreate registers the receiver, and onDestroy unregisters
     * that same instance.
     */
    private val eventBusReceiver: EventBusReceiver by lazy {
        eventBusReceiverFactory.create(activity)
    }

    init {
        // If the observer is added after the activity has already been created or started,
        // androidx replays the missed onCreate and onStart callbacks to it.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                EventBus.getDefault().register(eventBusReceiver)
                billingStatusHandler.register(activity)
            }

            // Teardown runs in the reverse of the order used in onCreate: billing first, then the
            // EventBus receiver.
            override fun onDestroy(owner: LifecycleOwner) {
                billingStatusHandler.unregister()
                EventBus.getDefault().unregister(eventBusReceiver)
            }

            // onStart fires on every start, so these register calls repeat after each stop and
            // start cycle.
            override fun onStart(owner: LifecycleOwner) {
                adEventsHandler.register(activity)
                createEventActionEventHandler.register(activity)
                accountEventsHandler.register(activity)
            }
        })
    }

    class EventBusReceiver(
        private val activity: FragmentActivity,
        private val dataStateImpl: DataStateImpl,
        private val calendarDisplayState: CalendarDisplayState,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val getModel: CalendarModelProvider
    ) {

        /**
         * Both getters are re-evaluated on every read, so they follow the calendar currently
         * shown. calendarId throws IllegalArgumentException when calendarDisplayState.calendarId
         * is null, and that exception propagates out of any handler that reads it.
         */
        private val currentCalendarModel: CalendarModel
            get() = getModel.getCalendarModel(calendarId)
        private val calendarId: Long
            get() = requireNotNull(calendarDisplayState.calendarId).toLong()

        interface EventBusReceiverFactory {
            fun create(activity: FragmentActivity): EventBusReceiver
        }

        /**
         * Once the fragment manager has saved its state, the error is dropped rather than queued.
         */
        private fun showError(error: Throwable) {
            if (activity.supportFragmentManager.isStateSaved) {
                return
            }
            ErrorPresenter.showErrorAsDialogOrToast(activity, error)
        }

        /**
         * The same saved-state guard applies here. The dialog cannot be cancelled, and its only
         * button simply closes it.
         */
        private fun showOfflineErrorDialog() {
            if (activity.supportFragmentManager.isStateSaved) {
                return
            }
            rg.b_2(activity)
                .setMessage(Strings.common_network_offline_request)
                .setCancelable(false)
                .setTitle(Strings.error)
                .setPositiveButton(Strings.ok) { _, _ -> /* Do nothing */ }
                .show()
        }

        @Subscribe
        fun onEvent(e: CalendarChangedEvent) {
            // For example, if calendar 5 is shown and the event names calendar 7, the group
            // becomes [7]. An event for calendar 5 leaves the state untouched.
            if (e.calendarId != calendarId) {
                calendarDisplayState.groupCalendar = CalendarDisplayState.CalendarGroup(listOf(e.calendarId))
            }
        }

        @Subscribe
        fun onEvent(e: CalendarRefreshEvent) {
            // The reload runs only for the shown calendar, on the database dispatcher.
            // CancellationException is rethrown so lifecycle cancellation still stops the
            // coroutine, while any other failure is swallowed.
            if (e.calendarId == calendarId) {
                activity.lifecycleScope.launch(appCoroutineDispatchers.database) {
                    try {
                        currentCalendarModel.refresh(currentCalendarModel.load(e.calendarId))
                    } catch (ex: CancellationException) {
                        throw ex
                    } catch (ex: Exception) {
                        // 失敗は無視する
                    }
                }
            }
            // This emission happens for every refresh event, whether or not it matched the shown
            // calendar.
            activity.lifecycleScope.launch(appCoroutineDispatchers.default) {
                dataStateImpl._calendarUpdatedFlow.emit(e.calendarId)
            }
        }

        @Subscribe
        fun onEvent(e: HomeEvent) {
            // Only SHOW_OFFLINE_ERROR_DIALOG has an effect; every other HomeEvent value is
            // ignored.
            when (e) {
                HomeEvent.SHOW_OFFLINE_ERROR_DIALOG -> {
                    showOfflineErrorDialog()
                }
                else -> {
                    // その他は無視
                }
            }
        }

        @Subscribe
        fun onEvent(e: ErrorEvent) {
            showError(e.error)
        }

        @Subscribe
        fun onEvent(e: EventCreatedEvent) {
            // Each event launches its own coroutine on the default dispatcher, so this code does
            // not fix the order of emissions coming from separate events.
            activity.lifecycleScope.launch(appCoroutineDispatchers.default) {
                dataStateImpl._createdEventsFlow.emit(
                    EventStateChange.CreatedEvent(
                        e.calendarId,
                        e.eventId,
                        e.category
                        )
                )
            }
        }

        @Subscribe
        fun onEvent(e: UpdatedCalendarEvent) {
            // This handler emits a calendar-wide update with no event id, unlike the two per-event
            // update handlers below.
            activity.lifecycleScope.launch(appCoroutineDispatchers.default) {
                dataStateImpl._updatedEventsFlow.emit(EventStateChange.UpdatedEvent(e.calendarId))
            }
        }

        @Subscribe
        fun onEvent(e: EventUpdatedEvent) {
            activity.lifecycleScope.launch(appCoroutineDispatchers.default) {
                dataStateImpl._updatedEventsFlow.emit(EventStateChange.UpdatedEvent(e.calendarId, e.eventId))
            }
        }

        @Subscribe
        fun onEvent(e: BulkEventChangeEvent) {
            activity.lifecycleScope.launch(appCoroutineDispatchers.default) {
                // Each list maps one-to-one, keeping its order. Empty input lists become empty
                // lists, and one BulkEventChange is still emitted even when all three are empty.
                dataStateImpl._bulkChangeFlow.emit(
                    EventStateChange.BulkEventChange(
                        createEvents = e.createEvents.map {
                            EventStateChange.CreatedEvent(it.calendarId, it.id, it.category)
                        },
                        updateEvents = e.updateEvents.map {
                            EventStateChange.UpdatedEvent(it.calendarId, it.id)

                        },
                        deleteEvents = e.deleteEvents.map {
                            EventStateChange.DeletedEvent(it.calendarId, it.id)
                        }
                    )
                )
            }
        }

        @Subscribe
        fun onEvent(e: EventUpdatedByIdEvent) {
            activity.lifecycleScope.launch(appCoroutineDispatchers.default) {
                // This emits the same change as the EventUpdatedEvent handler, so collectors
                // cannot tell the two event sources apart.
                dataStateImpl._updatedEventsFlow.emit(EventStateChange.UpdatedEvent(e.calendarId, e.eventId))
            }
        }
    }
}
