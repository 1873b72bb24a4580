/*
 * Supplies a base activity whose base color is the theme's brand color, which declares an
 * account-event bus subscriber with an empty body, and which registers its injected create-event
 * and account handlers with itself each time it starts.
 */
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
    internal lateinit var deviceManager: DeviceStatus
    @Inject
    internal lateinit var createEventActionEventHandler: CreateEventNotifier
    @Inject
    internal lateinit var accountEventsHandler: AccountEventDialogHandler

    /**
     * get active Color
     *
     * @return brand color from activity theme
     */
    override fun getBaseColor(): Int = obtainThemeColor(ColorResources.brandColor)

    /**
     * Receives account events posted on the bus, but the body does nothing here, so only a
     * subclass override gives them any effect.
     */
    @Subscribe
    override fun onEvent(e: AccountEvent) {
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart and on every start, so the lateinit handlers must already be
        // injected by then, or reading them throws UninitializedPropertyAccessException.
        registerEventHandlers()
    }

    private fun registerEventHandlers() {
        createEventActionEventHandler.register(this)
        accountEventsHandler.register(this)
    }
}
