/*
 * Groups seven coroutine dispatchers by kind of work, so callers pick a dispatcher by role.
 */
package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher

data class AppCoroutineDispatchers(
    val computation: CoroutineDispatcher,
    val default: CoroutineDispatcher,
    val database: CoroutineDispatcher,
    val disk: CoroutineDispatcher,
    val network: CoroutineDispatcher,
    val main: CoroutineDispatcher,
    val immediate: CoroutineDispatcher,
)
