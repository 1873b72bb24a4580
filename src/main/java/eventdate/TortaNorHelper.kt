/*
 * Declares the helper operations around a TortaNor domain model: themed colours and hints, event
 * date and time text, request parameters, share text, map-app checks, getting a File from a Uri
 * and expanding recurrences. Only signatures are given here, so every behaviour comes from the
 * implementation that is injected.
 */
package eventdate

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import app.norrotia.model.TortaNorRequestParam
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

interface TortaNorHelper {
    fun getThemedColor(color: Int): Int

    /**
     * The result depends on the recurrence string and the lunar flag as well as the range, and any
     * EventDate field may be null.
     */
    fun getEventDateText(
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        recurrences: String?,
        isLunar: Boolean,
    ): EventDate

    fun createTortaNorRequestParam(
        title: String,
        note: String?,
        linkUrl: String?,
        images: TortaNorRequestParam.Images,
        color: Int,
        labelId: Int,
        isAllDay: Boolean,
        startDateMillis: Long,
        startTimezone: String,
        endDateMillis: Long,
        endTimezone: String,
        locationName: String?,
        locationLat: Double?,
        locationLon: Double?,
    ): TortaNorRequestParam

    /**
     * The recurrence string and all-day flag are inputs too, so the result need not equal endAt.
     */
    fun getEventEndAt(startAt: Long, endAt: Long, isAllDay: Boolean, recurrences: String?): Long

    fun convertToUTCTime(unixtime: Long, isAllDay: Boolean): Long

    fun formatDateWeekday(unixtime: Long): String

    fun formatTime(unixtime: Long): String

    fun getHintResourceId(color: Int): Int

    fun getHintString(color: Int): String

    fun getShareUrl(tortaNorDomainModel: TortaNorDomainModel): String

    fun getShareMessage(calendarName: String, tortaNorDomainModel: TortaNorDomainModel): String

    fun isOtherMapInstalled(locationName: String, locationLat: Double?, locationLon: Double?): Boolean

    fun isGoogleMapInstalled(locationName: String, locationLat: Double?, locationLon: Double?): Boolean

    @Throws(IOException::class)
    fun fetchFileFromUri(context: Context, uri: Uri): File

    /**
     * The defaults of ignoreEXDate (false) and maxRecurCount (10_000) are declared here, and
     * Kotlin does not let overriding functions redeclare them, so they hold for every
     * implementation.
     */
    fun toRecurrenceEvents(
        tortaNor: TortaNorDomainModel,
        from: Long,
        to: Long,
        ignoreEXDate: Boolean = false,
        maxRecurCount: Int = 10_000,
    ): List<TortaNorDomainModel>
}
