/*
 * Reads the device's calendars from the Android calendar provider and turns each row into an
 * ImportableCalendarDomainModel, with its displayed flag taken from a CalendarEnabledStore. Every
 * loader goes through queryCursor, which returns null when calendar-read permission is missing or
 * the query throws (the exception is sent to Crashlytics). The cursor then goes to toCalendarList
 * or toCalendarEntity, which close it. Callers choose the threading: loadAll defers through a
 * Single, the suspend variants switch to the database dispatcher, and the rest run on the calling
 * thread.
 */
package works.jubilee.timetree.data.repository.importablecalendar

import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import app.calendar.importing.ImportableCalendarDomainModel
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.permissions.PermissionGroup.ReadCalendarGroup
import works.jubilee.timetree.data.repository.di.CalendarDisplayStateModule
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore

@Singleton
class LocalCalendarDataSource @Inject constructor(
    @Named(CalendarDisplayStateModule.LOCAL_CALENDAR_DISPLAY_STATE)
    private val localCalendarDisplayState: CalendarEnabledStore,
    private val contextProvider: Provider<Context>,
    private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
    private val dispatchers: AppCoroutineDispatchers,
) {

    companion object {
        /**
         * Column order here is free because toCalendarEntity looks each column up by name;
         * dropping one would make getColumnIndexOrThrow throw.
         */
        private val PROJECTION = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
        )
    }

    private fun queryCursor(selection: String?, selectionArgs: Array<String?>?): Cursor? {
        val context = contextProvider.get()
        if (!ReadCalendarGroup.isGranted(context)) {
            return null
        }
        // Any Throwable from query is caught, so callers cannot tell a failed query from a denied
        // permission: both give null.
        return runCatching {
            context.contentResolver.query(
                /* uri = */
                CalendarContract.Calendars.CONTENT_URI,
                /* projection = */
                PROJECTION,
                /* selection = */
                selection,
                /* selectionArgs = */
                selectionArgs,
                /* sortOrder = */
                CalendarContract.Calendars.ACCOUNT_NAME
            )
        }.getOrElse {
            firebaseCrashlytics.get().recordException(it)
            null
        }
    }

    private fun Cursor?.toCalendarList(): List<ImportableCalendarDomainModel> {
        // use closes the cursor even if a row fails to convert; a null cursor becomes an empty
        // list rather than an error.
        return this?.use { cursor ->
            mutableListOf<ImportableCalendarDomainModel>().apply {
                // moveToFirst is false on an empty cursor, and the do-while converts the first row
                // before advancing, so no row is skipped.
                if (cursor.moveToFirst()) {
                    do {
                        add(cursor.toCalendarEntity())
                    } while (cursor.moveToNext())
                }
            }
        } ?: emptyList()
    }

    /**
     * String columns may be null in the provider and fall back to empty text; _ID is read a second
     * time to look up whether the calendar is displayed.
     */
    private fun Cursor.toCalendarEntity() = ImportableCalendarDomainModel(
        /* id = */
        getLong(getColumnIndexOrThrow(CalendarContract.Calendars._ID)),
        /* name = */
        getString(getColumnIndexOrThrow(CalendarContract.Calendars.NAME)).orEmpty(),
        /* displayName = */
        getString(getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)).orEmpty(),
        /* accountName = */
        getString(getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_NAME)).orEmpty(),
        /* accountType = */
        getString(getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_TYPE)).orEmpty(),
        /* color = */
        getInt(getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_COLOR)),
        /* accessLevel = */
        getInt(getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL)),
        /* isDisplayedInOven = */
        localCalendarDisplayState.get(
            calendarId = getLong(
                getColumnIndexOrThrow(CalendarContract.Calendars._ID)
            )
        ),
    )

    fun loadAll(): Single<List<ImportableCalendarDomainModel>> {
        // fromCallable runs the query only on subscription, on the subscriber's scheduler, and
        // turns a conversion exception into onError.
        return Single.fromCallable { loadAllSync() }
    }

    /**
     * Keeps calendars whose access level is at least contributor; for example owner (700) passes
     * while read-only (200) is filtered out.
     */
    fun loadWritable(): List<ImportableCalendarDomainModel> {
        return queryCursor(
            selection = "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL}>=?",
            selectionArgs = arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString())
        ).toCalendarList()
    }

    fun load(calendarId: Long): ImportableCalendarDomainModel? {
        if (!ReadCalendarGroup.isGranted(contextProvider.get())) {
            return null
        }
        val cursor = queryCursor(
            selection = "${CalendarContract.Calendars._ID}=?",
            selectionArgs = arrayOf(calendarId.toString())
        ) ?: return null
        // Only the first matching row is converted; the cursor is closed whether or not a row
        // exists.
        return cursor.use {
            if (it.moveToFirst()) {
                it.toCalendarEntity()
            } else {
                null
            }
        }
    }

    // Coroutine suspending variants
    suspend fun loadAllAsync(): List<ImportableCalendarDomainModel> = withContext(dispatchers.database) {
        // Same unfiltered query as loadAllSync, sorted by account name, but run on the database
        // dispatcher.
        queryCursor(selection = null, selectionArgs = null).toCalendarList()
    }

    suspend fun loadAsync(calendarId: Long): ImportableCalendarDomainModel? = withContext(dispatchers.database) {
        // Runs load, including its permission check, off the caller's thread.
        load(calendarId)
    }

    /**
     * Blocks the calling thread; returns an empty list when permission is missing or the query
     * fails.
     */
    fun loadAllSync(): List<ImportableCalendarDomainModel> {
        return queryCursor(
            selection = null,
            selectionArgs = null
        ).toCalendarList()
    }
}
