/*
 * Base view for home tabs that ties reload and scroll-to-top requests from shared UI event flows
 * to the subclass's reload and scrollTop. While the view is attached to a window, it collects both
 * flows, gated on the RESUMED lifecycle state. The resulting jobs are kept in a list, which is
 * cancelled and cleared on detach. Starting collection of the reload flow also triggers one
 * reload. Touch dispatch asks the parent not to intercept from down until up.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onSubscription
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.lifecycle.lifecycleOwner
import works.jubilee.timetree.data.state.UiEventFlows
import works.jubilee.timetree.features.home.presentation.HomeTabActions

internal abstract class HomeView(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int
) : AbstractHomeBaseComposeView(context, attributeSet, defStyle),
    HomeTabActions {

    abstract override fun reload()

    abstract override fun scrollTop()

    @Inject
    internal lateinit var homeState: UiEventFlows

    /**
     * Holds only the jobs of the current attachment, so each reattach starts a fresh set instead
     * of stacking collectors.
     */
    private val collectJobs = mutableListOf<Job>()

    init {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v as HomeView
                // onSubscription runs reload each time collection starts, so the view refreshes on
                // attach without waiting for an event.
                collectJobs += homeState.reloadFlow.onSubscription { reload() }
                    .collectLatestWhen(lifecycleOwner, Lifecycle.State.RESUMED) {
                        reload()
                    }
                collectJobs += homeState.scrollTopFlow.collectLatestWhen(lifecycleOwner, Lifecycle.State.RESUMED) {
                    scrollTop()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                collectJobs.forEach { it.cancel() }
                collectJobs.clear()
            }

        })

        // A listener added here is not told about an attach that already happened, so collection
        // starts directly in that case.
        if (isAttachedToWindow) {
            collectJobs += homeState.reloadFlow.onSubscription { reload() }
                .collectLatestWhen(this.lifecycleOwner, Lifecycle.State.RESUMED) {
                    reload()
                }
            collectJobs += homeState.scrollTopFlow.collectLatestWhen(this.lifecycleOwner, Lifecycle.State.RESUMED) {
                scrollTop()
            }
        }
    }

    // Keeps the parent from intercepting touches while a gesture is in progress.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN ->
                parent.requestDisallowInterceptTouchEvent(true)

            MotionEvent.ACTION_UP ->
                parent.requestDisallowInterceptTouchEvent(false)
        }
        // The parent calls only change interception, and normal dispatch still decides the result.
        return super.dispatchTouchEvent(ev)
    }
}
