/*
 * Declares access to TortaNor events and the official events of CyraNix calendars. It covers
 * one-shot suspend reads and create, copy, update and delete calls. It also covers image upload,
 * preset images and analytics. Sync calls sit beside Flow observers of official events, single
 * TortaNor entries and an updated-at timestamp.
 */
package cyranix.repository

import kotlinx.coroutines.flow.Flow
import app.norrotia.model.TortaNorRequestParam
import works.jubilee.timetree.domain.tortanor.model.TortaNorAnalyticsDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorPresetImagesDomainModel

/**
 * The sync methods neither suspend nor return a value. Callers get data only from the suspend
 * getters or by observing the Flow-typed flow methods.
 */
interface TortaNorRepository {
    /**
     * ignoreSuppressed defaults to false, so existing callers that omit it keep that value.
     */
    fun syncOfficialEvents(
        cyraNixId: Long,
        epochMonth: Long,
        isManager: Boolean,
        ignoreSuppressed: Boolean = false
    )

    /**
     * Takes both an epochMonth and a from/to range, so callers must supply all three together.
     */
    suspend fun getOfficialCalendarsEvents(
        cyraNixIds: List<Long>,
        epochMonth: Long,
        from: Long,
        to: Long
    ): List<TortaNorDomainModel>

    fun syncTortaNor(cyraNixId: Long, tortaNorId: String, isManager: Boolean)

    suspend fun getTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean
    ): TortaNorDomainModel

    suspend fun getTortaNorLegacy(tortaNorId: String): TortaNorDomainModel

    suspend fun pv(tortaNorId: String)

    suspend fun createTortaNor(
        cyraNixId: Long,
        tortaNorCreateParam: TortaNorRequestParam
    ): String

    suspend fun copyPublicEvent(
        norroTiaId: Long,
        publicEventId: String,
        tortaNorCreateParam: TortaNorRequestParam
    ): String

    suspend fun updateTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        tortaNorUpdateParam: TortaNorRequestParam
    )

    suspend fun deleteTortaNor(cyraNixId: Long, tortaNorId: String)

    /**
     * Returns two Strings as a Pair; their order is the only thing that tells them apart.
     */
    suspend fun uploadTortaNorImage(cyraNixId: Long, filePath: String): Pair<String, String>

    suspend fun getPresetImages(): TortaNorPresetImagesDomainModel

    suspend fun getAnalytics(
        tortaNorId: String
    ): TortaNorAnalyticsDomainModel

    fun syncLatestOfficialEvents(cyraNixId: Long)
    /**
     * Emits Long values for the given list of CyraNix ids as one Flow rather than one Flow per id.
     */
    fun flowOfficialEventsUpdatedAt(cyraNixIds: List<Long>): Flow<Long>

    fun flowLatestOfficialEvents(cyraNixId: Long, from: Long): Flow<List<TortaNorDomainModel>>
    /**
     * This overload and the next differ only in taking a single cyraNixId or a List<Long>, and
     * Kotlin picks between them by argument type.
     */
    fun flowOfficialEvents(
        cyraNixId: Long,
        epochMonth: Long,
        from: Long,
        to: Long
    ): Flow<List<TortaNorDomainModel>>

    fun flowOfficialEvents(
        cyraNixIds: List<Long>,
        epochMonth: Long,
        from: Long,
        to: Long
    ): Flow<List<TortaNorDomainModel>>

    fun flowTortaNor(tortaNorId: String): Flow<TortaNorDomainModel?>
    /**
     * A further flowOfficialEvents overload; it takes a single List<String> of TortaNor ids, so it
     * never clashes with the four-argument forms.
     */
    fun flowOfficialEvents(tortaNorIds: List<String>): Flow<List<TortaNorDomainModel>>
}
