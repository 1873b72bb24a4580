package works.jubilee.timetree.core.datetime

import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.Instant
import kotlin.time.Duration

/**
 * Provider for DateTime.
 */
interface DateTimeProvider : Provider<Instant> {

    /**
     * @see javax.inject.Provider.get
     */
    override fun get(): Instant

    /**
     * Emits new DateTime periodically.
     *
     * @param refreshDuration Periodic duration
     * @return Flow DateTime
     */
    fun getFlow(refreshDuration: Duration): Flow<Instant>
}
