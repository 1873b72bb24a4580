/*
 * Lifecycle checks that run a block at once if the owner has reached at least a given state and
 * drop it otherwise; nothing waits for the state to be reached.
 */
package works.jubilee.timetree.core.ui.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

private fun LifecycleOwner.runIfAtLeast(state: Lifecycle.State, block: () -> Unit) {
    val isAtLeast = lifecycle.currentState.isAtLeast(state)
    if (isAtLeast) {
        block()
    }
}

fun LifecycleOwner.doIfResumed(block: () -> Unit) = runIfAtLeast(Lifecycle.State.RESUMED, block)

fun LifecycleOwner.doIfStarted(block: () -> Unit) = runIfAtLeast(Lifecycle.State.STARTED, block)

fun Lifecycle.isResumed() = currentState.isAtLeast(Lifecycle.State.RESUMED)

fun Lifecycle.isStarted() = currentState.isAtLeast(Lifecycle.State.STARTED)
