package works.jubilee.timetree.ui.common

import android.os.Bundle
import androidx.annotation.LayoutRes
import account.auth.AuthRepository
import designsystem.obtainThemeColor
import app.account.events.AccountEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import app.res.ThemeColorResources as ColorResources
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier

/**
 * [BaseEventActivity] subscribes to the event bus while it exists and registers
 * the account and create-event handlers when it is started.
 */
open class BaseEventActivity : BaseActivity {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    @Inject
    internal lateinit var localeManager: LocaleManager
    @Inject
    internal lateinit var eventRepository: EventRepository2
    @Inject
    internal lateinit var deviceManager: DeviceStatus
    @Inject
    internal lateinit var accountRepository: AuthRepository
    @Inject
    internal lateinit var createEventActionEventHandler: CreateEventNotifier
    @Inject
    internal lateinit var accountEventsHandler: AccountEventDialogHandler

    /**
     * true after onCreate / onResume, false after onPause.
     */
    var isStateActive = false
        private set

    /**
     * get active Color
     *
     * @return brand color from activity theme
     */
    open val baseColor: Int
        get() = obtainThemeColor(ColorResources.brandColor)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so registration lasts for the whole instance,
        // not only while started.
        EventBus.getDefault().register(this)
        // Set here as well as in onResume, so the flag is true between onCreate and the first
        // onResume.
        isStateActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Open and empty, so by default AccountEvent is ignored and subclasses override to react.
     */
    @Subscribe
    open fun onEvent(e: AccountEvent) {
    }

    override fun onPause() {
        super.onPause()
        isStateActive = false
    }

    override fun onResume() {
        super.onResume()
        isStateActive = true
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so each restart registers this activity with both handlers again.
        registerEventHandlers()
    }

    private fun registerEventHandlers() {
        createEventActionEventHandler.register(this)
        accountEventsHandler.register(this)
    }
}
