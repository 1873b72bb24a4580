package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Forwards a value only if at least [periodMillis] passed since the last forwarded one.
 */
internal class ThrottledCollector<T>(
    private val lastTime: Ref.LongRef,
    private val periodMillis: Long,
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val currentTime = System.currentTimeMillis()
        // Only forwarded values reset lastTime. With a period of 500, values at 1000, 1200 and
        // 1600 ms forward 1000 and 1600.
        if (currentTime - lastTime.element >= periodMillis) {
            lastTime.element = currentTime
            downstream.emit(value)
        }
    }
}
