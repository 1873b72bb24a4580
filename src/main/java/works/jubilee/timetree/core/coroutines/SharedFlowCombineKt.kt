/*
 * Builds SharedFlows that combine or map others while still offering a current value. Each
 * combineShared pairs a getter with a combine of the live streams and passes both to stateFlow.
 */
package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

fun <R> combineShared(vararg sharedFlows: SharedFlow<*>, transform: (Array<Any?>) -> R): SharedFlow<R> {
    val currentValue = {
        transform(
            sharedFlows.map {
                if (it is StateFlow<*>) {
                    it.value
                } else {
                    // last() throws when nothing has been replayed yet, so non-StateFlow inputs
                    // need at least one cached item.
                    it.replayCache.last()
                }
            }.toTypedArray()
        )
    }
    val combinedFlow = combine(*sharedFlows) {
        transform(it)
    }
    return stateFlow(currentValue, combinedFlow)
}

fun <T, A> SharedFlow<T>.sharedMap(transform: (T) -> A): SharedFlow<A> {
    return object : SharedFlow<A> {
        override suspend fun collect(collector: FlowCollector<A>): Nothing {
            this@sharedMap.collect {
                collector.emit(transform(it))
            }
        }

        /**
         * transform runs again on every read of the cache rather than being stored.
         */
        override val replayCache: List<A>
            get() = this@sharedMap.replayCache.map {
                transform(it)
            }
    }
}

inline fun <reified T1: Any, reified T2: Any, R: Any> combineShared(
    flow1: SharedFlow<T1>,
    flow2: SharedFlow<T2>,
    crossinline transform: (T1, T2) -> R
): SharedFlow<R> {
    val sharedFlows = arrayOf<SharedFlow<*>>(flow1, flow2)
    val currentValue = {
        val values = sharedFlows.map {
            if (it is StateFlow<*>) {
                it.value
            } else {
                it.replayCache.last()
            }
        }.toTypedArray()

        transform(values[0] as T1, values[1] as T2)
    }
    // The casts depend on array order: index 0 holds flow1 and index 1 holds flow2.
    val combinedFlow = combine(*sharedFlows) {
        val a = it[0] as T1
        val b = it[1] as T2

        transform(a, b)
    }

    return stateFlow(currentValue, combinedFlow)
}
