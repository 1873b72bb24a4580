/*
 * Bundles the network and default coroutine dispatchers into one injectable value.
 */
package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher

data class AdDspCoroutineDispatchers(
    val network: CoroutineDispatcher,
    val default: CoroutineDispatcher,
)
