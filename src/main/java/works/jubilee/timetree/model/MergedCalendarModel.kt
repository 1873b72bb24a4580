/*
 * Provides the merged calendar, a single calendar object kept as JSON in shared preferences, and
 * the lists of device and Oven calendars chosen for display. The display id lists come
 * synchronously from MergedCalendarManager. They filter ImportableCalendarModel's writable
 * calendars and OvenCalendarRepository's calendars. load builds the merged calendar from the
 * stored JSON or a default, refresh reuses load, and updateToDB writes it back and posts an update
 * event.
 */
package works.jubilee.timetree.model

import android.content.Context
import android.text.TextUtils
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate
import works.jubilee.timetree.constant.PurposeType
import app.prefs.SharedPreferencesHelper
import com.google.gson.Gson
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.data.state.MergedCalendarManager
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.util.createDefaultCalendar
import works.jubilee.timetree.util.getDefaultCalendarColor

@Singleton
class MergedCalendarModel @Inject constructor(
    private val context: Context,
    private val postEvent: MainThreadPoster,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    ovenCalendarModelProvider: Provider<OvenCalendarRepository>,
    importableCalendarModelProvider: Provider<ImportableCalendarModel>,
    mergedCalendarManagerProvider: Provider<MergedCalendarManager>
) : CalendarRepository {
    private val sharedPreferencesHelper: SharedPreferencesHelper by lazy(
        sharedPreferencesHelperProvider
    )
    private val ovenCalendarModel: OvenCalendarRepository by lazy(
        ovenCalendarModelProvider
    )
    private val importableCalendarModel: ImportableCalendarModel by lazy(
        importableCalendarModelProvider
    )
    private val mergedCalendarManager: MergedCalendarManager by lazy(
        mergedCalendarManagerProvider
    )

    fun getDisplayLocalCalendarIdList(): List<Long> {
        return mergedCalendarManager.getDisplayLocalCalendarIdsSync()
    }

    fun getDisplayOvenCalendarIdList(): List<Long> {
        return mergedCalendarManager.getDisplayOvenCalendarIdsSync()
    }

    /**
     * fromCallable defers the synchronous lookup until subscription and runs it again for each
     * subscriber.
     */
    fun getDisplayOvenCalendarIdListSingle(): Single<List<Long>> {
        return Single
            .fromCallable { getDisplayOvenCalendarIdList() }
    }

    /**
     * 対象の端末カレンダーリストを取得する。表示カレンダー切り替え対象のみを返す
     */
    fun loadWritableLocalCalendars(): List<CalendarInfo> {
        // The ids are read once; writable calendars whose id is not in the display list are
        // dropped, so an empty display list gives an empty result.
        val displayIds = getDisplayLocalCalendarIdList()
        return importableCalendarModel.loadWritable()
            .filter { displayIds.contains(it.id) }
    }

    /**
     * 対象のOvenカレンダーリストを取得する。表示カレンダー切り替え対象のみを返す
     */
    fun loadWritableOvenCalendars(): List<OvenCalendar> {
        val displayIds = getDisplayOvenCalendarIdList()
        // The calendar id is converted with toLong before the lookup because the display list
        // holds Long values.
        return ovenCalendarModel.loadAll()
            .filter { displayIds.contains(it.id.toLong()) }
    }

    /**
     * calendarId is not used, and every call reads the same preference key.
     */
    override fun load(calendarId: Long): OvenCalendar {
        val json = sharedPreferencesHelper.getString("pkey_merged_calendar", "")

        // isEmpty is true for both null and an empty string, so either one leads to the default
        // calendar.
        val calendar = if (TextUtils.isEmpty(json)) {
            val calendar = createDefaultCalendar()
            // パーミッションNGの端末であれば、アラートをOFFにする
            if (!PermissionGroup.ReadCalendarGroup.isGranted(context)) {
                calendar.pushAlert = false
            }
            calendar
        } else {
            val calendar = Gson().fromJson(json, OvenCalendar::class.java)
            // Only the stored-JSON path fills in a missing color; the default path keeps whatever
            // createDefaultCalendar set.
            if (calendar.color == null) {
                calendar.color = getDefaultCalendarColor()
            }
            calendar
        }

        // -20L is also the id sent in EBCalendarUpdate by updateToDB. id, leaved and purpose
        // are overwritten on every load.
        calendar.id = -20L
        calendar.leaved = false
        calendar.purpose = PurposeType.LOCAL.key

        return calendar
    }

    override fun refresh(calendar: OvenCalendar) {
        // The 0 passed to load has no effect, since load ignores its argument.
        load(0).also { calendar.copyProperties(it) }
    }

    /**
     * Stores the whole calendar as JSON, then posts EBCalendarUpdate for -20L. Fixed fields
     * are reapplied on the next load.
     */
    fun updateToDB(calendar: OvenCalendar) {
        val json = Gson().toJson(calendar)
        sharedPreferencesHelper.apply("pkey_merged_calendar", json)
        postEvent.invoke(EBCalendarUpdate(-20L))
    }
}
