/*
 * Suspending four-argument function type, with untyped nullable arguments and result.
 */
package app.function

interface SuspendAction5 : suspend (Any?, Any?, Any?, Any?) -> Any? {
    override suspend operator fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any?
}
