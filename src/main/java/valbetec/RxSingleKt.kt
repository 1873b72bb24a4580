package valbetec

import io.reactivex.Single
import io.reactivex.SingleEmitter
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext

/**
 * Single.create runs this lambda once per subscriber, so every subscription starts its own
 * coroutine.
 */
private fun <T> createSingle(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> =
    Single.create { emitter -> startSingleCoroutine(scope, context, block, emitter) }

private fun <T> startSingleCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
    emitter: SingleEmitter<T>
) {
    val newContext = scope.newCoroutineContext(context)
    val coroutine = SingleCoroutine<T>(newContext, emitter)
    // Registered before start so that disposing the Single, even while block is still running,
    // cancels the coroutine.
    emitter.setCancellable(DisposeOnCancel(coroutine))
    // The coroutine is also the receiver of block, so coroutines launched inside block become its
    // children.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
}

/**
 * Creates cold [Single] that starts running a new coroutine on subscribe.
 *
 * The running coroutine is handed to [SingleEmitter.setCancellable] for the disposal of the resulting single.
 *
 * @param context  the coroutine context from which the new coroutine is started. Uses [EmptyCoroutineContext] by default.
 * @param block the coroutine code.
 */
public fun <T : Any> rxSingle(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> {
    // A Job here would let something other than the Disposable cancel the Single, so cancellation
    // goes only through disposal.
    require(context[Job] == null) { "Single context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had $context" }
    // GlobalScope gives the coroutine no parent.
    return createSingle(GlobalScope, context, block)
}

/**
 * HIDDEN keeps this in the binary for already compiled callers but removes it from source
 * resolution.
 */
@Deprecated(
    message = "CoroutineScope.rxSingle is deprecated in favour of top-level rxSingle",
    level = DeprecationLevel.HIDDEN,
    replaceWith = ReplaceWith("rxSingle(context, block)")
)
public fun <T : Any> CoroutineScope.rxSingle(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): Single<T> =
    createSingle(this, context, block)
