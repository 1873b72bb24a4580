package works.jubilee.timetree.core.ui.display

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * isAtLeast also passes for higher states, so a STARTED check still runs while resumed.
 */
private fun LifecycleOwner.runIfAtLeast(state: Lifecycle.State, block: () -> Unit) {
    if (lifecycle.currentState.isAtLeast(state)) {
        block()
    }
}

/**
 * Runs a lambda only while a [LifecycleOwner] state is resumed.
 */
fun LifecycleOwner.doIfResumed(block: () -> Unit) {
    // The state is checked once, at call time. The block is skipped, not deferred, when the owner
    // is not resumed.
    runIfAtLeast(Lifecycle.State.RESUMED, block)
}

/**
 * Runs a lambda only while a [LifecycleOwner] state is started.
 */
fun LifecycleOwner.doIfStarted(block: () -> Unit) {
    // This also runs while resumed.
    runIfAtLeast(Lifecycle.State.STARTED, block)
}

/**
 * Checks whether this [Lifecycle] is at [RESUMED][Lifecycle.State.RESUMED] state now.
 * This returns false when the lifecycle is in other states.
 */
fun Lifecycle.isResumed() = currentState.isAtLeast(Lifecycle.State.RESUMED)

/**
 * Checks whether this [Lifecycle] is at least in STARTED state.
 * This returns false when the lifecycle is in CREATED, INITIALIZED or DESTROYED states.
 */
fun Lifecycle.isStarted() = currentState.isAtLeast(Lifecycle.State.STARTED)
