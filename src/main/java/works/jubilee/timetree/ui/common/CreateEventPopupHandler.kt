/*
 * Reacts to bus events received while the activity is resumed. A creation event shows a short
 * message popup at the bottom of the screen. A filtered event may open a confirm dialog instead,
 * when its id is marked for confirmation. Registration happens in onResumed and removal in
 * onPaused, so events posted while paused never reach this handler. The companion passes
 * confirm-dialog bookkeeping to EventCreateNotifier and holds a throttle time shared by all
 * instances.
 */
package works.jubilee.timetree.ui.common

import android.view.Gravity
import android.view.View
import app.oven.EventKey
import app.oven.FilteredEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.presenter.Presenter
import app.res.DimenResources
import app.resources4.StringResources
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.ui.eventcreate.EventCreateConfirmDialog
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier

class CreateEventPopupHandler(
    private val activity: BaseActivity,
    private val deviceManager: DeviceStatus,
) : Presenter() {
    private var createEventSuccessPopup: CreateEventSuccessPopup? = null

    @Subscribe
    fun onEvent(e: EventKey) {
        // Events marked for confirmation get no popup here, because onEvent(FilteredEvent) handles
        // them. As a throttle example, an event at t=5000 sets the next allowed time to 6000, so a
        // second event at t=5400 is dropped.
        if (isShowConfirmDialog(e.eventId) ||
            System.currentTimeMillis() < nextCreateEventMessageMillis
        ) {
            return
        }
        nextCreateEventMessageMillis = System.currentTimeMillis() + 1000

        val text = activity.resources.getString(
            if (e.category == 2) {
                StringResources.event_activity_event_create_keep
            } else {
                StringResources.event_activity_event_create_schedule
            },
        )

        val marginBottom = activity.resources.getDimensionPixelSize(DimenResources.space_24dp)

        // A popup still showing from an earlier creation is closed before it is replaced.
        createEventSuccessPopup?.takeIf { it.isShowing }?.dismiss()
        createEventSuccessPopup = CreateEventSuccessPopup(activity).also { popup ->
            popup.setMessage(text)
            popup.showAtLocation(
                activity.findViewById<View>(android.R.id.content)!!.rootView,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                marginBottom,
            )

            // Closes this popup when it fires, and only while the activity is active.
            scheduleDismiss(popup)
        }
    }

    /**
     * The check runs when the timer fires, so it covers a popup that was already dismissed or an
     * activity that is no longer active. If contentView is null, nothing is scheduled.
     */
    private fun scheduleDismiss(popup: CreateEventSuccessPopup) {
        popup.contentView?.postDelayed({
            if (activity.isStateActive && popup.isShowing) {
                popup.dismiss()
            }
        }, 2000)
    }

    @Subscribe
    fun onEvent(e: FilteredEvent) {
        // While the device is offline, only local events go on to the confirm check.
        if (!deviceManager.isNetworkConnected && !e.ovenEvent.isLocalEvent()) return

        if (isShowConfirmDialog(e.ovenEvent.id)) {
            // Pending transactions are flushed first so that findFragmentByTag sees a dialog that
            // was just added. This stops two quick events from opening two dialogs.
            activity.supportFragmentManager.executePendingTransactions()
            if (activity.supportFragmentManager.findFragmentByTag("create_event_confirm") == null) {
                EventCreateConfirmDialog.newInstance(e.ovenEvent, e.eventFilter)
                    .show(activity.supportFragmentManager, "create_event_confirm")
            }
        }
    }

    override fun onResumed() {
        super.onResumed()
        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A timer that fired while paused left the popup showing, so a new 2-second timer is
        // started for it.
        createEventSuccessPopup?.takeIf { it.isShowing }?.let { scheduleDismiss(it) }
    }

    override fun onPaused() {
        super.onPaused()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        // Shared by all handlers so that only one creation message shows per second
        private var nextCreateEventMessageMillis: Long = 0

        fun addOpenConfirmDialogEventId(id: String?) {
            EventCreateNotifier.addOpenConfirmDialogEventId(id)
        }

        fun isShowConfirmDialog(id: String): Boolean = EventCreateNotifier.isShowConfirmDialog(id)

        fun setShowToastAfterEventCreation(showToast: Boolean) {
            EventCreateNotifier.setShowToastAfterEventCreation(showToast)
        }
    }
}
