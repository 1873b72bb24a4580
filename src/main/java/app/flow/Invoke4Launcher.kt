package app.flow

import app.coroutine2.CoroutineRunner

/** Runs the given suspend function with the stored arguments in a coroutine. */
class Invoke4Launcher(private val arg1: Any?, private val arg2: Any?, private val arg3: Any?) : ((suspend (Any?, Any?, Any?)->Any?)->Unit) {
    override fun invoke(f: suspend (Any?, Any?, Any?)->Any?) {
        // The suspend call runs inside runCoroutine; its result is discarded here.
        CoroutineRunner.runCoroutine { f(arg1,arg2,arg3) }
    }
}
