/*
 * Reads the device's calendars from the Android Calendar provider and maps each row to an
 * ImportableCalendarDomainModel. Every query goes through queryCalendars, which returns null when
 * read permission is missing or the query throws. The list helpers turn that null into an empty
 * list, and load turns it into null. The full query is offered as an Rx Single, a blocking call
 * and a coroutine on the database dispatcher. Each mapped row also reads the local display-state
 * store for its flag.
 */
package works.jubilee.timetree.data.repository.importablecalendar

import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract.Calendars
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.calendar.importing.ImportableCalendarDomainModel
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.data.repository.di.CalendarDisplayStateModule
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore

@Singleton
class LocalImportableCalendarDataSource @Inject constructor(
    @Named(CalendarDisplayStateModule.LOCAL_CALENDAR_DISPLAY_STATE) private val localCalendarDisplayState: CalendarEnabledStore,
    private val contextProvider: Provider<Context>,
    private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
    private val dispatchers: AppCoroutineDispatchers,
) {

    companion object {
        /**
         * Columns fetched for each row; toImportableCalendar finds each by name with
         * getColumnIndexOrThrow, so dropping one here makes mapping throw.
         */
        private val PROJECTION = arrayOf(
            Calendars._ID,
            Calendars.NAME,
            Calendars.CALENDAR_DISPLAY_NAME,
            Calendars.ACCOUNT_NAME,
            Calendars.ACCOUNT_TYPE,
            Calendars.CALENDAR_COLOR,
            Calendars.CALENDAR_ACCESS_LEVEL,
        )
    }

    /**
     * Deferred: the query runs on the subscribing scheduler, once per subscription.
     */
    fun loadAll(): Single<List<ImportableCalendarDomainModel>> {
        return Single.fromCallable { loadAllSync() }
    }

    /**
     * Blocks the calling thread on the content resolver.
     */
    fun loadAllSync(): List<ImportableCalendarDomainModel> {
        val cursor = queryCalendars(null, null)
        return toImportableCalendars(cursor)
    }

    /**
     * Same query as loadAllSync, moved onto the database dispatcher; CalendarDisplayStateModule
     * calls this to list local calendar ids.
     */
    suspend fun loadAllAsync(): List<ImportableCalendarDomainModel> {
        return withContext(dispatchers.database) {
            val cursor = queryCalendars(null, null)
            toImportableCalendars(cursor)
        }
    }

    suspend fun loadAsync(calendarId: Long): ImportableCalendarDomainModel? {
        return withContext(dispatchers.database) {
            load(calendarId)
        }
    }

    /**
     * Returns null when permission is missing, the query fails or no row has that id.
     */
    fun load(calendarId: Long): ImportableCalendarDomainModel? {
        val context = contextProvider.get()
        if (!PermissionGroup.ReadCalendarGroup.isGranted(context)) {
            return null
        }

        // The id goes in as a bound argument: id 42 gives selection "_ID=?" with args ["42"].
        val cursor = queryCalendars("${Calendars._ID}=?", arrayOf(calendarId.toString()))
        // Only the first matching row is mapped; use closes the cursor afterwards.
        return cursor?.use {
            if (it.moveToFirst()) {
                toImportableCalendar(cursor)
            } else {
                null
            }
        }
    }

    /**
     * Keeps calendars whose access level is at least CAL_ACCESS_CONTRIBUTOR; the higher access
     * constants are larger numbers, so the >= comparison also admits editor and owner calendars.
     */
    fun loadWritable(): List<ImportableCalendarDomainModel> {
        val cursor = queryCalendars(
            Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
            arrayOf(Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
        )
        return toImportableCalendars(cursor)
    }

    /**
     * A null cursor and a cursor with zero rows both give an empty list; otherwise rows are mapped
     * in cursor order and the cursor is closed.
     */
    private fun toImportableCalendars(cursor: Cursor?): List<ImportableCalendarDomainModel> {
        return cursor?.use {
            val importableCalendars = mutableListOf<ImportableCalendarDomainModel>()
            // moveToFirst is false on an empty cursor, so the do-while body never runs for zero
            // rows.
            if (it.moveToFirst()) {
                do {
                    val importableCalendar = toImportableCalendar(it)
                    importableCalendars.add(importableCalendar)
                } while (it.moveToNext())
            }
            importableCalendars
        } ?: emptyList()
    }

    private fun queryCalendars(
        selection: String?,
        selectionArgs: Array<String>?,
    ): Cursor? {
        val context = contextProvider.get()
        if (!PermissionGroup.ReadCalendarGroup.isGranted(context)) {
            return null
        }

        // Any exception from the resolver is recorded to Crashlytics and turned into null, so
        // callers fall back to empty or null results instead of failing.
        return runCatching {
            // The last argument sorts rows by account name, which sets the order of every returned
            // list.
            context.contentResolver.query(
                Calendars.CONTENT_URI,
                PROJECTION,
                selection,
                selectionArgs,
                Calendars.ACCOUNT_NAME,
            )
        }.onFailure {
            firebaseCrashlytics.get().recordException(it)
        }.getOrNull()
    }

    private fun toImportableCalendar(it: Cursor): ImportableCalendarDomainModel {
        // Null text columns become empty strings. isDisplayedOnMergedCalendar is looked up in the local display
        // store by calendar id.
        return ImportableCalendarDomainModel(
            id = it.getLong(it.getColumnIndexOrThrow(Calendars._ID)),
            name = it.getString(it.getColumnIndexOrThrow(Calendars.NAME)) ?: "",
            calendarDisplayName = it.getString(it.getColumnIndexOrThrow(Calendars.CALENDAR_DISPLAY_NAME)) ?: "",
            accountName = it.getString(it.getColumnIndexOrThrow(Calendars.ACCOUNT_NAME)) ?: "",
            accountType = it.getString(it.getColumnIndexOrThrow(Calendars.ACCOUNT_TYPE)) ?: "",
            color = it.getInt(it.getColumnIndexOrThrow(Calendars.CALENDAR_COLOR)),
            calendarAccessLevel = it.getInt(it.getColumnIndexOrThrow(Calendars.CALENDAR_ACCESS_LEVEL)),
            isDisplayedOnMergedCalendar = localCalendarDisplayState.get(it.getLong(it.getColumnIndexOrThrow(Calendars._ID))),
        )
    }
}
