/*
 * Shows a confirmation dialog for three account events (account created, email changed, password
 * changed) on whichever activity was registered last. The handler subscribes itself to the default
 * EventBus when it is constructed. Each event is dropped when no activity is held or that activity
 * is not started.
 */
package works.jubilee.timetree.ui.home.legacy

import androidx.fragment.app.FragmentActivity
import app.account.events.AccountEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import works.jubilee.timetree.R
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.ui.view.isStarted

@Singleton
class AccountEventDialogHandler @Inject constructor() {
    /**
     * A weak reference lets the activity be garbage-collected, after which the getter returns
     * null.
     */
    private var _currentActivity: WeakReference<FragmentActivity>? = null
    private val currentActivity: FragmentActivity?
        get() = _currentActivity?.get()

    init {
        // Registration happens once, at construction.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(e: AccountEvent) {
        val activity: FragmentActivity? = currentActivity
        if (activity.isStarted().not() || activity == null) {
            return
        }

        // Any other account event reaches the empty branch and shows nothing.
        when (e) {
            AccountEvent.ACCOUNT_CREATED -> {
                activity.showConfirmDialog(R.string.account_registration_complete)
            }

            AccountEvent.ACCOUNT_EMAIL_CHANGED -> {
                activity.showConfirmDialog(R.string.account_management_change_email_done)
            }

            AccountEvent.ACCOUNT_PASSWORD_CHANGED -> {
                activity.showConfirmDialog(R.string.account_management_change_password_done)
            }

            else -> {}
        }
    }

    /**
     * Each call replaces the previous activity.
     */
    fun register(activity: FragmentActivity) {
        _currentActivity = WeakReference(activity)
    }
}
