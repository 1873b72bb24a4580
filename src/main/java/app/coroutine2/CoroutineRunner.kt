package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** Starts a suspend block from code that cannot suspend; it runs on the caller's thread until it first suspends. */
object CoroutineRunner {
    fun runCoroutine(block: suspend () -> Any?) {
        block.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
    }
}
