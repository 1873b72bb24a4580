/*
 * Captures twenty-two values at construction and, when invoked with a suspend function of
 * twenty-two parameters, builds a no-argument suspend block that calls it with them and passes
 * that block to CoroutineRunner.runCoroutine. The values are fixed per instance, so one instance
 * can feed the same arguments to several functions.
 */
package app.coroutine2

class VarargCoroutineLambda(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Any?,
    private val arg7: Any?,
    private val arg8: Any?,
    private val arg9: Any?,
    private val arg10: Any?,
    private val arg11: Any?,
    private val arg12: Any?,
    private val arg13: Any?,
    private val arg14: Any?,
    private val arg15: Any?,
    private val arg16: Any?,
    private val arg17: Any?,
    private val arg18: Any?,
    private val arg19: Any?,
    private val arg20: Any?,
    private val arg21: Any?,
    private val arg22: Any?
) : (suspend (
    Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?,
    Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?
) -> Any?) -> Unit {
    override fun invoke(
        it: suspend (
            Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?,
            Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?
        ) -> Any?
    ) {
        CoroutineRunner.runCoroutine(suspend {
            // Argument order matches the constructor: arg1 goes to the first parameter and arg22
            // to the last. The function's result is not returned by invoke.
            it(
                arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10,
                arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19,
                arg20, arg21, arg22
            )
        })
    }
}
