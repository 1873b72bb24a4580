/*
 * Declares how calendar users, as RealUser domain models, are loaded, observed, saved and updated,
 * keyed by calendar id and user id. Methods returning Flow serve observation, while suspend
 * methods perform a single load or write and return its result. It also covers uploading a profile
 * icon file for a local user and switching a calendar's per-user profile setting.
 */
package calendaruser

import java.io.File
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

interface CalendarUserRepository {

    fun getFlowByCalendarId(calendarId: Long): Flow<List<CalendarUserDomainModel.RealUser>>

    fun getFlowByCalendarIdOrMerged(calendarId: Long): Flow<List<CalendarUserDomainModel.RealUser>>

    suspend fun loadByCalendarIdAsync(calendarId: Long): List<CalendarUserDomainModel.RealUser>

    fun getFlowByMergedCalendars(): Flow<List<CalendarUserDomainModel.RealUser>>

    /**
     * The return type is non-null, so an implementation cannot report a missing user as null.
     */
    suspend fun loadDomainModelByCalendarIdAndUserId(calendarId: Long, userId: Long): CalendarUserDomainModel.RealUser

    fun getFlowByCalendarIdAndUserId(calendarId: Long, userId: Long): Flow<CalendarUserDomainModel.RealUser>

    suspend fun saveDomainModel(calendarUserDomainModel: CalendarUserDomainModel.RealUser): CalendarUserDomainModel.RealUser

    suspend fun loadAll(): List<CalendarUserDomainModel.RealUser>

    fun getAllCalendarUsersFlow(): Flow<List<CalendarUserDomainModel.RealUser>>

    suspend fun uploadCalendarProfileIconImage(localUser: LocalUserDomainModel, file: File): ImageUri

    suspend fun updateCalendarUserProfileEnabled(
        calendarId: Long,
        localUserId: Long,
        isCalendarUserProfileEnabled: Boolean
    ): CalendarUserDomainModel.RealUser
}
