/*
 * Holds two captured values and, given a two-argument suspend function, hands
 * CoroutineRunner.runCoroutine a block that calls it with them.
 */
package app.coroutine2

class CoroutineLauncher3(
    private val arg1: Any?,
    private val arg2: Any?,
) : (suspend (Any?, Any?) -> Any?) -> Unit {
    override fun invoke(function: suspend (Any?, Any?) -> Any?) {
        CoroutineRunner.runCoroutine(suspend {
            function(
                arg1,
                arg2,
            )
        })
    }
}
