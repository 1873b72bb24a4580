/*
 * Base for presenter-backed fragments that ties each view to the default EventBus and offers Rx
 * lifecycle binding plus theme and host-activity helpers. Registration follows super.onViewCreated
 * and is undone after super.onDestroyView, so events arrive only while a view exists.
 * lifecycleEvents records every lifecycle event, which lets bindToLifecycle end streams at
 * ON_DESTROY.
 */
package works.jubilee.timetree.ui.common

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import io.reactivex.subjects.BehaviorSubject
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.presenter.PresenterFragment

abstract class BaseFragment : PresenterFragment {
    constructor() {}
    constructor(contentLayoutId: Int) : super(contentLayoutId) {}

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(e: Any) {}

    private val lifecycleEvents = BehaviorSubject.create<Lifecycle.Event>().also { events ->
        lifecycle.addObserver(LifecycleEventObserver { _, event -> events.onNext(event) })
    }

    /**
     * Ends a stream that the Java fragments compose with this when the fragment is destroyed.
     */
    fun <T> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleEvents, Lifecycle.Event.ON_DESTROY)
    /**
     * Open so subclasses may supply another color. requireContext throws when the fragment is not
     * attached.
     */
    open val baseColor: Int
        get() = requireContext().obtainThemeColor(ColorResources.brandColor)

    /**
     * The cast throws if the host is not a BaseActivity.
     */
    val baseActivity: BaseActivity
        get() = requireActivity() as BaseActivity
}
