/*
 * Supplies the current Instant from the system clock, and through getFlow a cold flow that reads
 * it again on a fixed interval.
 */
package works.jubilee.timetree.core.datetime

import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import org.threeten.bp.Instant

/**
 * Implementation of the [DateTimeProvider].
 */
class DefaultDateTimeProvider @Inject constructor() : DateTimeProvider {

    /**
     * @see DateTimeProvider.get
     */
    override fun get(): Instant = Instant.now()

    /**
     * @see DateTimeProvider.getFlow
     */
    override fun getFlow(refreshDuration: Duration): Flow<Instant> = flow {
        // The loop stops once the collecting coroutine is cancelled.
        while (coroutineContext.isActive) {
            // The first value is emitted at once, before any delay.
            emit(get())
            delay(refreshDuration)
        }
    }
}
