/*
 * A base fragment that subscribes itself to the default EventBus for as long as its view exists,
 * and reports the theme's brand color as its base color. Subclasses override onEvent to handle
 * AccountEvent posts.
 */
package works.jubilee.timetree.ui.common

import android.os.Bundle
import android.view.View
import app.res.ThemeColorResources
import app.account.events.AccountEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import presenter.PresenterSupportFragment
import designsystem.obtainThemeColor

open class EventBusContentFragment : PresenterSupportFragment, HasBaseColor {

    constructor() : super()
    constructor(contentLayoutId: Int): super(contentLayoutId)

    override fun getBaseColor(): Int {
        return requireContext().obtainThemeColor(ThemeColorResources.brandColor)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Gives the class a subscriber method for register(). Subclasses override it to react to
     * AccountEvent.
     */
    @Suppress("unused") @Subscribe
    open fun onEvent(e: AccountEvent) {
        // Do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is tied to the view lifecycle and undone in onDestroyView, so a fragment
        // whose view is recreated registers once per view rather than twice.
        EventBus.getDefault().register(this)
    }
}
