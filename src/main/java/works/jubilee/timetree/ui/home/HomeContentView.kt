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

    private var collectingOwner: Any? = null

    init {
        // Collect home state flows while resumed, whenever the view gets attached.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                (view as HomeContentView).apply {
                    // An attach under the owner that already collects starts nothing; otherwise
                    // both collections start with the view's lifecycle owner and the RESUMED
                    // state. Detaching does nothing here.
                    val owner = LifecycleOwners.getLifecycleOwner(this)
                    if (owner === collectingOwner) return
                    collectingOwner = owner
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
            collectingOwner = LifecycleOwners.getLifecycleOwner(this)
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
