/*
 * Base screen class that supplies the brand theme color as its base color and tracks whether the
 * screen is between creation or resume and the next pause. It subscribes itself to the default
 * EventBus for its create-to-destroy lifetime, and it registers itself with two injected handlers
 * every time it starts. Subclasses override onEvent to react to account events.
 */
package works.jubilee.timetree.ui.common

import android.os.Bundle
import androidx.annotation.LayoutRes
import app.account.events.AccountEvent
import app.res.ThemeColorResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.application.DeviceNetworkHelper
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

open class BaseEventFragment : InjectableActivity, HasBaseColor {
    /**
     * True after onCreate and onResume, false after onPause; only this class can change it.
     */
    var isStateActive: Boolean = false
        private set

    @Inject
    internal lateinit var accountEventsHandler: AccountEventHandler

    @Inject
    internal lateinit var accountRepository: AccountRepository

    @Inject
    internal lateinit var createEventActionEventHandler: EventCreateNotifier

    @Inject
    internal lateinit var deviceManager: DeviceNetworkHelper

    @Inject
    internal lateinit var eventRepository: EventRepository3

    @Inject
    internal lateinit var localeManager: LocaleManager

    /**
     * Reads lateinit fields, so calling it before injection throws
     * UninitializedPropertyAccessException.
     */
    private fun registerEventHandlers() {
        createEventActionEventHandler.register(this)
        accountEventsHandler.register(this)
    }

    constructor()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    override fun getBaseColor(): Int {
        return obtainThemeColor(ThemeColorResources.brandColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus rejects a subscriber class with no @Subscribe method; the onEvent below
        // provides one.
        EventBus.getDefault().register(this)

        isStateActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the onCreate registration so the bus stops delivering after destruction.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Empty by default; subclasses override it to handle account events.
     */
    @Subscribe
    open fun onEvent(@Suppress("UNUSED_PARAMETER") e: AccountEvent) {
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
        // Runs on every start, so both handlers get register called again after each stop and
        // restart.
        registerEventHandlers()
    }
}
