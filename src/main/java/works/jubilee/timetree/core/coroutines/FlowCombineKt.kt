/*
 * Derives read-only StateFlows from other StateFlows without a coroutine scope. Each combiner
 * builds two pieces: a lambda that applies the transform to the sources' current values whenever
 * value is read, and a kotlinx combine flow that delivers updates to collectors. stateFlow joins
 * the two. map does the same for a single source, wrapping collectors in MappingCollector.
 * Transforms run again on every read and are not cached.
 */
package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * T is reified because toTypedArray and combine both build an Array<T>. If the sources hold 1 and
 * 2 and the transform sums them, value reads 3. Once the first source becomes 5, the next read
 * gives 7 even if nothing is collecting.
 */
inline fun <reified T, R> combineStates(vararg stateFlows: StateFlow<T>, noinline transform: (Array<T>) -> R): StateFlow<R> {
    // If no flows are passed, reading value calls transform with an empty array.
    val receiver: () -> R = { transform(stateFlows.map { it.value }.toTypedArray()) }
    val flow: Flow<R> = combine(*stateFlows) { transform(it) }

    return stateFlow(receiver, flow)
}

fun <T, A> StateFlow<T>.map(transform: (T) -> A): StateFlow<A> = object : StateFlow<A> {
    override val value: A
        get() = transform(this@map.value)

    // The list is recomputed on each access by applying transform to the source's replay cache.
    override val replayCache: List<A>
        get() = this@map.replayCache.map(transform)

    // The return type is Nothing because collecting a StateFlow never completes normally. Each
    // upstream value is transformed before it reaches the collector.
    override suspend fun collect(collector: FlowCollector<A>): Nothing {
        this@map.collect(MappingCollector(collector, transform))
    }
}

/** Builds a [StateFlow] whose current value comes from [getValue] and whose updates come from [flow]. */
fun <T> stateFlow(getValue: () -> T, flow: Flow<T>): StateFlow<T> = DerivedStateFlow(getValue, flow)

inline fun <reified T1, reified T2, R> combineStates(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    noinline transform: (T1, T2) -> R
): StateFlow<R> {
    // The array's element type is the common supertype of T1 and T2, so both lambdas cast each
    // element back by position. The overloads below follow the same pattern.
    val flows = arrayOf(flow1, flow2)
    val receiver: () -> R = { flows.map { it.value }.let { transform(it[0] as T1, it[1] as T2) } }
    val flow: Flow<R> = combine(*flows) { transform(it[0] as T1, it[1] as T2) }
    return stateFlow(receiver, flow)
}

inline fun <reified T1, reified T2, reified T3, R> combineStates(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    noinline transform: (T1, T2, T3) -> R
): StateFlow<R> {
    val flows = arrayOf(flow1, flow2, flow3)
    val receiver: () -> R = { flows.map { it.value }.let { transform(it[0] as T1, it[1] as T2, it[2] as T3) } }
    val flow: Flow<R> = combine(*flows) { transform(it[0] as T1, it[1] as T2, it[2] as T3) }

    return stateFlow(receiver, flow)
}

inline fun <reified T1, reified T2, reified T3, reified T4, R> combineStates(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    noinline transform: (T1, T2, T3, T4) -> R
): StateFlow<R> {
    val flows = arrayOf(flow1, flow2, flow3, flow4)
    val receiver: () -> R = { flows.map { it.value }.let { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4) } }
    val flow: Flow<R> = combine(*flows) { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4) }

    return stateFlow(receiver, flow)
}

inline fun <reified T1, reified T2, reified T3, reified T4, reified T5, R> combineStates(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    flow5: StateFlow<T5>,
    noinline transform: (T1, T2, T3, T4, T5) -> R
): StateFlow<R> {
    val flows = arrayOf(flow1, flow2, flow3, flow4, flow5)
    val receiver: () -> R = { flows.map { it.value }.let { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5) } }
    val flow: Flow<R> = combine(*flows) { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5) }

    return stateFlow(receiver, flow)
}
