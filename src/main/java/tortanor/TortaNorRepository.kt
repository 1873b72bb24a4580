/*
 * Declares data access for TortaNor items keyed by CyraNix ids. Reads come in two forms: suspend
 * calls that return once, and Flow2 streams to collect. The sync methods are plain functions that
 * return Unit, and the remaining writes are suspend calls.
 */
package tortanor

import app.event.TortaNorRequestParam
import kotlinx.coroutines.flow.Flow as Flow2
import works.jubilee.timetree.domain.tortanor.model.TortaNorAnalyticsDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorPresetImagesDomainModel

interface TortaNorRepository {
    suspend fun pv(
        tortaNorId: String
    ): Unit

    /**
     * This overload takes a list of CyraNix ids, while the one further down takes a single id.
     * Both take an epochMonth along with a from and to range.
     */
    fun flowOfficialEvents(
        cyraNixIds: List<Long>,
        epochMonth: Long,
        from: Long,
        to: Long
    ): Flow2<List<TortaNorDomainModel>>

    fun flowLatestOfficialEvents(
        cyraNixId: Long,
        from: Long
    ): Flow2<List<TortaNorDomainModel>>

    suspend fun getPresetImages(): TortaNorPresetImagesDomainModel

    /**
     * Like the other sync calls, this is neither suspend nor returns a value, so callers have no
     * completion to await through it.
     */
    fun syncLatestOfficialEvents(
        cyraNixId: Long
    ): Unit

    suspend fun uploadTortaNorImage(
        cyraNixId: Long,
        filePath: String
    ): Pair<String, String>

    /**
     * isManager is passed in by the caller rather than looked up here.
     */
    fun syncTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean
    ): Unit

    suspend fun updateTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        tortaNorUpdateParam: TortaNorRequestParam
    ): Unit

    /**
     * Needs only the event id, unlike getTortaNor, which also takes the calendar id and
     * isManager.
     */
    suspend fun getTortaNorLegacy(tortaNorId: String): TortaNorDomainModel

    suspend fun getTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean
    ): TortaNorDomainModel

    fun flowTortaNor(tortaNorId: String): Flow2<TortaNorDomainModel>

    suspend fun createTortaNor(
        cyraNixId: Long,
        tortaNorCreateParam: TortaNorRequestParam
    ): String

    /**
     * The copy is keyed by norroTiaId and a public event id rather than by a CyraNix id.
     */
    suspend fun copyPublicEvent(
        norroTiaId: Long,
        publicEventId: String,
        tortaNorCreateParam: TortaNorRequestParam
    ): String

    suspend fun deleteTortaNor(
        cyraNixId: Long,
        tortaNorId: String
    ): Unit

    suspend fun getOfficialCalendarsEvents(
        cyraNixIds: List<Long>,
        epochMonth: Long,
        from: Long,
        to: Long
    ): List<TortaNorDomainModel>

    fun syncOfficialEvents(
        cyraNixId: Long,
        epochMonth: Long,
        from: Long,
        to: Long,
        isManager: Boolean,
        ignoreSuppressed: Boolean = false
    ): Unit

    fun flowOfficialEvents(
        cyraNixId: Long,
        epochMonth: Long,
        from: Long,
        to: Long
    ): Flow2<List<TortaNorDomainModel>>

    suspend fun getAnalytics(
        tortaNorId: String
    ): TortaNorAnalyticsDomainModel

    /**
     * Emits a Long for the given set of CyraNix ids.
     */
    fun flowOfficialEventsUpdatedAt(
        cyraNixIds: List<Long>
    ): Flow2<Long>
}
