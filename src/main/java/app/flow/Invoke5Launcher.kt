package app.flow

import app.coroutine2.CoroutineRunner

/** Runs the given suspend function with the stored arguments in a coroutine. */
class Invoke5Launcher(private val arg1: Any?, private val arg2: Any?, private val arg3: Any?, private val arg4: Any?) : ((suspend (Any?, Any?, Any?, Any?)->Any?)->Unit) {
    override fun invoke(f: suspend (Any?, Any?, Any?, Any?)->Any?) {
        // Four stored arguments are passed in order; the function's result is dropped.
        CoroutineRunner.runCoroutine { f(arg1,arg2,arg3,arg4) }
    }
}
