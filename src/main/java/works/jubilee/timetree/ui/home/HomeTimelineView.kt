/*
 * Base for home timeline views that reload and scroll to the top in response to shared
 * HomeEventFlows. While the view is attached it holds two collection jobs, each given
 * Lifecycle.State.RESUMED and the view's lifecycle owner. reloadFlow calls reload when the
 * subscription starts and on each emission, and scrollTopFlow calls scrollTop. Detaching cancels
 * both jobs, and touch dispatch stops the parent from intercepting a gesture while it is in
 * progress.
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
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.features.home.presentation.HomeContentController
import works.jubilee.timetree.features.home.presentation.HomeEventFlows

abstract class HomeTimelineView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : HomeComposeViewBase(context, attrs, defStyleAttr), HomeContentController {

    /**
     * This must be injected before the view is attached, because both the attach listener and init
     * read it.
     */
    @Inject
    internal lateinit var homeState: HomeEventFlows

    /**
     * The jobs are cancelled and cleared on detach, so attaching again starts a fresh pair instead
     * of leaving old collectors running.
     */
    private val collectJobs = mutableListOf<Job>()

    init {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                collectJobs += homeState.reloadFlow.onSubscription {
                    reload()
                }.collectLatestWhen(getLifecycleOwner(), Lifecycle.State.RESUMED) {
                    reload()
                }
                collectJobs += homeState.scrollTopFlow.collectLatestWhen(getLifecycleOwner(), Lifecycle.State.RESUMED) {
                    scrollTop()
                }
            }

            override fun onViewDetachedFromWindow(view: View) {
                collectJobs.forEach { it.cancel() }
                collectJobs.clear()
            }
        })
        // The listener only fires on later attach events, so a view that is already attached
        // during construction subscribes here directly.
        if (isAttachedToWindow) {
            collectJobs += homeState.reloadFlow.onSubscription {
                reload()
            }.collectLatestWhen(getLifecycleOwner(), Lifecycle.State.RESUMED) {
                reload()
            }
            collectJobs += homeState.scrollTopFlow.collectLatestWhen(getLifecycleOwner(), Lifecycle.State.RESUMED) {
                scrollTop()
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // ACTION_MASK strips the pointer index bits, so the comparisons match the bare action.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // 親Viewのタッチイベント拦截を無効化、自分で処理する。
                parent.requestDisallowInterceptTouchEvent(true)
            }
            // Releasing on ACTION_UP hands interception back to the parent for the next gesture.
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Called on each scrollTopFlow emission while the collection job is active.
     */
    abstract override fun scrollTop()

    /**
     * reloadFlow の購読開始時と発行時に呼ばれる。
     */
    abstract override fun reload()
}
