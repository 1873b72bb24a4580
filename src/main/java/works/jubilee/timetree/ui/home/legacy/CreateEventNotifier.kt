/*
 * Shows a short "event created" popup on the registered activity for each CategorizedEvent posted
 * on the default EventBus, and opens a create-confirmation dialog for selected events. Companion
 * fields are shared across the process. They hold the one-second throttle time, the global toast
 * switch and the ids that get a confirm dialog instead of a popup. addOpenConfirmDialogEventId
 * must run before an event is posted or the dialog is requested, because both paths check that
 * list. register must be called first, or onEvent returns without showing anything.
 */
package works.jubilee.timetree.ui.home.legacy

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.res.DimenResources as DimenRes
import app.oven.CategorizedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.resources4.StringResources
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.core.ui.view.isStarted
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.ui.common.NotificationPopup
import works.jubilee.timetree.ui.eventcreate.EventCreateConfirmDialog

@Singleton
class CreateEventNotifier @Inject constructor(
    private val deviceManager: DeviceStatus
) {

    companion object {
        // 短時間に大量に予定追加した場合のスパムブロック
        private var nextCreateEventMessageMillis = 0L
        private val openConfirmDialogEventIds = mutableListOf<String>()
        private var showToastAfterEventCreation = true

        /**
         * Null ids are ignored. A repeated id is added again, which does not change the contains
         * checks.
         */
        fun addOpenConfirmDialogEventId(eventId: String?) {
            eventId?.let {
                openConfirmDialogEventIds.add(eventId)
            }
        }

        fun isShowConfirmDialog(id: String): Boolean = openConfirmDialogEventIds.contains(id)

        fun setShowToastAfterEventCreation(value: Boolean) {
            showToastAfterEventCreation = value
        }
    }


    private var _currentActivity: WeakReference<FragmentActivity>? = null

    private var createEventSuccessPopup: NotificationPopup? = null

    private val currentActivity: FragmentActivity?
        get() = _currentActivity?.get()

    /**
     * The singleton subscribes once, at construction, and no unregister call exists in this class.
     */
    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(e: CategorizedEvent) {
        val activity = currentActivity
        // isStarted is called on the nullable activity, so this rejects both a missing activity
        // and one that is not started.
        if (!activity.isStarted() || activity == null) {
            return
        }
        // Ids recorded for the confirm dialog get that dialog instead of a popup.
        if (showToastAfterEventCreation && !openConfirmDialogEventIds.contains(e.eventId)) {
            // This throttle works as follows: a popup at 10000 ms sets the next allowed time to
            // 11000. An event at 10500 is skipped, and one at 11000 shows.
            if (System.currentTimeMillis() >= nextCreateEventMessageMillis) {
                nextCreateEventMessageMillis = System.currentTimeMillis() + 1 * 1000
                val message = activity.resources.getString(
                    if (e.category == 2) StringResources.event_activity_event_create_keep else StringResources.event_activity_event_create_schedule
                )
                val verticalOffset = activity.resources.getDimensionPixelSize(DimenRes.space_24dp)
                createEventSuccessPopup =
                    NotificationPopup(activity).apply {
                        setMessage(message)
                        // The popup is anchored to the root of the content view; the !! throws if
                        // android.R.id.content is absent.
                        showAtLocation(
                            activity.findViewById<View>(android.R.id.content)!!.rootView,
                            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                            0,
                            verticalOffset
                        )
                        // This dismisses this popup after 2 seconds if it is still showing, even
                        // if a newer popup has since replaced it in the field.
                        contentView?.postDelayed({
                            this.takeIf { it.isShowing }?.dismiss()
                        }, 2 * 1000L)
                    }
            }
        }
    }

    /**
     * Shows the dialog only for ids recorded earlier. It needs a network connection unless the
     * event is local.
     */
    fun openCreateEventConfirmDialog(
        activity: FragmentActivity,
        event: OvenEvent,
        eventFilter: EventFilter? = null
    ) {
        // 電波がなくてもカレンダーイベントの場合は出す
        if (deviceManager.isNetworkConnected || event.isLocalEvent()) {
            event.id.let { eventId ->
                if (isShowConfirmDialog(eventId)) {
                    // Flushing pending transactions lets a dialog committed but not yet added be
                    // found by its tag, so a second dialog is not stacked.
                    activity.supportFragmentManager.executePendingTransactions()
                    if (activity.supportFragmentManager.findFragmentByTag("create_event_confirm") == null) {
                        EventCreateConfirmDialog.newInstance(event, eventFilter)
                            .show(activity.supportFragmentManager, "create_event_confirm")
                    }
                }
            }
        }
    }

    /**
     * The activity is held weakly and is replaced on each call.
     */
    fun register(activity: FragmentActivity) {
        _currentActivity = WeakReference(activity)
    }
}
