/*
 * Reports true once the dispatchers' continuation is no longer active.
 */
package app.coroutine

object ActiveChecks {
    internal fun isInactive(runnable: CoroutineDispatchers): Boolean = !runnable.continuation.isActive
}
