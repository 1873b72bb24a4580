package works.jubilee.timetree.core.datetime

import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import lt.e_2
import kotlin.time.Duration

/**
 * Provider for DateTime.
 */
interface DateTimeProvider : Provider<e_2> {

    /**
     * @see javax.inject.Provider.get
     */
    override fun get(): e_2

    /**
     * Emits new DateTime periodically.
     *
     * @param refreshDuration Periodic duration
     * @return Flow DateTime
     */
    fun getFlow(refreshDuration: Duration): Flow<e_2>
}
