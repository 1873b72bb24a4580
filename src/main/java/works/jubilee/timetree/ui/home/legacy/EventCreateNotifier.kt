/*
 * Announces event creation to whichever activity was registered last, driven by EventBus events
 * that this singleton subscribes to as soon as it is built. A filtered-event notification opens a
 * confirm dialog, but only for event ids queued earlier through the companion, while an event-key
 * notification shows a short bottom popup instead. The companion's queue, toast switch and
 * throttle time belong to the class rather than to an instance. register must be called with a
 * started activity before either handler has anywhere to show UI.
 */
package works.jubilee.timetree.ui.home.legacy

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.res.DimenResources
import app.oven.EventKey
import app.oven.FilteredEvent
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.resources4.StringResources
import works.jubilee.timetree.application.DeviceNetworkHelper
import works.jubilee.timetree.core.ui.view.isStarted
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.ui.common.CreateEventSuccessPopup
import works.jubilee.timetree.ui.eventcreate.EventCreateConfirmDialog

@Singleton
class EventCreateNotifier @Inject constructor(
    private val deviceManager: DeviceNetworkHelper
) {
    companion object {
        /**
         * Earliest wall-clock time, in milliseconds, at which the next success popup may appear.
         */
        private var nextCreateEventMessageMillis: Long = 0
        /**
         * Ids queued here get the confirm dialog, and the same ids suppress the success popup, so
         * an event gets one or the other.
         */
        private val openConfirmDialogEventIds = mutableListOf<String>()
        private var showToastAfterEventCreation = true

        /**
         * A null id is ignored; a duplicate id is appended again.
         */
        fun addOpenConfirmDialogEventId(id: String?) {
            id?.let { openConfirmDialogEventIds.add(it) }
        }

        fun isShowConfirmDialog(id: String): Boolean {
            return openConfirmDialogEventIds.contains(id)
        }

        fun setShowToastAfterEventCreation(showToast: Boolean) {
            showToastAfterEventCreation = showToast
        }
    }

    init {
        EventBus.getDefault().register(this)
    }

    private var createEventSuccessPopup: CreateEventSuccessPopup? = null

    /**
     * Held weakly so this long-lived singleton does not keep a finished activity alive.
     */
    private var currentActivityRef: WeakReference<FragmentActivity>? = null

    private val currentActivity: FragmentActivity?
        get() {
            return currentActivityRef?.get()
        }

    @Subscribe
    fun onEvent(e: FilteredEvent) {
        val currentActivity = currentActivity
        // The null check after isStarted is what lets the calls below treat currentActivity as
        // non-null.
        if (currentActivity.isStarted() && currentActivity != null) {
            // With no network, only events that isLocalEvent accepts get the dialog.
            if (deviceManager.isNetworkConnected() || e.ovenEvent.isLocalEvent()) {
                if (isShowConfirmDialog(e.ovenEvent.id)) {
                    // Runs any pending commits first, so a dialog shown moments ago by an earlier
                    // notification is found by its tag and no second copy is shown.
                    currentActivity.supportFragmentManager.executePendingTransactions()
                    if (currentActivity.supportFragmentManager.findFragmentByTag("create_event_confirm") == null) {
                        EventCreateConfirmDialog.newInstance(e.ovenEvent, e.eventFilter)
                            .show(currentActivity.supportFragmentManager, "create_event_confirm")
                    }
                }
            }
        }
    }

    fun register(activity: FragmentActivity) {
        currentActivityRef = WeakReference(activity)
    }

    @Subscribe
    fun onEvent(e: EventKey) {
        val currentActivity = currentActivity
        if (currentActivity.isStarted() && currentActivity != null) {
            if (showToastAfterEventCreation && !isShowConfirmDialog(e.eventId)) {
                // Throttles popups to one per second: one shown at 10000 ms sets the limit to
                // 11000, so a notification at 10500 is dropped and one at 11000 is shown.
                if (System.currentTimeMillis() >= nextCreateEventMessageMillis) {
                    nextCreateEventMessageMillis = System.currentTimeMillis() + 1000
                    val res = currentActivity.resources
                    // Category 2 gets the "keep" message, every other category the "schedule" one
                    val message =
                        if (e.category == 2) {
                            res.getString(StringResources.event_activity_event_create_keep)
                        } else {
                            res.getString(StringResources.event_activity_event_create_schedule)
                        }
                    val bottomOffset = res.getDimensionPixelSize(DimenResources.space_24dp)
                    // The content view's root is only used as the window anchor; the popup sits
                    // bottom-centred, bottomOffset pixels above the bottom edge.
                    val container = currentActivity.findViewById<View>(android.R.id.content)!!.rootView
                    // A popup still showing from an earlier creation is closed before it is replaced.
                    createEventSuccessPopup?.takeIf { it.isShowing }?.dismiss()
                    createEventSuccessPopup = CreateEventSuccessPopup(currentActivity).apply {
                        setMessage(message)
                        showAtLocation(container, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomOffset)
                        // Each timer holds its own popup, so one scheduled for an older popup
                        // cannot close a newer one; after 2000 ms it closes the popup only if it
                        // is still open.
                        contentView?.postDelayed(
                            {
                                this@apply.let {
                                    if (it.isShowing) {
                                        it.dismiss()
                                    }
                                }
                            },
                            2000
                        )
                    }
                }
            }
        }
    }
}
