package works.jubilee.timetree.ui.common

import android.os.Bundle
import android.view.View
import app.account.events.AccountEvent
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.presenter.PresenterSupportFragment

open class BaseDialogFragment : PresenterSupportFragment {
    constructor() {}
    constructor(contentLayoutId: Int) : super(contentLayoutId) {}

    /**
     * Unregistering before super pairs with the registration in onViewCreated. Each view lifetime
     * registers exactly once, even when the view is re-created.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Subscribe
    open fun onEvent(e: AccountEvent) {
    }

    /**
     * Throws while the fragment is not attached to a context.
     */
    val baseColor: Int
        get() = requireContext().obtainThemeColor(ColorResources.brandColor)
}
