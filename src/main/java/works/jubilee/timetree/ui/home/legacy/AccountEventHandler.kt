/*
 * Shows a confirmation dialog on the last registered activity when an account is created or its
 * email or password changes. The singleton subscribes itself to the default EventBus when it is
 * constructed. register must supply an activity before any dialog can appear, and events are
 * dropped while no activity is held or it isn't started.
 */
package works.jubilee.timetree.ui.home.legacy

import androidx.fragment.app.FragmentActivity
import app.account.events.AccountEvent
import app.resources4.StringResources
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.ui.view.isStarted
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountEventHandler @Inject constructor() {

    /**
     * Held weakly so the singleton doesn't keep a finished activity alive; each register call
     * replaces the previous activity.
     */
    private var _currentActivity: WeakReference<FragmentActivity>? = null

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(e: AccountEvent) {
        val activity = currentActivity()

        if (activity.isStarted()) {
            // Any other AccountEvent value is ignored.
            when (e) {
                AccountEvent.ACCOUNT_CREATED -> {
                    activity?.showConfirmDialog(StringResources.account_registration_complete)
                }

                AccountEvent.ACCOUNT_EMAIL_CHANGED -> {
                    activity?.showConfirmDialog(StringResources.account_management_change_email_done)
                }

                AccountEvent.ACCOUNT_PASSWORD_CHANGED -> {
                    activity?.showConfirmDialog(StringResources.account_management_change_password_done)
                }

                else -> {}
            }
        }
    }

    fun register(activity: FragmentActivity) {
        this._currentActivity = WeakReference(activity)
    }

    private fun currentActivity(): FragmentActivity? {
        return _currentActivity?.get()
    }
}
