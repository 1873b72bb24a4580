/*
 * Serves as the base for home calendar views: it gives empty defaults for scrollTop, focusToday
 * and onDisplayDateSet and binds them to homeState's displayDateSetFlow and focusTodayFlow.
 * Collection is tied to the view's lifecycle owner and runs only while that owner is RESUMED. The
 * collectingOwner field makes sure that attaching to the window again under the same owner does
 * not start a second pair of collectors.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.features.home.presentation.HomeView

abstract class HomeBaseCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractHomeBaseCalendarView(context, attrs, defStyleAttr), HomeView {

    abstract override fun reload()

    override fun scrollTop() = Unit

    override fun focusToday() = Unit

    override fun onDisplayDateSet() = Unit

    /**
     * This holds the owner that already has collectors. It is compared by identity and never
     * cleared on detach.
     */
    private var collectingOwner: Any? = null

    init {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v as HomeBaseCalendarView
                val owner = getLifecycleOwner()
                // Reattaching under the same owner returns early here, so collectors are not added
                // twice.
                if (owner === collectingOwner) return
                collectingOwner = owner
                homeState.displayDateSetFlow
                    .collectLatestWhen(getLifecycleOwner(), Lifecycle.State.RESUMED) { onDisplayDateSet() }
                homeState.focusTodayFlow
                    .collectLatestWhen(getLifecycleOwner(), Lifecycle.State.RESUMED) { focusToday() }
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
        // If the view is already attached, the listener will not fire for the current attachment,
        // so collection starts here directly.
        if (isAttachedToWindow) {
            collectingOwner = getLifecycleOwner()
            homeState.displayDateSetFlow
                .collectLatestWhen(getLifecycleOwner(), Lifecycle.State.RESUMED) { onDisplayDateSet() }
            homeState.focusTodayFlow
                .collectLatestWhen(getLifecycleOwner(), Lifecycle.State.RESUMED) { focusToday() }
        }
    }
}
