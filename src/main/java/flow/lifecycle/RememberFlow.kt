package flow.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Similar to [androidx.compose.runtime.collectAsState], except that the flow is collected only when
 * the [androidx.lifecycle.Lifecycle] is in [androidx.lifecycle.Lifecycle.State.STARTED] state by default.
 *
 * Every time there would be a new Flow provided to the
 * [collectAsStateLifecycleAware] function, the previous one is automatically cancelled and
 * the new one is collected to compose a new value.
 *
 */
@Composable
fun <T : R, R> Flow<T>.collectAsStateLifecycleAware(
    initial: R,
    context: CoroutineContext = EmptyCoroutineContext
) = rememberFlow(this).collectAsState(initial, context)

/**
 * Creates a flow that only emits values from the original flow when the [Lifecycle] is at least
 * in [Lifecycle.State.STARTED] state by default.
 */
@Composable
fun <T> rememberFlow(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
) = remember(flow, lifecycleOwner) {
    // Keyed on flow and owner so recompositions reuse one wrapped flow; a fresh instance each time
    // would make collectAsState cancel and restart collection on every recomposition. Upstream
    // collection stops when the lifecycle drops below minActiveState and restarts from scratch
    // when it returns, so a cold flow re-runs its producer after each stop.
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
}

/**
 * Similar to [collectAsStateLifecycleAware] (without requiring an initial value).
 *
 * Uses the current [StateFlow.value] as the initial value; later values are collected only when
 * the [Lifecycle] is at least in [Lifecycle.State.STARTED] state.
 *
 * @see collectAsStateLifecycleAware
 */
@Composable
fun <T> StateFlow<T>.collectAsStateLifecycleAware(
    context: CoroutineContext = EmptyCoroutineContext
) = collectAsStateLifecycleAware(value, context)
