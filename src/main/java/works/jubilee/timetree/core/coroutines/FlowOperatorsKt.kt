package works.jubilee.timetree.core.coroutines

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.withIndex

/**
 * The first element (index 0) gets a zero timeout and is emitted at once. Later elements wait
 * timeoutMillis and are dropped if another arrives sooner.
 */
public fun <T> Flow<T>.debounceWithFirst(
    timeoutMillis: Long
): Flow<T> = withIndex()
    .debounce { if (it.index == 0) 0 else timeoutMillis }
    .map { it.value }

public fun <T> Flow<T>.throttleFirst(
    period: Long,
    timeUnit: TimeUnit
): Flow<T> {
    val periodMillis = timeUnit.toMillis(period)
    // Checked when the operator is built, not when collected. Sub-millisecond periods round to 0
    // and are rejected, e.g. 500 microseconds.
    require(periodMillis > 0) { "period should be positive" }
    return flow {
        // Starting at 0 lets the first value through. With period 500, values at t, t+200 and
        // t+600 emit only t and t+600.
        var lastTime = 0L
        collect {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastTime >= periodMillis) {
                lastTime = currentTime
                emit(it)
            }
        }
    }
}

context(Fragment) public fun <T> Flow<T>.collectLatestWhen(
    whenStateAtLeast: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    // Collection follows the view lifecycle owner, not the fragment's own lifecycle.
    withViewLifecycleOwner { _, viewLifecycleOwner ->
        viewLifecycleOwner.repeatWhen(whenStateAtLeast) {
            // collectLatest cancels a running action when a newer value arrives.
            this@collectLatestWhen.collectLatest(action)
        }
    }
}

/**
 * A convenience method of repeating a [collectLatest] block when the lifecycle is at least specified
 * state.
 *
 * @param whenStateAtLeast [collectLatest] is triggered when this [Lifecycle.State] is
 * reached.
 * @param action Action to execute
 */
context(ComponentActivity) public fun <T> Flow<T>.collectLatestWhen(
    whenStateAtLeast: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    collectLatestWhen(this@ComponentActivity, whenStateAtLeast, action)
}

/**
 * A convenience method of repeating a [collectLatest] block when the lifecycle is at least specified
 * state.
 *
 * @param lifecycleOwner The [LifecycleOwner] whose lifecycle is used to state observation.
 * @param whenStateAtLeast [collectLatest] is triggered when this [Lifecycle.State] is
 * reached.
 * @param action Action to execute
 */
public fun <T> Flow<T>.collectLatestWhen(
    lifecycleOwner: LifecycleOwner,
    whenStateAtLeast: Lifecycle.State,
    action: suspend (T) -> Unit
): Job =
    lifecycleOwner.repeatWhen(whenStateAtLeast) {
        this@collectLatestWhen.collectLatest(action)
    }
