package works.jubilee.timetree.core.coroutines

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.withIndex
import kotlin.jvm.internal.Ref

/**
 * Collect [this] on lifecycle-aware manner.
 *
 * @see [repeatWhen]
 * @see [collectLatest]
 */
context(Fragment)
fun <T> Flow<T>.collectLatestWhen(
    whenStateAtLeast: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    withViewLifecycleOwner {
        it.repeatWhen(whenStateAtLeast) {
            // The labelled receiver makes sure this Flow is collected, not a receiver of the
            // enclosing lambdas. collectLatest cancels a still-running action when a newer value
            // arrives.
            this@collectLatestWhen.collectLatest(action)
        }
    }
}

/**
 * Collect [this] in lifecycle-aware manner.
 *
 * @see [repeatWhen]
 * @see [collectLatest]
 */
context(ComponentActivity)
fun <T> Flow<T>.collectLatestWhen(
    whenStateAtLeast: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    // Passes the activity itself as the LifecycleOwner.
    collectLatestWhen(this@ComponentActivity, whenStateAtLeast, action)
}

/**
 * Collect [this] in lifecycle-aware manner.
 *
 * @see [collectLatest]
 */
fun <T> Flow<T>.collectLatestWhen(
    lifecycleOwner: LifecycleOwner,
    whenStateAtLeast: Lifecycle.State,
    action: suspend (T) -> Unit
) = lifecycleOwner.repeatWhen(whenStateAtLeast) {
    collectLatest(action)
}

/**
 * Similar to [debounce] but allows to skip it for the first value.
 */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.debounceWithFirst(timeoutMillis: Long): Flow<T> {
    // Index 0 gets a zero timeout, so the first value passes at once. Each later value waits
    // timeoutMillis and is dropped if a newer one comes first. With timeout 300, values at 0 and
    // 100 ms are emitted at 0 and 400 ms.
    val indexed = this.withIndex().debounce {
        if (it.index == 0) 0 else timeoutMillis
    }
    return object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            // Strips the index so collectors receive plain T.
            indexed.collect(IndexedValueCollector(collector))
        }
    }
}

/**
 * Emits a value and then drops the following ones until [period] has passed.
 */
fun <T> Flow<T>.throttleFirst(
    period: Long,
    timeUnit: TimeUnit
): Flow<T> {
    // toMillis truncates, so sub-millisecond periods become 0 and fail the check below.
    val periodMillis = timeUnit.toMillis(period)
    require(periodMillis > 0) { "period should be positive" }
    return flow {
        // Created inside flow {}, so each collection keeps its own throttle state. It starts at 0,
        // so the first value is forwarded.
        val lastTime = Ref.LongRef()
        collect(ThrottledCollector(lastTime, periodMillis, this))
    }
}

/**
 * Convert a [Flow] to [StateFlow] that would be active only when there is a subscriber.
 */
fun <T> Flow<T>.whileStarted(initialValue: T, scope: CoroutineScope) =
    stateIn(scope, SharingStarted.WhileSubscribed(5000), initialValue)

/**
 * Convert a [Flow] to [StateFlow] that would be active only when there is a subscriber.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.whileStartedRestartable(initialValue: T, scope: CoroutineScope): RestartableStateFlow<T> =
    this.restartableStateIn(scope, SharingStarted.WhileSubscribed(5000), initialValue)

/**
 * Convert a [Flow] to [SharedFlow] that would be active only when there is a subscriber.
 */
fun <T> Flow<T>.whileStarted(scope: CoroutineScope, replay: Int = 1) =
    shareIn(scope, SharingStarted.WhileSubscribed(5000), replay)
