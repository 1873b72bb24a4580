package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.lifecycle.LifecycleOwners
import works.jubilee.timetree.features.home.presentation.HomeView

abstract class HomeContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AbstractHomeBaseComposeCalendarView(context, attrs, defStyleAttr), HomeView {

    override fun onDisplayDateSet() {
        // Override in subclasses to react to a newly set display date.
    }

    override fun scrollTop() {
        // Override in subclasses to scroll to top.
    }

    override fun focusToday() {
        // Override in subclasses to focus today's date.
    }

    /**
     * Subclasses must supply their own reload; unlike the other HomeView hooks it has no default.
     */
    abstract override fun reload()

    init {
        // Collect home state flows while resumed, whenever the view gets attached.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                (view as HomeContentView).apply {
                    // Each attach starts both collections again with the view's lifecycle owner
                    // and the RESUMED state; detaching does nothing here.
                    homeState.displayDateSetFlow.collectLatestWhen(
                        LifecycleOwners.getLifecycleOwner(this),
                        Lifecycle.State.RESUMED
                    ) { onDisplayDateSet() }
                    homeState.focusTodayFlow.collectLatestWhen(
                        LifecycleOwners.getLifecycleOwner(this),
                        Lifecycle.State.RESUMED
                    ) { focusToday() }
                }
            }

            override fun onViewDetachedFromWindow(view: View) {}
        })
        // The listener fires only on later attaches, so a view already attached during init starts
        // collecting here directly.
        if (isAttachedToWindow) {
            homeState.displayDateSetFlow.collectLatestWhen(
                LifecycleOwners.getLifecycleOwner(this),
                Lifecycle.State.RESUMED
            ) { onDisplayDateSet() }
            homeState.focusTodayFlow.collectLatestWhen(
                LifecycleOwners.getLifecycleOwner(this),
                Lifecycle.State.RESUMED
            ) { focusToday() }
        }
    }
}
