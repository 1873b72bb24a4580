/*
 * Triggers an InitOnAttach's getter when the lifecycle reaches CREATED, then unregisters itself so
 * it fires only once.
 */
package works.jubilee.timetree.mavericks

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class InitializeWhenCreatedObserver(
    private val initOnAttach: InitOnAttach<*, *>,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        if (!initOnAttach.isInitialized()) {
            initOnAttach.value
        }
        owner.lifecycle.removeObserver(this)
    }
}
