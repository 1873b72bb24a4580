/*
 * Captures three values at construction and, when invoked with a three-argument suspend function,
 * passes CoroutineRunner.runCoroutine a block calling it with them.
 */
package app.coroutine2

class CoroutineLauncher4(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
) : (suspend (Any?, Any?, Any?) -> Any?) -> Unit {
    override fun invoke(function: suspend (Any?, Any?, Any?) -> Any?) {
        CoroutineRunner.runCoroutine(suspend {
            function(
                arg1,
                arg2,
                arg3,
            )
        })
    }
}
