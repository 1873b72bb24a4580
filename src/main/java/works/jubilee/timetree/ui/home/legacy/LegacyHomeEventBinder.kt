/*
 * Connects a FragmentActivity's home screen to app-wide events. The binder is built once per
 * activity through its assisted factory. It registers an EventBus receiver and the billing handler
 * when the activity is created and unregisters them on destroy, and it registers the ad,
 * create-event and account handlers on each start. Event actions go through an AI-assist dialog
 * first and fall back to the create-event confirmation. The nested receiver turns bus events into
 * calendar reloads, flow emissions and error dialogs, launching its background work in the
 * activity's lifecycleScope.
 */
package works.jubilee.timetree.ui.home.legacy

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.account.events.AccountEvent
import app.account.events.CalendarDeactivatedEvent
import app.account.events.CalendarDeletedEvent
import app.oven.EventError
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui2.CalendarSignatureProvider
import app.resources4.StringResources
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarUpdateFlows
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.domain.OpenEventDetailUseCase
import works.jubilee.timetree.ui.calendar.CalendarModelSelector
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel.OvenEventAction

class LegacyHomeEventBinder @AssistedInject constructor(
    @Assisted private val activity: FragmentActivity,
    eventBusReceiverFactory: LegacyHomeEventBinder.EventBusReceiver.EventBusReceiverFactory,
    adEventsHandler: HomeAdEventHandler,
    createEventActionEventHandler: CreateEventNotifier,
    accountEventsHandler: AccountEventDialogHandler,
    billingStatusHandler: BillingManager,
    eventActionHandler: EventActionViewModel,
    showEventRelatedInfoAiAssistDialog: OpenEventDetailUseCase,
) : CalendarSignatureProvider {

    @AssistedFactory
    interface LegacyHomeEventBinderFactory : CalendarSignatureProvider.Factory {
        override fun create(activity: FragmentActivity): LegacyHomeEventBinder
    }

    class EventBusReceiver @AssistedInject constructor(
        @Assisted private val activity: FragmentActivity,
        private val dataStateImpl: CalendarUpdateSource,
        private val calendarDisplayState: CalendarState,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val getModel: CalendarModelSelector
    ) {

        @AssistedFactory
        interface EventBusReceiverFactory {
            fun create(activity: FragmentActivity): EventBusReceiver
        }

        /**
         * Reads the displayed calendar id on each access and throws IllegalArgumentException when
         * the state holds none, so the deleted and update handlers, which compare ids, need a
         * calendar to be selected.
         */
        private val currentCalendarId: Long get() = requireNotNull(calendarDisplayState.calendarId).toLong()
        /**
         * Looked up anew on each use, so the load and the refresh below each ask the selector
         * again.
         */
        private val currentCalendarModel get() = getModel.getCalendarModel(currentCalendarId)

        private fun showErrorIfAllowed(error: Throwable) {
            // An error that arrives after the activity has saved its state is dropped, not queued
            // for later.
            if (activity.supportFragmentManager.isStateSaved) {
                return
            }
            activity.showErrorAsDialogOrToast(error)
        }

        private fun showOfflineErrorDialog() {
            if (activity.supportFragmentManager.isStateSaved) {
                return
            }
            // The dialog is not cancelable, so a back press or an outside tap leaves it open; OK
            // closes it even with the no-op listener, because an alert dialog dismisses itself on
            // a button click.
            MaterialAlertDialogBuilder(activity)
                .setMessage(StringResources.common_network_offline_request)
                .setCancelable(false)
                .setTitle(StringResources.error)
                .setPositiveButton(StringResources.ok, OfflineDialogNoOpListener())
                .show()
        }

        @Subscribe
        fun onEvent(e: CalendarDeletedEvent) {
            // Only the deletion of another calendar changes state: the group calendar becomes a
            // one-entry list holding the deleted id. Deleting the displayed calendar leaves the
            // state as it is.
            if (e.calendarId != currentCalendarId) {
                calendarDisplayState.groupCalendar = CalendarState.GroupCalendar(
                    listOf(e.calendarId)
                )
            }
        }

        @Subscribe
        fun onEvent(e: EBCalendarUpdate) {
            // Reloads only the calendar on screen. For example, with calendar 5 displayed, an
            // update for 5 reloads and refreshes it, while an update for 7 goes straight to the
            // emission below.
            if (e.calendarId == currentCalendarId) {
                activity.lifecycleScope.launch(appCoroutineDispatchers.database) {
                    try {
                        // A null load result means there is nothing to refresh.
                        currentCalendarModel.load(e.calendarId)?.let {
                            currentCalendarModel.refresh(it)
                        }
                    } catch (cancellation: CancellationException) {
                        throw cancellation
                    } catch (ignored: Exception) {
                        // failures are discarded
                    }
                }
            }
            // Runs for every update, whether or not that calendar is displayed, so collectors of
            // the flow see every id.
            activity.lifecycleScope.launch(appCoroutineDispatchers.default) {
                dataStateImpl.mutableCalendarUpdatedFlow.emit(e.calendarId)
            }
        }

        @Subscribe
        fun onEvent(e: AccountEvent) {
            when (e) {
                // Only this value is acted on; every other account event is ignored.
                AccountEvent.SHOW_OFFLINE_ERROR_DIALOG -> showOfflineErrorDialog()
                else -> {}
            }
        }

        @Subscribe
        fun onEvent(e: EventError) {
            showErrorIfAllowed(e.error)
        }

        @Subscribe
        fun onEvent(e: CalendarDeactivatedEvent) {
            // Wraps the deactivated calendar's id in ObveRoUpdate and publishes it on the
            // members-updated flow, not on the calendar-updated flow that the update handler uses.
            activity.lifecycleScope.launch(appCoroutineDispatchers.default) {
                dataStateImpl.mutableMembersUpdatedFlow.emit(
                    CalendarUpdateFlows.ObveRoUpdate(e.calendarId)
                )
            }
        }

        class OfflineDialogNoOpListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {}
        }
    }

    /**
     * Lazy, so the receiver is created at its first registration in onCreate and the same instance
     * is unregistered in onDestroy. A new instance would not be the registered subscriber.
     */
    private val eventBusReceiver by lazy {
        createEventBusReceiver(eventBusReceiverFactory)
    }

    init {
        // Fallback shared by the local-event, cancel and no-related-info paths; failures from the
        // assist dialog never reach it.
        val defaultOnAiAssistFailure: (OvenEventAction) -> Unit = { eventAction ->
            handleEventAction(
                createEventActionEventHandler = createEventActionEventHandler,
                eventAction = eventAction
            )
        }

        eventActionHandler.eventActionFlow(activity) { eventAction ->
            // The use case returns at once for a local (non-Oven) event, so the fallback runs here.
            if (eventAction.event.isLocalEvent()) {
                defaultOnAiAssistFailure(eventAction)
                return@eventActionFlow
            }
            showEventRelatedInfoAiAssistDialog(
                activity = activity,
                event = eventAction.event,
                onCancel = { defaultOnAiAssistFailure(eventAction) },
                onFailure = { showAiAssistError(it) },
                onNoRelatedInfo = { defaultOnAiAssistFailure(eventAction) },
            )
        }

        // An observer added after the activity is already created still receives onCreate and
        // onStart at once, so registration does not depend on when the binder is built.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                EventBus.getDefault().register(eventBusReceiver)
                billingStatusHandler.register(activity)
            }

            // Teardown undoes the onCreate steps in reverse order.
            override fun onDestroy(owner: LifecycleOwner) {
                billingStatusHandler.unregister()
                EventBus.getDefault().unregister(eventBusReceiver)
            }

            // Runs on every start, so these three handlers are registered again each time the
            // activity returns to the foreground.
            override fun onStart(owner: LifecycleOwner) {
                adEventsHandler.register(activity)
                createEventActionEventHandler.register(activity)
                accountEventsHandler.register(activity)
            }
        })
    }

    private fun handleEventAction(
        createEventActionEventHandler: CreateEventNotifier,
        eventAction: OvenEventAction
    ) {
        // Only Created opens the confirm dialog, passing the action's event and search filter. Any
        // other action does nothing, even after a cancelled or empty assist.
        when (eventAction) {
            is OvenEventAction.Created -> createEventActionEventHandler
                .openCreateEventConfirmDialog(
                    activity = activity,
                    event = eventAction.event,
                    eventFilter = eventAction.searchFilter
                )
            else -> {}
        }
    }

    private fun createEventBusReceiver(factory: EventBusReceiver.EventBusReceiverFactory) =
        factory.create(activity)

    /**
     * The failure is shown directly, without the saved-state check that the receiver applies
     * before showing errors.
     */
    private fun showAiAssistError(throwable: Throwable) {
        activity.showErrorAsDialogOrToast(throwable)
    }
}
