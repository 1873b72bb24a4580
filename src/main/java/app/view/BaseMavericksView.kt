/*
 * Compose view that is also a MavericksView. It always redraws, but invalidates state only while
 * attached, and it resolves its lifecycle from the view's owner.
 */
package app.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.MavericksView
import works.jubilee.timetree.core.ui.lifecycle.LifecycleOwners

abstract class BaseMavericksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseComposeView(context, attrs, defStyleAttr), MavericksView {

    override fun postInvalidate() {
        super<BaseComposeView>.postInvalidate()
        // State invalidation only runs while the view is attached.
        if (isAttachedToWindow) {
            super<MavericksView>.postInvalidate()
        }
    }

    /**
     * The owner is looked up again on every read through LifecycleOwners, so it is never cached.
     */
    override val lifecycle: Lifecycle
        get() = LifecycleOwners.getLifecycleOwner(this).lifecycle
}
