/*
 * Keeps four values so that a four-argument suspend function can later be called with them, in
 * constructor order.
 */
package app.coroutine2

class CoroutineLauncher5(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
) : (suspend (Any?, Any?, Any?, Any?) -> Any?) -> Unit {
    override fun invoke(function: suspend (Any?, Any?, Any?, Any?) -> Any?) {
        // The call is wrapped in a no-argument suspend block, which is the form passed to
        // CoroutineRunner.runCoroutine.
        CoroutineRunner.runCoroutine(suspend {
            function(
                arg1,
                arg2,
                arg3,
                arg4,
            )
        })
    }
}
