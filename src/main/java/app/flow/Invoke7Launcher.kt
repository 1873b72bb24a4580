package app.flow

import app.coroutine2.CoroutineRunner

/** Runs the given suspend function with the stored arguments in a coroutine. */
class Invoke7Launcher(private val arg1: Any?, private val arg2: Any?, private val arg3: Any?, private val arg4: Any?, private val arg5: Any?, private val arg6: Any?) : ((suspend (Any?, Any?, Any?, Any?, Any?, Any?)->Any?)->Unit) {
    override fun invoke(f: suspend (Any?, Any?, Any?, Any?, Any?, Any?)->Any?) {
        // Six stored arguments are passed in constructor order; the suspend function's result is
        // never returned here.
        CoroutineRunner.runCoroutine { f(arg1,arg2,arg3,arg4,arg5,arg6) }
    }
}
