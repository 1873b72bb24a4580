/*
 * Calls an eight-argument suspend function with the eight given values in order, suspending until
 * it finishes, then drops its result.
 */
package app.coroutine2

suspend fun SuspendInvoke9(
    function: suspend (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?,
    arg1: Any?,
    arg2: Any?,
    arg3: Any?,
    arg4: Any?,
    arg5: Any?,
    arg6: Any?,
    arg7: Any?,
    arg8: Any?,
) {
    function(
        arg1,
        arg2,
        arg3,
        arg4,
        arg5,
        arg6,
        arg7,
        arg8,
    )
}
