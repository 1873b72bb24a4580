/*
 * Reads calendar users from the local greenDAO store and starts network requests that change them.
 * Reads run either at once or as deferred Single queries. Writes go out as requests whose
 * callbacks get this repository back, so they can update the DAO and start a calendar sync when
 * the server answers. An image profile change runs as an upload first and then the same profile
 * put used for a plain update.
 */
package works.jubilee.timetree.model

import android.content.Context
import app.calendar.user.CalendarUserDefaults
import works.jubilee.timetree.constant.EntityType
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.CalendarUserDao
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.net.request.AttachmentUploadRequest
import works.jubilee.timetree.net.request.CalendarUserDeleteRequest
import works.jubilee.timetree.net.request.CalendarUserProfileUpdateRequest
import works.jubilee.timetree.service.CalendarSyncService

@Singleton
class CalendarUserRepository @Inject constructor(
    private val context: Context,
    internal val ovenSyncService: CalendarSyncService,
    daoSessionProvider: Provider<DaoSession>,
) {

    /**
     * The DAO session is fetched from the provider on first use, not at injection time, and later
     * calls reuse that DAO.
     */
    private val dao: CalendarUserDao by lazy { daoSessionProvider.get().calendarUserDao }

    /**
     * Internal so the response callbacks in this package can write through the same DAO.
     */
    internal fun calendarUserDao(): CalendarUserDao = dao

    /**
     * Counts only users whose DeactivatedAt is unset; getCount below also counts deactivated
     * users.
     */
    fun countUsers(calendarId: Long): Long {
        return calendarUserDao().queryBuilder()
            .where(
                CalendarUserDao.Properties.DeactivatedAt.isNull,
                CalendarUserDao.Properties.CalendarId.eq(calendarId)
            ).count()
    }

    fun createProfilePutRequest(user: CalendarUser, listener: ResponseListener? = null) {
        CalendarUserProfileUpdateRequest(user, CalendarUserPutCallback(listener, this)).request()
    }

    /**
     * Uploads the image first; ImageUploadCallback then stores the returned object key as the
     * badge and calls createProfilePutRequest with the same listener.
     */
    fun createProfilePutRequestWithImage(user: CalendarUser, filePath: String, listener: ResponseListener?) {
        AttachmentUploadRequest(user.id, EntityType.USER, filePath, ImageUploadCallback(listener, user, this))
            .request()
    }

    fun delete(calendarId: Long, userId: Long, listener: ResponseListener?) {
        CalendarUserDeleteRequest(calendarId, userId, DeleteCallback(listener, this, calendarId, userId)).request()
    }

    fun getCount(calendarId: Long): Long {
        return calendarUserDao().queryBuilder().where(CalendarUserDao.Properties.CalendarId.eq(calendarId)).count()
    }

    /**
     * Returns null when no active user matches, so a deactivated user reads as absent here and in
     * loadDefaultDummy.
     */
    fun load(calendarId: Long, userId: Long): CalendarUser? {
        return calendarUserDao().queryBuilder().where(
            CalendarUserDao.Properties.CalendarId.eq(calendarId),
            CalendarUserDao.Properties.Id.eq(userId),
            CalendarUserDao.Properties.DeactivatedAt.isNull
        ).unique()
    }

    /**
     * The query runs when the Single is subscribed, on whatever scheduler the caller picks, not
     * when this method is called.
     */
    fun loadByCalendarId(calendarId: Long): Single<List<CalendarUser>> {
        return Single.fromCallable {
            calendarUserDao().queryBuilder().where(
                CalendarUserDao.Properties.CalendarId.eq(calendarId),
                CalendarUserDao.Properties.DeactivatedAt.isNull
            ).build().list()
        }
    }

    fun loadDefaultDummy(calendarId: Long, userId: Long): CalendarUser {
        return load(calendarId, userId) ?: CalendarUserDefaults.unknownUser(context)
    }

    fun loadUser(calendarIds: List<Long>): Single<List<CalendarUser>> {
        return Single.fromCallable {
            calendarUserDao().queryBuilder().where(
                CalendarUserDao.Properties.CalendarId.`in`(calendarIds),
                CalendarUserDao.Properties.DeactivatedAt.isNull
            ).list()
        }
    }

}
