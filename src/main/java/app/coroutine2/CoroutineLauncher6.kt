/*
 * Captures five values and, on invoke, gives CoroutineRunner.runCoroutine a suspend block that
 * calls the supplied five-argument function with them.
 */
package app.coroutine2

class CoroutineLauncher6(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
) : (suspend (Any?, Any?, Any?, Any?, Any?) -> Any?) -> Unit {
    /**
     * invoke returns Unit, so the function's Any? result is not handed back to this caller.
     */
    override fun invoke(function: suspend (Any?, Any?, Any?, Any?, Any?) -> Any?) {
        CoroutineRunner.runCoroutine(suspend {
            function(
                arg1,
                arg2,
                arg3,
                arg4,
                arg5,
            )
        })
    }
}
