/*
 * Captures six values, which may be null, and on invoke wraps a call of the given six-argument
 * suspend function with them for CoroutineRunner.runCoroutine.
 */
package app.coroutine2

class CoroutineLauncher7(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Any?,
) : (suspend (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?) -> Unit {
    override fun invoke(function: suspend (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?) {
        // Values go through unchanged, in constructor order.
        CoroutineRunner.runCoroutine(suspend {
            function(
                arg1,
                arg2,
                arg3,
                arg4,
                arg5,
                arg6,
            )
        })
    }
}
