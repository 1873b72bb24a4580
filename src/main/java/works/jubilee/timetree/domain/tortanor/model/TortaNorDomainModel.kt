/*
 * Holds one event's data, parcels it field by field, and derives recurrence, day-span and image
 * facts from those fields. The recurrences field is a JSON array of strings read through
 * recurrencesJSONArray: getRRule and the EXDATE helpers read it by prefix, while
 * getRecurrencesTerms and getUntilAt step one day at a time up to the until date returned by
 * toUntilAt. splitByDaily and getPeriodDays work on the start and end instants in a given zone,
 * with all-day events kept whole or counted in UTC. pinnedAt is the only mutable field and is part
 * of data-class equality.
 */
package works.jubilee.timetree.domain.tortanor.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.ical.values.RRule
import app.rrule.RRules
import rrule.toUntilAt
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.DayCounter
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.datetime.toEpochDay
import org.joda.time.DateTimeZone
import org.json.JSONArray
import kotlin.math.max
import kotlin.math.min

data class TortaNorDomainModel(
    val id: String,
    val title: String,
    val note: String?,
    val linkUrl: String?,
    val location: String?,
    val coverUrl: String?,
    val color: Int,
    val isAllDay: Boolean,
    val startAt: Long,
    val endAt: Long,
    val status: Int,
    val createdAt: Long,
    val cyraNixId: Long,
    val images: String?,
    val overviewImages: List<String>?,
    val startTimeZone: String,
    val endTimeZone: String,
    val regionTimeZone: String,
    val recurrences: String?,
    val locationName: String?,
    val url: String?,
    val updatedAt: Long,
    val locationLat: Double?,
    val locationLon: Double?,
    var pinnedAt: Long = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TortaNorDomainModel> =
            object : Parcelable.Creator<TortaNorDomainModel> {
                // Reads must follow the exact order and types used in writeToParcel. The !! calls
                // assume id, title and the three time zones were written non-null. Each nullable
                // coordinate is read after an int flag, where 0 means null.
                override fun createFromParcel(parcel: Parcel) = TortaNorDomainModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readLong()
                )

                // Returns an array of nulls that the framework fills.
                override fun newArray(size: Int): Array<TortaNorDomainModel?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Fixed sample values for previews (PublicEventInterestedListItemDomainModel.dummy): an
         * active, non-recurring one-hour event in Asia/Tokyo.
         */
        val dummy = TortaNorDomainModel(
            id = "dummy",
            title = "title",
            note = null,
            linkUrl = null,
            location = null,
            coverUrl = null,
            color = 0x2ECC87,
            isAllDay = false,
            startAt = 0L,
            endAt = 3_600_000L,
            status = 1,
            createdAt = 0L,
            cyraNixId = 0L,
            images = null,
            overviewImages = null,
            startTimeZone = "Asia/Tokyo",
            endTimeZone = "Asia/Tokyo",
            regionTimeZone = "Asia/Tokyo",
            recurrences = null,
            locationName = null,
            url = null,
            updatedAt = 0L,
            locationLat = null,
            locationLon = null,
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The write order is the contract for createFromParcel, so adding or reordering a field means
     * changing both. writeStringList pairs with createStringArrayList.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(title)
        writeString(note)
        writeString(linkUrl)
        writeString(location)
        writeString(coverUrl)
        writeInt(color)
        writeInt(if (isAllDay) 1 else 0)
        writeLong(startAt)
        writeLong(endAt)
        writeInt(status)
        writeLong(createdAt)
        writeLong(cyraNixId)
        writeString(images)
        writeStringList(overviewImages)
        writeString(startTimeZone)
        writeString(endTimeZone)
        writeString(regionTimeZone)
        writeString(recurrences)
        writeString(locationName)
        writeString(url)
        writeLong(updatedAt)
        // A flag int comes before each optional double, so a null coordinate costs one int and no
        // double.
        locationLat.also { it ->
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(it)
            }
        }
        locationLon.also {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(it)
            }
        }
        // pinnedAt is written last, matching the final readLong in createFromParcel.
        writeLong(pinnedAt)
    }

    /**
     * Entries in the recurrences JSON are tagged by these prefixes: one RRULE entry, and EXDATE
     * entries with either a ';' or a ':' separator.
     */
    private object RecurrencePrefixes {
        const val RECURRENCE_PREFIX_RRULE = "RRULE:"
        val PREFIX_EXDATE = arrayOf("EXDATE;", "EXDATE:")
    }

    /**
     * Builds a new array on each access. A null field becomes JSONArray(""), which throws, so null
     * and malformed JSON both give an empty array.
     */
    val recurrencesJSONArray: JSONArray
        get() = try {
            JSONArray(recurrences ?: "")
        } catch (e: Throwable) {
            JSONArray()
        }

    /**
     * Any status other than 0 or 1 makes both flags false.
     */
    val isDeleted: Boolean get() = status == 0
    val isActive: Boolean get() = status == 1

    /**
     * Every EXDATE entry is checked: only those entries are joined, and every occurrence of the
     * prefix is then removed.
     */
    private fun extractExDate() = recurrencesJSONArray.let { json ->
        (0 until json.length()).map { json.optString(it) }
            .filter { r -> RecurrencePrefixes.PREFIX_EXDATE.any { r.startsWith(it) } }
            .joinToString(",")
    }.let { exDate ->
        RecurrencePrefixes.PREFIX_EXDATE
            .mapNotNull { if (exDate.startsWith(it)) it else null }
            .map { exDate.replace(it, "") }
            .firstOrNull() ?: ""
    }

    /**
     * True only when an EXDATE entry exists and text remains after its prefix is stripped. For
     * example, entries "EXDATE;A" and "EXDATE;B" join to "EXDATE;A,EXDATE;B", which becomes "A,B".
     */
    fun hasEXDate(): Boolean = extractExDate().isNotEmpty()

    /**
     * A missing or unparsable RRULE counts as editable. Otherwise only a timed daily rule with an
     * interval of at most 1 and no EXDATE passes.
     */
    fun canEditEvent(): Boolean {
        val rule = getRRule()
        return rule == null || (rule.freq.name == "DAILY" && rule.interval <= 1 && !isAllDay && !hasEXDate())
    }

    // A zero-length event may touch the start of the range; a longer one has to reach past it.
    private fun isOverlap(range: LongRange, start: Long, end: Long): Boolean = when {
        start == end -> {
            max(range.first, start) <= min(range.last, end)
        }
        else -> {
            // Example: with range 0..100, an event from -50 to 0 fails (max 1 > min 0), while one
            // from 100 to 200 passes (100 <= 100).
            max(range.first + 1L, start) <= min(range.last, end)
        }
    }

    /**
     * Day number of this epoch-millis instant in the given zone. Subtracting two of these gives
     * how many calendar days an occurrence spans.
     */
    private fun Long.toEpochDay(zoneId: ZoneId): Long = Instant.ofEpochMilli(this).let { instant ->
        instant.toEpochDay(zoneId)
    }

    /**
     * Lists [start, end] pairs of occurrences that overlap from..to. Without recurrences, for
     * all-day events, or when toUntilAt yields null, the result is the single original term,
     * whatever the range. limit caps the number of terms kept; days outside the range do not count
     * toward it.
     */
    fun getRecurrencesTerms(
        from: Long = 0L,
        to: Long = Long.MAX_VALUE,
        limit: Int = 60
    ): List<Pair<Long, Long>> {
        val range = LongRange(from, to)
        return recurrences?.let {
            if (isAllDay) null else it
        }?.let { rule ->
            rule.toUntilAt()
                ?.let { day ->
                    val terms = mutableListOf<Pair<Long, Long>>()
                    val zoneId = ZoneId.of(startTimeZone)
                    val daysCount = endAt.toEpochDay(zoneId) - startAt.toEpochDay(zoneId)
                    val startDateTime = Instant.ofEpochMilli(startAt).atZone(zoneId)
                    val endDateTime = Instant.ofEpochMilli(endAt).atZone(zoneId)
                    // The until date combined with the start's time of day. Because the loop
                    // compares with <=, the occurrence on the until date itself is included.
                    val untilAt = Instant
                        .ofEpochMilli(startAt)
                        .atZone(zoneId)
                        .withYear(day.year())
                        .withMonth(day.month())
                        .withDayOfMonth(day.day())
                        .millis
                    // The original occurrence goes first, and only if it overlaps the range.
                    if (isOverlap(range, startAt, endAt)) {
                        terms.add(startAt to endAt)
                    }
                    // One occurrence per day up to the until date, each spanning the original number of days
                    var timeTerm = startDateTime.plusDays(1)
                    // Example: 10:00–12:00 on day 0 with until day 3 adds day 0 and then days 1, 2
                    // and 3, each 10:00–12:00.
                    while (timeTerm.millis <= untilAt && terms.size < limit) {
                        val start = timeTerm.millis
                        // The end keeps the start's seconds and takes only the hour and minute
                        // from the original end.
                        val end = timeTerm
                            .plusDays(daysCount)
                            .withHour(endDateTime.hour)
                            .withMinute(endDateTime.minute)
                            .millis
                        if (isOverlap(range, start, end)) {
                            terms.add(start to end)
                        }
                        timeTerm = timeTerm.plusDays(1)
                    }
                    terms
                }
        } ?: listOf(startAt to endAt)
    }

    /**
     * A timed event's end is moved back 1 ms, so an event ending exactly at midnight is not
     * counted into the next day. max keeps a zero-length event from ending before it starts.
     * All-day events are counted in UTC.
     */
    fun getPeriodDays(localZoneId: ZoneId): Int = DayCounter.numDaysBetween(
        startAt,
        if (isAllDay) endAt else max(startAt, endAt - 1),
        if (isAllDay) ZoneOffset.UTC else localZoneId
    )

    /**
     * The cover comes first and only when non-empty, then the overview images in order. Overview
     * entries are parsed without filtering. With neither present, the list is empty.
     */
    fun getImageUrls(): List<Uri> {
        val uris = mutableListOf<Uri>()
        coverUrl?.let {
            if (0 < it.length) it else null
        }?.also {
            Uri.parse(it)?.also(uris::add)
        }
        overviewImages?.also { urls ->
            urls.map {
                Uri.parse(it)
            }.also { img -> uris.addAll(img) }
        }
        return uris
    }

    /**
     * All-day events use UTC, as getPeriodDays does; timed events use the start time zone.
     */
    val dateTimeZone: DateTimeZone
        get() = if (isAllDay) DateTimeZone.UTC else DateTimeZone.forID(startTimeZone)

    /**
     * Uses the first entry starting with "RRULE:" and returns null for an empty array, when no
     * entry has that prefix, or when parsing throws.
     */
    fun getRRule(): RRule? = recurrencesJSONArray.let { json ->
        json.length().takeIf { 0 < it }?.let { length ->
            (0 until length).mapNotNull { index ->
                json.optString(index)?.takeIf {
                    it.startsWith(RecurrencePrefixes.RECURRENCE_PREFIX_RRULE)
                }
            }.firstOrNull()?.let {
                runCatching { RRules.parse(it) }.getOrNull()
            }
        }
    }

    /**
     * End instant of the last daily occurrence: the until date at the start's time, moved by the
     * occurrence's day span, then set to the end's hour and minute. Falls back to endAt under the
     * same conditions that make getRecurrencesTerms return the original term.
     */
    fun getUntilAt(): Long = recurrences?.let {
        if (isAllDay) null else it
    }?.let { rule ->
        rule.toUntilAt()
            ?.let { day ->
                val zoneId = ZoneId.of(startTimeZone)
                val daysCount = endAt.toEpochDay(zoneId) - startAt.toEpochDay(zoneId)
                val endDateTime = Instant.ofEpochMilli(endAt).atZone(zoneId)
                Instant
                    .ofEpochMilli(startAt)
                    .atZone(zoneId)
                    .withYear(day.year())
                    .withMonth(day.month())
                    .withDayOfMonth(day.day())
                    .plusDays(daysCount)
                    .withHour(endDateTime.hour)
                    .withMinute(endDateTime.minute)
                    .millis
            }
    } ?: endAt

    /**
     * For a timed event, the end is moved back 1 ms so that one ending exactly at midnight stays
     * on its start day.
     */
    fun splitByDaily(zoneId: ZoneId): List<TortaNorDomainModel> {
        val duration = if (startAt == endAt) 0L else -1L
        val startDateTime = Instant.ofEpochMilli(startAt).atZone(zoneId)
        val endDateTime = Instant.ofEpochMilli(endAt + duration).atZone(zoneId)
        // All-day events and events that start and end on one local date come back unchanged, as
        // the same instance.
        return if (isAllDay || startDateTime.toLocalDate().toEpochDay() >= endDateTime.toLocalDate().toEpochDay()) {
            listOf(this)
        } else {
            // Example: Mon 22:00 to Tue 02:00 becomes Mon 22:00–Tue 00:00 and Tue 00:00–Tue 02:00.
            // Both pieces drop recurrences, so neither is expanded again as a series.
            val list = mutableListOf<TortaNorDomainModel>()
            list.add(
                copy(
                    endAt = endDateTime.atStartOfDay().millis,
                    recurrences = null
                )
            )
            list.add(
                copy(
                    startAt = startDateTime.atStartOfDay().plusDays(1).millis,
                    recurrences = null
                )
            )
            list
        }
    }
}
