package works.jubilee.timetree.core.coroutines

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import androidx.lifecycle.withStateAtLeast
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 *  Launches a coroutine that is in the [ComponentActivity]'s
 *  [lifecycleScope][androidx.lifecycle.lifecycleScope].
 *  Execute any [Unit] returning code when the [ComponentActivity] is in at least
 *  [Lifecycle.State.CREATED].
 *
 *  The callbacks will be executed if the activity doesn't get destroyed.
 *
 *  @param onFailure the callback that's invoked if there's an exception in [fetchBlock] or [fetchSuccess]
 *  @param fetchFailure the callback that's invoked if there's an exception in [fetchBlock]
 *  @param fetchBlock the block that's executed right away in the coroutine; its result is handled once
 *  [ComponentActivity] is in at least [Lifecycle.State.CREATED]
 *  @param fetchSuccess the callback that's invoked when [fetchBlock] execution is successful.
 *
 */
public fun <T> ComponentActivity.doOnCreated(
    onFailure: (Throwable) -> Unit = {},
    fetchFailure: (Throwable) -> Unit = {},
    fetchBlock: suspend CoroutineScope.() -> T,
    fetchSuccess: (T) -> Unit,
) {
    // ComponentActivity is a LifecycleOwner, so this takes the same path as
    // LifecycleOwner.doOnCreated.
    doWhenAtLeast(
        Lifecycle.State.CREATED,
        onFailure,
        fetchFailure,
        fetchBlock,
        fetchSuccess
    )
}

/**
 *  Launches a coroutine that is in the [LifecycleOwner]'s
 *  [lifecycleScope][androidx.lifecycle.lifecycleScope].
 *  Execute any [Unit] returning code when the [LifecycleOwner] has [Lifecycle.State.RESUMED].
 *
 *  The callbacks will be executed once this [LifecycleOwner] is resumed.
 *  You should execute UI operations here.
 *
 *  @param onFailure the callback that's invoked if there's an exception in [fetchBlock] or [fetchSuccess]
 *  @param fetchFailure the callback that's invoked if there's an exception in [fetchBlock]
 *  @param fetchBlock the block that's executed right away in the coroutine; its result is handled once
 *  [LifecycleOwner] has at least [Lifecycle.State.RESUMED]
 *  @param fetchSuccess the callback that's invoked when [fetchBlock] execution is successful.
 *
 */
public fun <T> LifecycleOwner.doOnResumed(
    onFailure: (Throwable) -> Unit = {},
    fetchFailure: (Throwable) -> Unit = {},
    fetchBlock: suspend CoroutineScope.() -> T,
    fetchSuccess: (T) -> Unit,
) {
    // Results that arrive while the owner is paused are held until the next resume.
    this.doWhenAtLeast(
        Lifecycle.State.RESUMED,
        onFailure,
        fetchFailure,
        fetchBlock,
        fetchSuccess
    )
}

/**
 *  Launches a coroutine that is in the [LifecycleOwner]'s
 *  [lifecycleScope][androidx.lifecycle.lifecycleScope].
 *  Execute any [Unit] returning code when the [LifecycleOwner] has [Lifecycle.State.STARTED].
 *
 *  The callbacks will be executed once this [LifecycleOwner] is started.
 *  You should execute UI operations here.
 *
 *  @param onFailure the callback that's invoked if there's an exception in [fetchBlock] or [fetchSuccess]
 *  @param fetchFailure the callback that's invoked if there's an exception in [fetchBlock]
 *  @param fetchBlock the block that's executed right away in the coroutine; its result is handled once
 *  [LifecycleOwner] has at least [Lifecycle.State.STARTED]
 *  @param fetchSuccess the callback that's invoked when [fetchBlock] execution is successful.
 */
public fun <T> LifecycleOwner.doOnStarted(
    onFailure: (Throwable) -> Unit = {},
    fetchFailure: (Throwable) -> Unit = {},
    fetchBlock: suspend CoroutineScope.() -> T,
    fetchSuccess: (T) -> Unit,
) {
    // Results that arrive while the owner is stopped are held until it starts again.
    this.doWhenAtLeast(
        Lifecycle.State.STARTED,
        onFailure,
        fetchFailure,
        fetchBlock,
        fetchSuccess
    )
}

/**
 *  Launches a coroutine that is in the [LifecycleOwner]'s
 *  [lifecycleScope][androidx.lifecycle.lifecycleScope].
 *  Execute any [Unit] returning code when the [LifecycleOwner] has at least [Lifecycle.State].
 *
 *  The callbacks will be executed once this [LifecycleOwner] enters the [Lifecycle.State].
 *  You should execute UI operations here.
 *
 *  @param whenStatAtLeast Execute the callback when the [LifecycleOwner] is at least [whenStatAtLeast]
 *  @param onFailure the callback that's invoked if there's an exception in [fetchBlock] or [fetchSuccess]
 *  @param fetchFailure the callback that's invoked if there's an exception in [fetchBlock]
 *  @param fetchBlock the block that's executed right away in the coroutine; its result is handled once
 *  [LifecycleOwner] has at least [whenStatAtLeast]
 *  @param fetchSuccess the callback that's invoked when [fetchBlock] execution is successful.
 *
 */
public fun <T> LifecycleOwner.doWhenAtLeast(
    whenStatAtLeast: Lifecycle.State,
    onFailure: (Throwable) -> Unit = {},
    fetchFailure: (Throwable) -> Unit = {},
    fetchBlock: suspend CoroutineScope.() -> T,
    fetchSuccess: (T) -> Unit,
) {
    lifecycleScope.launch {
        val result = try {
            // fetchBlock starts at once, whatever the lifecycle state is. Only the delivery of its
            // result waits for whenStatAtLeast.
            Result.success(fetchBlock())
        } catch (e: CancellationException) {
            // java.util.concurrent.CancellationException is the type behind coroutine cancellation
            // on the JVM, so this rethrow keeps the scope's cancellation from being turned into a
            // fetchFailure call. Without it, a destroyed owner would report its own cancellation
            // as a failed fetch.
            throw e
        } catch (e: Exception) {
            // Only Exception is caught, so an Error thrown by fetchBlock escapes the coroutine,
            // and none of the callbacks run for it.
            Result.failure(e)
        }
        // This suspends until the lifecycle reaches whenStatAtLeast. If the owner is destroyed
        // first, neither callback runs. The block runs without suspending, so the callbacks see
        // one consistent state.
        lifecycle.withStateAtLeast(whenStatAtLeast) {
            // fetchFailure runs before onFailure. If fetchFailure throws, onFailure is skipped and
            // the exception leaves the coroutine.
            result.exceptionOrNull()?.let(fetchFailure)
            // mapCatching on a failed result returns that same failure, so a fetchBlock exception
            // reaches both fetchFailure and onFailure. On success, onFailure runs only if
            // fetchSuccess throws. Unlike the fetch step, anything fetchSuccess throws is caught
            // here, Errors included.
            result.mapCatching(fetchSuccess).exceptionOrNull()?.let(onFailure)
        }
    }
}

/**
 * Runs and repeats a block of coroutines when the Activity is in at least CREATED State.
 *
 * If this is called when [ComponentActivity] is at least Created, a coroutine will be launched to
 * execute the [block]. If the [ComponentActivity] is destroyed, the coroutine is cancelled.
 *
 * @param block The block to repeat when at least [Lifecycle.State.CREATED].
 *
 */
public fun ComponentActivity.repeatOnCreated(
    block: suspend CoroutineScope.() -> Unit,
) {
    // repeatOnLifecycle suspends until the lifecycle is destroyed. With CREATED, block runs once
    // and is cancelled only on destroy. Each call adds another independent repetition.
    lifecycleScope.launch { lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED, block) }
}


/**
 * Runs and repeats a block of coroutines when the Activity is in at least RESUMED State.
 *
 * If this is called when [ComponentActivity] is at least CREATED, a coroutine will be launched to
 * execute the [block]. If the [ComponentActivity] leaves the RESUMED state, the coroutine is
 * cancelled. Once the [ComponentActivity] returns to RESUMED, the [block] is launched again.
 *
 * @param block The block to repeat when at least [Lifecycle.State.RESUMED].
 *
 */
public fun ComponentActivity.repeatOnResumed(
    block: suspend CoroutineScope.() -> Unit,
) {
    // Each call adds another coroutine. Calling this twice runs block twice on every resume.
    lifecycleScope.launch { lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, block) }
}


/**
 * Runs and repeats a block of coroutines when the Activity is in at least STARTED State.
 *
 * If this is called when [ComponentActivity] is at least CREATED, a coroutine will be launched to
 * execute the [block]. If the [ComponentActivity] goes in STOPPED state, the coroutine is
 * cancelled. Once the [ComponentActivity] returns to STARTED, the [block] is launched again.
 *
 * @param block The block to repeat when at least [Lifecycle.State.STARTED].
 *
 */
public fun ComponentActivity.repeatOnStarted(
    block: suspend CoroutineScope.() -> Unit,
) {
    // block is cancelled on every stop and restarted on every start. Any state kept inside block
    // does not survive across starts.
    lifecycleScope.launch { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
}

/**
 * Runs and repeats a block of coroutines when the [LifecycleOwner] is in at least [repeatWhen]
 * State.
 *
 * If this is called when the [LifecycleOwner] is at least CREATED, a coroutine will be launched
 * to execute the [block]. If the [LifecycleOwner]'s lifecycle falls below [repeatWhen],
 * the coroutine is cancelled. Once the [LifecycleOwner] returns to [repeatWhen] State, the [block]
 * is launched again.
 *
 * @param repeatWhen the [Lifecycle.State] to run [block] in
 * @param block The block to repeat when at least [repeatWhen].
 *
 */
public fun LifecycleOwner.repeatWhen(
    repeatWhen: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
): Job = lifecycleScope.launch { repeatOnLifecycle(repeatWhen, block) }

/**
 * Blocks the thread that this is called from until the [block] is finished.
 *
 * @param block the block to execute.
 * @return the value of the [block]
 */
public fun <T> runBlockingSafe(block: suspend CoroutineScope.() -> T): T =
    runBlocking(Dispatchers.Default) { block() }

/**
 * Returns a [Result] indicating the state of the executed [block]. If [block] throws an exception
 * this returns the exception in a [Result.failure]
 *
 * This must not be used to catch and consume a [CancellationException]
 * as that could impede cancellation.
 *
 * When a [CancellationException] is received by this function, it rethrows the exception.
 *
 * Use [runCatching] if you are sure there won't be any [CancellationException] inside [block]
 *
 * @param block The [block] to receive the value of
 * @return a [Result] of the computed [block]
 * @throws [CancellationException] if the coroutine executing the work is cancelled
 */
suspend fun <T> suspendRunCatching(block: () -> T): Result<T> =
    try {
        // block is not a suspend function, so a CancellationException here can only come from
        // block throwing one itself.
        Result.success(block())
    } catch (e: CancellationException) {
        // Rethrown so this helper never swallows cancellation the way runCatching would.
        throw e
    } catch (e: Exception) {
        // Only Exception is wrapped. Errors propagate to the caller.
        Result.failure(e)
    }

/**
 * Launches a coroutine that is in the [Fragment.getViewLifecycleOwner]'
 * [lifecycleScope][androidx.lifecycle.lifecycleScope].
 * Execute any [Unit] returning code when the [Fragment.getViewLifecycleOwner] is in at
 * least [Lifecycle.State.RESUMED].
 * You should execute UI operations here.
 *
 * @param block the code to execute when this [Lifecycle] state is [RESUMED][Lifecycle.State.RESUMED]
 */
public inline fun Fragment.withResumed(crossinline block: () -> Unit): Unit =
    withViewLifecycleOwner {
        // The explicit receiver makes this call the androidx withResumed on the view owner's
        // lifecycle, not this Fragment extension. block therefore runs once, when the view is at
        // least RESUMED.
        it.withResumed { block() }
    }

/**
 * Launches a coroutine that is in the [Fragment.getViewLifecycleOwner]'
 * [lifecycleScope][androidx.lifecycle.lifecycleScope].
 * Execute any [Unit] returning code when the [Fragment.getViewLifecycleOwner] is in at
 * least [Lifecycle.State.STARTED].
 * You should execute UI operations here.
 *
 * @param block the code to execute when this [Lifecycle] is in [STARTED][Lifecycle.State.STARTED]
 */
public inline fun Fragment.withStarted(crossinline block: () -> Unit): Unit =
    withViewLifecycleOwner {
        // As above, but block waits for the view owner to be at least STARTED.
        it.withStarted { block() }
    }

/**
 * Launches [block] in the [Fragment.getViewLifecycleOwner]'s
 * [lifecycleScope][androidx.lifecycle.lifecycleScope].
 * If the view [LifecycleOwner] isn't available yet, [block] is launched once, when
 * [Fragment.getViewLifecycleOwnerLiveData] first emits.
 *
 * @param block the block to execute with this [Fragment]'s [Fragment.getViewLifecycleOwner]
 */
public fun Fragment.withViewLifecycleOwner(
    block: suspend CoroutineScope.(owner: LifecycleOwner) -> Unit
) {
    // nothing to do once the fragment is destroyed
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) return
    // The viewLifecycleOwner getter throws while the fragment has no view. runCatching turns that
    // case into null so the code falls through to the LiveData path.
    runCatching { viewLifecycleOwner }.getOrNull().also {
        if (it != null) {
            it.lifecycleScope.launch {
                // Scoping to the view owner, not the fragment, means the coroutine ends with the
                // view rather than living on while the fragment sits on the back stack.
                block(it)
            }
            // Because also is inline, this return leaves withViewLifecycleOwner itself, so no
            // observer is registered when a view owner already exists.
            return
        }
    }
    // Execute block lazily once viewLifecycleOwner is initialized for this fragment.
    viewLifecycleOwnerLiveData.observeForever(
        object : Observer<LifecycleOwner?> {
            // The observer handles only the first non-null emission. Later view owners, for example after
            // the view is recreated, do not run block again.
            override fun onChanged(value: LifecycleOwner?) {
                if (value == null) return
                // Remove ourselves, this will execute once for this lifecycle.
                viewLifecycleOwnerLiveData.removeObserver(this)
                // The launch is tied to the view's lifecycle, so block is cancelled when that view
                // is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    block(value)
                }
            }
        }
    )
}

/**
 * Runs and repeats a block of coroutines when the Fragment is in at least RESUMED State.
 *
 * If this is called when [Fragment.getViewLifecycleOwner] is at least CREATED, a coroutine will be launched to
 * execute the [block]. If the [Fragment.getViewLifecycleOwner] leaves the RESUMED state, the coroutine is
 * cancelled. Once the [Fragment.getViewLifecycleOwner] returns to RESUMED, the [block] is launched again.
 *
 * @param block The block to repeat when at least [Lifecycle.State.RESUMED].
 *
 */
public fun Fragment.repeatOnResumed(
    block: suspend CoroutineScope.() -> Unit,
): Unit = withViewLifecycleOwner {
    // This resolves to LifecycleOwner.repeatOnResumed, which starts its own coroutine in the view
    // owner's scope. The outer launch finishes at once, and the repetition stops when the view is
    // destroyed.
    it.repeatOnResumed(block)
}

/**
 * Runs and repeats a block of coroutines when the Fragment is in at least STARTED State.
 *
 * If this is called when [Fragment.getViewLifecycleOwner] is at least CREATED, a coroutine will be launched to
 * execute the [block]. If the [Fragment.getViewLifecycleOwner] goes in STOPPED state, the coroutine is
 * cancelled. Once the [Fragment.getViewLifecycleOwner] returns to STARTED, the [block] is launched again.
 *
 * @param block The block to repeat when at least [Lifecycle.State.STARTED].
 *
 */
public fun Fragment.repeatOnStarted(
    block: suspend CoroutineScope.() -> Unit,
): Unit = withViewLifecycleOwner {
    // Same as repeatOnResumed: the repetition follows the view's STARTED state and ends with the
    // view.
    it.repeatOnStarted(block)
}

/**
 *  Launches a coroutine that is in the [LifecycleOwner]'s
 *  [lifecycleScope][androidx.lifecycle.lifecycleScope].
 *  Execute any [Unit] returning code when the [LifecycleOwner] is in at least
 *  [Lifecycle.State.CREATED].
 *
 *  @param onFailure the callback that's invoked if there's an exception in [fetchBlock] or [fetchSuccess]
 *  @param fetchFailure the callback that's invoked if there's an exception in [fetchBlock]
 *  @param fetchBlock the block that's executed right away in the coroutine; its result is handled once
 *  [LifecycleOwner] is in at least [Lifecycle.State.CREATED]
 *  @param fetchSuccess the callback that's invoked when [fetchBlock] execution is successful.
 *
 */
public fun <T> LifecycleOwner.doOnCreated(
    onFailure: (Throwable) -> Unit = {},
    fetchFailure: (Throwable) -> Unit = {},
    fetchBlock: suspend CoroutineScope.() -> T,
    fetchSuccess: (T) -> Unit,
) {
    // With CREATED, delivery happens almost at once. It waits only if the owner is still
    // INITIALIZED, and nothing is delivered once the owner is destroyed.
    this.doWhenAtLeast(
        Lifecycle.State.CREATED,
        onFailure,
        fetchFailure,
        fetchBlock,
        fetchSuccess
    )
}

/**
 * Runs and repeats a block of coroutines when this [LifecycleOwner] is at least RESUMED State.
 *
 * If this is called when [LifecycleOwner] is at least CREATED, a coroutine will be launched to
 * execute the [block]. If the [LifecycleOwner] leaves the RESUMED state, the coroutine is
 * cancelled. Once the [LifecycleOwner] returns to RESUMED, the [block] is launched again.
 *
 * @param block The block to repeat when at least [Lifecycle.State.RESUMED].
 *
 */
public fun LifecycleOwner.repeatOnResumed(
    block: suspend CoroutineScope.() -> Unit,
): Job = repeatWhen(Lifecycle.State.RESUMED, block)

/**
 * Runs and repeats a block of coroutines when this [LifecycleOwner] is at least STARTED State.
 *
 * If this is called when [LifecycleOwner] is at least CREATED, a coroutine will be launched to
 * execute the [block]. If the [LifecycleOwner] goes in STOPPED state, the coroutine is
 * cancelled. Once the [LifecycleOwner] returns to STARTED, the [block] is launched again.
 *
 * @param block The block to repeat when at least [Lifecycle.State.STARTED].
 *
 */
public fun LifecycleOwner.repeatOnStarted(
    block: suspend CoroutineScope.() -> Unit,
): Job = repeatWhen(Lifecycle.State.STARTED, block)
