/*
 * Base for home tab views: once attached, the view sizes itself to MATCH_PARENT, and while
 * attached it runs reload() and scrollTop() whenever the injected homeState's reloadFlow or
 * scrollTopFlow emits, gated on the lifecycle owner being at least RESUMED. Each attach starts two
 * collection jobs into collectJobs, and each detach cancels and clears them, so re-attaching
 * subscribes afresh. Touch dispatch asks the parent not to intercept from finger down until finger
 * up.
 */
package works.jubilee.timetree.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.MavericksView
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onSubscription
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.data.state.UiEventFlows
import works.jubilee.timetree.features.home.presentation.HomeTabActions

@SuppressLint("ClickableViewAccessibility")
abstract class BaseHomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractHomeBaseView(context, attrs, defStyleAttr),
    HomeTabActions,
    MavericksView {
    /**
     * Must be injected before the view attaches, because the attach listener reads it.
     */
    @Inject
    internal lateinit var homeState: UiEventFlows

    /**
     * Holds the jobs from the current attach only; detach empties it.
     */
    private val collectJobs = mutableListOf<Job>()

    abstract override fun reload()

    abstract override fun scrollTop()

    init {
        if (isAttachedToWindow) {
            updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.MATCH_PARENT }
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so the MATCH_PARENT sizing runs on the
                    // first attach only.
                    removeOnAttachStateChangeListener(this)
                    updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.MATCH_PARENT }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        // Subscribe on every attach, and right away when already attached.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // onSubscription calls reload() once when collection starts, so content refreshes
                // on attach even before any emission.
                collectJobs += homeState.reloadFlow.onSubscription { reload() }
                    .collectLatestWhen<Unit>(
                        lifecycleOwner = this@BaseHomeView.getLifecycleOwner(),
                        whenStateAtLeast = Lifecycle.State.RESUMED,
                    ) {
                        reload()
                    }
                collectJobs += homeState.scrollTopFlow
                    .collectLatestWhen<Unit>(
                        lifecycleOwner = this@BaseHomeView.getLifecycleOwner(),
                        whenStateAtLeast = Lifecycle.State.RESUMED,
                    ) {
                        scrollTop()
                    }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cancelling and then clearing keeps jobs from building up over repeated attach
                // and detach cycles.
                collectJobs.forEach { it.cancel() }
                collectJobs.clear()
            }
        })
        // When already attached, no attach callback will fire for this attach, so both collectors
        // start here directly.
        if (isAttachedToWindow) {
            collectJobs += homeState.reloadFlow.onSubscription { reload() }
                .collectLatestWhen<Unit>(
                    lifecycleOwner = getLifecycleOwner(),
                    whenStateAtLeast = Lifecycle.State.RESUMED,
                ) {
                    reload()
                }
            collectJobs += homeState.scrollTopFlow
                .collectLatestWhen<Unit>(
                    lifecycleOwner = getLifecycleOwner(),
                    whenStateAtLeast = Lifecycle.State.RESUMED,
                ) {
                    scrollTop()
                }
        }
    }

    /**
     * Mavericks observes through the lifecycle of the owner found from this view.
     */
    override val lifecycle: Lifecycle
        get() = getLifecycleOwner().lifecycle

    override fun postInvalidate() {
        super<AbstractHomeBaseView>.postInvalidate()
        if (isAttachedToWindow) {
            // Mavericks' invalidation runs only while attached; the view's own postInvalidate
            // always runs.
            super<MavericksView>.postInvalidate()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // From this down event on, the parent cannot steal the gesture until the matching
                // up event releases it.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
