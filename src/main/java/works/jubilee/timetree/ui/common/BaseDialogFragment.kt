/*
 * Base for presenter-backed fragments used as dialogs. It registers with the default EventBus for
 * the life of each view, records lifecycle events so Rx streams can be cut at ON_DESTROY, and
 * sends results back to a caller. Subclasses report through the three protected helpers, which all
 * go through sendResult.
 */
package works.jubilee.timetree.ui.common

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import io.reactivex.subjects.BehaviorSubject
import app.account.events.AccountEvent
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import works.jubilee.timetree.util.Logger
import ui.presenter.PresenterSupportFragment

open class BaseDialogFragment : PresenterSupportFragment {
    constructor() {}
    constructor(contentLayoutId: Int) : super(contentLayoutId) {}

    override fun onDestroyView() {
        // Undoes the registration made in onViewCreated, so a recreated view can register again
        // without EventBus rejecting a duplicate subscriber.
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
     * Fed from construction on. Because a BehaviorSubject replays the latest event, a stream bound
     * after destruction sees ON_DESTROY at once and ends.
     */
    private val lifecycleEvents = BehaviorSubject.create<Lifecycle.Event>().also { events ->
        lifecycle.addObserver(LifecycleEventObserver { _, event -> events.onNext(event) })
    }

    /**
     * Ends a stream that the Java dialogs compose with this when the dialog fragment is destroyed.
     */
    fun <T> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleEvents, Lifecycle.Event.ON_DESTROY)

    val baseColor: Int
        get() = requireContext().obtainThemeColor(ColorResources.brandColor)

    val baseActivity: BaseActivity
        get() = requireActivity() as BaseActivity

    private fun sendResult(resultCode: Int, intent: Intent) {
        // A target fragment gets the result directly in onActivityResult. Otherwise the host
        // activity's one-shot pending result delivers it under targetRequestCode.
        val target = targetFragment
        if (target != null) {
            target.onActivityResult(targetRequestCode, resultCode, intent)
        } else {
            // If the fragment is detached there is no activity, and the result is dropped without
            // an error.
            val pendingIntent = activity?.createPendingResult(targetRequestCode, intent, PendingIntent.FLAG_ONE_SHOT) ?: return
            try {
                pendingIntent.send(resultCode)
            } catch (e: PendingIntent.CanceledException) {
                Logger.e(e)
            }
        }
    }

    protected fun sendOkResult(intent: Intent) = sendResult(Activity.RESULT_OK, intent)

    protected fun sendCancelResult(intent: Intent) = sendResult(Activity.RESULT_CANCELED, intent)

    protected fun finishWithCanceled() = sendResult(Activity.RESULT_CANCELED, Intent())
}
