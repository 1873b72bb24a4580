/*
 * Builds new calendar events (OvenEvent) from app defaults, from deep links and from "add event"
 * web URLs, and keeps the per-calendar event history used for suggestions. It also converts URL
 * hosts between Unicode and ASCII form and adjusts recurrence rules so they match an event's start
 * date. Every path that needs repositories, user flags or time zones gets them through the Hilt
 * entry point, which is fetched lazily and cached in this object. URL import first builds a base
 * event with createInitialEvent, then either createEventFromQueryUrl or createEventFromJsonUrl
 * overwrites fields on that same object, and null is returned when the URL is rejected. History
 * writes go through EventHistoryRepository, and default presets are created only when a calendar
 * has no category-1 history yet.
 */
package works.jubilee.timetree.util

import android.content.Context
import android.net.Uri
import com.google.ical.values.Frequency
import com.google.ical.values.RRule
import app.resources3.Integer
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.IDN
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.zip.ZipException
import javax.inject.Provider
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.apache.commons.csv.CSVFormat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONException
import org.json.JSONObject
import app.oven.setAuthorTypeEnum
import works.jubilee.timetree.attendee.setRealUserAttendee
import dagger.hilt.android.EntryPointAccessors
import app.resources.AppStrings
import app.resources4.StringResources
import works.jubilee.timetree.constant.EventKind
import app.calendar4.ShareTarget
import timber.log.Timber
import works.jubilee.timetree.core.core.Hashes
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.datetime.weekOfYear
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.db.EventHistory
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.createId
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.model.EventHistoryRepository
import works.jubilee.timetree.model.ImportableCalendarModel
import works.jubilee.timetree.model.LocalCalendarModel
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.repository.label.LabelRepository

object EventUrlHelper {
    /**
     * Hilt entry point that supplies this singleton object with repositories, models and
     * providers, since an object cannot receive them through constructor injection.
     */
    internal interface EventEntryPoint {
        fun eventHistoryRepository(): EventHistoryRepository

        fun labelRepository(): LabelRepository

        fun localCalendarModel(): LocalCalendarModel

        fun mergedCalendarModel(): MergedCalendarModel

        fun importableCalendarModel(): ImportableCalendarModel

        fun ovenCalendarRepository(): OvenCalendarRepository

        fun userFlagsStateProvider(): Provider<UserFlagsState>

        fun dateTimeZoneProvider(): Provider<DateTimeZone>

        fun localeManager(): LocaleManager

        fun zoneIdProvider(): @JvmSuppressWildcards Provider<ZoneId>
    }

    /**
     * Set on the first getEntryPoint call and then reused by every later call.
     */
    private lateinit var entryPointInstance: EventEntryPoint

    /**
     * Resolves the entry point from the application context, not the passed context, so a
     * short-lived Activity is never held in the cached instance.
     */
    private fun getEntryPoint(context: Context): EventEntryPoint {
        if (!::entryPointInstance.isInitialized) {
            entryPointInstance = EntryPointAccessors.fromApplication(
                context.applicationContext,
                EventEntryPoint::class.java,
            )
        }
        return entryPointInstance
    }

    /**
     * Event id derived from the source text through Hashes.md5, so the same source string always
     * yields the same id.
     */
    fun createEventIdFromSource(source: String?): String? {
        return Hashes.md5(source!!)
    }

    /**
     * Copies the parent through OvenEvent.obtain, gives the copy a fresh id and moves it to
     * initialStartAt while keeping the parent's length: a parent from 10:00 to 11:30 with
     * initialStartAt at 14:00 gives a child from 14:00 to 15:30.
     */
    fun createInitialChildEvent(parentEvent: OvenEvent, initialStartAt: Long): OvenEvent {
        val event = OvenEvent.obtain(parentEvent)!!
        event.createId()
        val duration = parentEvent.endAt - parentEvent.startAt
        event.startAt = initialStartAt
        event.endAt = initialStartAt + duration
        event.parentId = parentEvent.id
        // The child is one concrete occurrence, so its recurrence rule is cleared and only
        // parentId links it back to the series.
        event.recurrences = null
        if (parentEvent.type == EventKind.BIRTHDAY_PARENT) {
            event.type = EventKind.BIRTHDAY_CHILD
        }
        return event
    }

    /**
     * A URL counts as valid when it can be turned into an event; a throwaway OvenEvent and UTC are
     * used so no user settings feed into the check.
     */
    fun isValidEventURL(context: Context, urlStr: String?): Boolean {
        val uri = urlStr?.let { Uri.parse(it) } ?: return false
        return createInitialEventFromURL(context, uri, DateTimeZone.UTC, OvenEvent()) != null
    }

    @JvmStatic
    @Throws(URISyntaxException::class, MalformedURLException::class, IllegalArgumentException::class)
    fun decodeURL(decoded: String?): String? {
        if (decoded.isNullOrEmpty()) return decoded

        // URI parsing throws URISyntaxException on illegal characters, and toURL throws
        // IllegalArgumentException for a relative URI or MalformedURLException for an unknown
        // protocol, as the @Throws list declares.
        val url = URI(decoded).toURL()

        val urlText = url.toString()

        val host = url.host
        val unicodeHost = IDN.toUnicode(url.host)

        // The rest of the URL text stays as URL.toString produced it; only the host text is
        // swapped for its Unicode form.
        return urlText.replace(host, unicodeHost)
    }

    @JvmStatic
    @Throws(MalformedURLException::class, URISyntaxException::class)
    fun encodeURL(encoded: String?): String? {
        if (encoded.isNullOrEmpty()) return encoded

        val url = URL(encoded)

        val host = url.host
        val asciiHost = IDN.toASCII(url.host)

        // The ASCII host is put into the caller's original string, not into url.toString(), so the
        // path and query keep their exact input text before re-parsing.
        val asciiUrlText = encoded.replace(host, asciiHost)

        val aceUrl = URL(asciiUrlText)

        // toURI throws URISyntaxException for text that is not a valid URI, and toASCIIString
        // percent-encodes any remaining non-ASCII characters in the path or query.
        return aceUrl.toURI().toASCIIString()
    }

    @JvmStatic
    fun getDisplayAtOnSelectDay(baseMillis: Long, selectDay: Long): Long {
        return TimeTreeDateUtils.adjustTimeOnDay(baseMillis, selectDay)
    }

    @JvmStatic
    fun getInitialStartAtInCurrentTimeZone(context: Context, date: LocalDate): Long {
        val entryPoint = getEntryPoint(context)
        val z = entryPoint.zoneIdProvider().get()
        return getInitialStartAtInCurrentTimeZone(date, z)
    }

    /**
     * Returns the given date at the next whole hour of the current time in zoneId: at 14:37 the
     * result is 15:00 on that date.
     */
    fun getInitialStartAtInCurrentTimeZone(date: LocalDate, zoneId: ZoneId): Long {
        val now = ZonedDateTime.now(zoneId)
        var targetHour = now.getHour()
        // The hour is not advanced past 23 so that the start stays on the requested date: at 23:10
        // the result is 23:00, not midnight of the next day.
        targetHour += if (targetHour < 23) 1 else 0

        // The current moment is moved onto the target date by year and day-of-year, keeping the
        // zone, and then the minutes, seconds and nanos are cleared.
        val startAt = now
            .withYear(date.getYear())
            .withDayOfYear(date.getDayOfYear())
            .withHour(targetHour)
            .withMinute(0)
            .withSecond(0)
            .withNano(0)

        return startAt.millis
    }

    /**
     * Picks the start date for a new event created from a calendar view: the tapped date when it
     * lies inside the period on screen, otherwise the displayed date.
     */
    fun getInitialStartAtInCurrentTimeZoneForCalendarView(
        context: Context,
        displayingDate: LocalDate,
        date: LocalDate,
        firstDayOfWeek: DayOfWeek,
        isMonthView: Boolean,
    ): Long {
        // Month view uses the monthly grid test from TimeTreeDateUtils with firstDayOfWeek; week
        // view compares week-of-year numbers computed with the same first day.
        if (isMonthView) {
            if (TimeTreeDateUtils.isInSameMonthlyView(displayingDate, date, firstDayOfWeek)) {
                return getInitialStartAtInCurrentTimeZone(context, date)
            }
        } else {
            if (displayingDate.weekOfYear(firstDayOfWeek) == date.weekOfYear(firstDayOfWeek)) {
                return getInitialStartAtInCurrentTimeZone(context, date)
            }
        }

        // The tapped date is outside the visible period, so the new event falls back to the date
        // being displayed.
        return getInitialStartAtInCurrentTimeZone(context, displayingDate)
    }

    /**
     * The next whole hour in the device's default zone, from Calendar.getInstance.
     */
    fun getDefaultInitialStartAt(): Long {
        val calendar = Calendar.getInstance()
        // Unlike the LocalDate-based variant, this one rolls over: at 23:30 adding one hour gives
        // 00:30 of the next day, which is then truncated to 00:00.
        calendar.add(Calendar.HOUR_OF_DAY, 1)
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * Dispatches on the URL form: any query string selects the query-parameter parser, otherwise
     * the path must carry an encoded JSON payload.
     */
    fun createInitialEventFromURL(
        context: Context,
        uri: Uri,
        defaultDateTimeZone: DateTimeZone,
        baseEvent: OvenEvent,
    ): OvenEvent? {
        // Both parsers write into baseEvent and return that same object, or null on rejection, in
        // which case baseEvent may already hold some of the parsed fields.
        val event = if (uri.query != null) {
            createEventFromQueryUrl(context, uri, defaultDateTimeZone, baseEvent)
        } else {
            createEventFromJsonUrl(context, uri, defaultDateTimeZone, baseEvent)
        }
        return event
    }

    /**
     * Convenience overload that first builds a default base event with calendarId 0, not local,
     * starting at the next whole hour.
     */
    fun createInitialEventFromURL(
        context: Context,
        uri: Uri,
        defaultTimeZone: DateTimeZone,
        creator: LocalUser,
    ): OvenEvent? {
        val baseEvent = createInitialEvent(context, 0L, getDefaultInitialStartAt(), false, creator)
        return createInitialEventFromURL(context, uri, defaultTimeZone, baseEvent)
    }

    /**
     * Returns the calendar's last used label id, or when none is stored (-1) the id of its first
     * label, or 0 if the calendar has no labels.
     */
    fun getInitialLabelId(context: Context, calendarId: Long): Long {
        val entryPoint = getEntryPoint(context)
        var labelId = entryPoint.userFlagsStateProvider().get()
            .getLastUsedLabelId(calendarId)
        if (labelId == -1L) {
            // blockingGet waits on the label query, so this call blocks the calling thread until
            // the labels are loaded.
            val labels = entryPoint.labelRepository().loadByCalendarId(calendarId).blockingGet()
            labelId = if (labels.isNotEmpty()) labels[0].id else 0
        }

        return labelId
    }

    /**
     * Like createInitialEvent but with an explicit all-day flag instead of the user's last used
     * one.
     */
    fun createInitialEventWithAttend(
        context: Context,
        calendarId: Long,
        startAt: Long,
        isLocal: Boolean,
        allDay: Boolean,
        realUser: LocalUser,
    ): OvenEvent {
        val eventBase =
            createBaseEvent(context, calendarId, startAt, isLocal, allDay, realUser)

        if (!isLocal) {
            // Attach user attendee for Oven event.
            eventBase.setRealUserAttendee(realUser.id)
        }
        return eventBase
    }

    /**
     * Builds an event from an ad's event URL; a calendarId of -20L is first resolved to a concrete
     * target, and any other id is used as given.
     */
    fun createInitialEventForAd(
        context: Context,
        calendarId: Long,
        eventUrl: String,
        realUser: LocalUser,
    ): OvenEvent? {
        val entryPoint = getEntryPoint(context)

        // Because && binds tighter than ||, the local calendar (-10L) is chosen when the last
        // created type was local and a writable local calendar exists, or when there is no
        // writable oven calendar at all.
        val realCalendarId: Long = when (calendarId) {
            -20L -> if (entryPoint.userFlagsStateProvider().get()
                    .isLocalLastCreatedCalendarType() && !entryPoint.mergedCalendarModel()
                    .loadWritableLocalCalendars().isEmpty() || entryPoint.mergedCalendarModel()
                    .loadWritableOvenCalendars().isEmpty()
            ) {
                // Use local calendar.
                -10L
            } else {
                // Use oven calendar.
                entryPoint.ovenCalendarRepository().displayLastUsedCalendarId
            }

            else -> calendarId
        }

        // The local flag follows from the resolved id, so -10L yields a local base event without
        // attendee and any other id yields an online one.
        val baseEvent = createInitialEvent(
            context, realCalendarId, getDefaultInitialStartAt(),
            realCalendarId == -10L, realUser
        )

        return createInitialEventFromURL(
            context, Uri.parse(eventUrl),
            entryPoint.dateTimeZoneProvider().get(), baseEvent
        )
    }

    /**
     * Parses the path-embedded payload: decoded text must be a JSON object with category "c" equal
     * to 1 or 2 and a non-empty title "t"; the other keys are optional.
     */
    private fun createEventFromJsonUrl(
        context: Context,
        uri: Uri,
        defaultTimeZone: DateTimeZone,
        baseEvent: OvenEvent,
    ): OvenEvent? {
        val json = getEventPayloadFromUri(context, uri)
        if (json == null) {
            Timber.tag("plugin").e("unsupported URL: %s", uri.toString())
            return null
        }

        val event = baseEvent

        try {
            // GzipBase64Codec.decodeBase64URL turns the path segment into JSON text; its
            // UnsupportedEncodingException and ZipException are caught below and give null.
            val rawJson = GzipBase64Codec.decodeBase64URL(json)
            val _object = JSONObject(rawJson)
            event.category = _object.getInt("c")
            if (event.category != 2 && event.category != 1) {
                throw IllegalArgumentException("invalid category")
            }

            // Times, time zones and reminders are read only for category 1; a category 2 payload
            // keeps the base event's times and reminders.
            if (event.category == 1) {
                event.allDay = _object.getBoolean("a")

                // For category 1, "a", "s" and "e" are required: a missing key throws
                // JSONException and an unparseable date throws IllegalArgumentException, and both
                // end in null.
                event.startAt = parseDateTime(_object.getString("s")).millis
                event.endAt = parseDateTime(_object.getString("e")).millis

                if (event.allDay) {
                    event.setStartTimezone(DateTimeZone.UTC)
                    event.setEndTimezone(DateTimeZone.UTC)
                } else {
                    // A missing or JSON-null "st" or "et" falls back to the caller's default zone;
                    // an unknown zone id makes DateTimeZone.forID throw IllegalArgumentException.
                    val startTimeZone = if (_object.isNull("st")) {
                        defaultTimeZone
                    } else {
                        DateTimeZone.forID(_object.getString("st"))
                    }
                    event.setStartTimezone(startTimeZone)

                    val endTimeZone = if (_object.isNull("et")) {
                        defaultTimeZone
                    } else {
                        DateTimeZone.forID(_object.getString("et"))
                    }
                    event.setEndTimezone(endTimeZone)
                }

                // Reminders are taken from the user's last used set for timed or all-day events,
                // matching the all-day flag just parsed.
                val lastUsedReminders = getEntryPoint(context).userFlagsStateProvider()
                    .get().getLastUsedReminders(event.allDay)
                event.remindersList = lastUsedReminders
            }

            val rawTitle = _object.getString("t")
            if (rawTitle.isNullOrEmpty()) throw IllegalArgumentException("invalid title")

            val resources = context.resources
            // Text fields are cut to maximum lengths read from integer resources: with a limit of
            // 100, a 150-character title keeps its first 100 characters.
            event.title = rawTitle.substring(
                0,
                rawTitle.length.coerceAtMost(resources.getInteger(Integer.event_title_max_length))
            )

            if (!_object.isNull("n")) {
                val note = _object.getString("n")
                event.note = note.substring(
                    0,
                    note.length.coerceAtMost(resources.getInteger(Integer.event_note_max_length))
                )
            }

            if (!_object.isNull("l")) {
                val location = _object.getString("l")
                event.location = location.substring(
                    0,
                    location.length.coerceAtMost(resources.getInteger(Integer.event_location_max_length))
                )
            }
            // Coordinates are set only when both "la" and "lo" are present; a single one is
            // ignored.
            if (!_object.isNull("la") && !_object.isNull("lo")) {
                event.locationLat = _object.getDouble("la")
                event.locationLon = _object.getDouble("lo")
            }

            if (!_object.isNull("u")) {
                val url = _object.getString("u")
                event.url = url.substring(
                    0,
                    url.length.coerceAtMost(resources.getInteger(Integer.event_url_max_length))
                )
            }

            // "cl" is a one-row CSV string; an empty parse result leaves the base event's
            // checklist untouched.
            if (!_object.isNull("cl")) {
                val csvString = _object.getString("cl")
                val checkListItems = parseCheckListItems(csvString)
                if (checkListItems.isNotEmpty()) {
                    event.setCheckListItems(checkListItems)
                }
            }

            if (!_object.isNull("cu")) {
                event.setPluginCountUrl(_object.getString("cu"))
            }

            // Every handled failure below is logged under the "plugin" tag and the method returns
            // null.
            return event
        } catch (e: JSONException) {
            Timber.tag("plugin").e(e)
        } catch (e: IllegalArgumentException) {
            Timber.tag("plugin").e(e)
        } catch (e: UnsupportedEncodingException) {
            Timber.tag("plugin").e(e)
        } catch (e: ZipException) {
            Timber.tag("plugin").e(e)
        }
        return null
    }

    private fun getEventPayloadFromUri(context: Context, uri: Uri): String? {
        // Segment counts must match exactly, so an extra trailing segment such as
        // /events/new/<payload>/x is rejected.
        if ("timetree" == uri.scheme
            && "events" == uri.host && 2 == uri.pathSegments.size && "new" == uri.pathSegments[0]
        ) {
            return uri.pathSegments[1]
        } else if ("https" == uri.scheme
            && context.getString(AppStrings.custom_scheme_web_short) == uri.host && 2 == uri.pathSegments.size && "ne" == uri.pathSegments[0]
        ) {
            return uri.pathSegments[1]
        } else if ("https" == uri.scheme
            && context.getString(AppStrings.custom_scheme_web) == uri.host && 3 == uri.pathSegments.size && "events" == uri.pathSegments[0] && "new" == uri.pathSegments[1]
        ) {
            return uri.pathSegments[2]
        }

        return null
    }

    /**
     * Parses the query-string form; category is required, and for category 1 start_at and end_at
     * are required too, while the other parameters are optional.
     */
    private fun createEventFromQueryUrl(
        context: Context,
        uri: Uri,
        defaultDateTimeZone: DateTimeZone,
        baseEvent: OvenEvent,
    ): OvenEvent? {
        val event = baseEvent
        try {
            val categoryParam = uri.getQueryParameter("category")
            // A missing category returns null at once, without logging; a non-numeric one throws
            // NumberFormatException, which is an IllegalArgumentException and is caught below.
            if (categoryParam != null) {
                event.category = categoryParam.toInt()
            } else {
                return null
            }

            if (event.category == 1) {
                val startAtParam = uri.getQueryParameter("start_at")
                val endAtParam = uri.getQueryParameter("end_at")

                if (startAtParam == null || endAtParam == null) {
                    throw IllegalArgumentException("invalid startAt or invalid endAt")
                }

                event.startAt = parseDateTime(startAtParam).millis
                event.endAt = parseDateTime(endAtParam).millis
                // getBooleanQueryParameter treats "false" and "0", in any case, as false and any
                // other value as true; an absent parameter gives false.
                event.allDay = uri.getBooleanQueryParameter("all_day", false)

                if (event.allDay) {
                    event.setStartTimezone(DateTimeZone.UTC)
                    event.setEndTimezone(DateTimeZone.UTC)
                } else {
                    // An absent or empty zone parameter uses the default zone; an unknown zone id
                    // throws and the whole URL is rejected.
                    val startTimeZone =
                        uri.getQueryParameter("start_timezone").let { tzParam ->
                            if (tzParam.isNullOrEmpty()) {
                                defaultDateTimeZone
                            } else {
                                DateTimeZone.forID(tzParam)
                            }
                        }
                    event.setStartTimezone(startTimeZone)

                    val endTimeZone =
                        uri.getQueryParameter("end_timezone").let { tzParam ->
                            if (tzParam.isNullOrEmpty()) {
                                defaultDateTimeZone
                            } else {
                                DateTimeZone.forID(tzParam)
                            }
                        }
                    event.setEndTimezone(endTimeZone)
                }

                val lastUsedReminders = getEntryPoint(context).userFlagsStateProvider()
                    .get().getLastUsedReminders(event.allDay)
                event.remindersList = lastUsedReminders
            }

            val title = uri.getQueryParameter("title")
            if (title == null || title.isEmpty()) {
                throw IllegalArgumentException("invalid title")
            }

            // The optional text parameters are passed to SpannableTextUtils.safeSubstring with the
            // same resource-based limits used by the JSON path.
            event.title = SpannableTextUtils.safeSubstring(title, context.resources.getInteger(Integer.event_title_max_length))
            event.location = SpannableTextUtils.safeSubstring(
                uri.getQueryParameter("location"), context.resources.getInteger(Integer.event_location_max_length))
            event.url = SpannableTextUtils.safeSubstring(
                uri.getQueryParameter("url"), context.resources.getInteger(Integer.event_url_max_length))
            event.note = SpannableTextUtils.safeSubstring(
                uri.getQueryParameter("note"), context.resources.getInteger(Integer.event_note_max_length))

            val locationLatParam = uri.getQueryParameter("location_lat")
            val locationLonParam = uri.getQueryParameter("location_lon")
            // Both coordinates must be non-empty before parsing; a non-numeric value throws
            // NumberFormatException and rejects the URL.
            if (locationLatParam.isNotNullAndNotEmpty() && locationLonParam.isNotNullAndNotEmpty()) {
                event.locationLat = locationLatParam!!.toDouble()
                event.locationLon = locationLonParam!!.toDouble()
            }

            // A missing checklist parameter yields an empty list and so leaves the checklist
            // unchanged.
            val csvString = uri.getQueryParameter("checklist")
            val checkListItems = parseCheckListItems(csvString)
            if (checkListItems.isNotEmpty()) {
                event.setCheckListItems(checkListItems)
            }

            // count_url is passed as read, null included, when the parameter is absent.
            event.setPluginCountUrl(uri.getQueryParameter("count_url"))

            return event
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
        return null
    }

    /**
     * Turns one CSV row into unchecked checklist items; empty input, more or fewer than one
     * record, or any parse failure yields an empty list.
     */
    private fun parseCheckListItems(csvString: String?): List<OvenCheckListItem> {
        try {
            if (csvString.isNullOrEmpty()) {
                return emptyList()
            }

            val inputStream = ByteArrayInputStream(csvString.toByteArray(StandardCharsets.UTF_8))
            // CSVFormat.DEFAULT keeps a quoted field with an embedded newline inside one record,
            // so "a\nb" in quotes does not count as a second row.
            val parse = CSVFormat.DEFAULT.parse(InputStreamReader(inputStream))
            val parseRecords = parse.records
            if (parseRecords.size != 1) {
                Timber.e("row count must be 1. row count: %s", parseRecords.size)
                return emptyList()
            }

            // Each field has newlines replaced by spaces and is trimmed, blank fields are dropped,
            // and at most 99 remain: Milk, Eggs ,"" gives the items Milk and Eggs.
            val checkListItems = parseRecords[0]
                .mapNotNull { it?.replace("\n", " ")?.trim() }
                .filter { it.isNotEmpty() }
                .take(99)
                .map { title -> OvenCheckListItem(title, false) }

            return checkListItems
        } catch (e: Throwable) {
            Timber.e(e)
            return emptyList()
        }
    }

    /**
     * Tries Joda's lenient ISO parser first, then the compact form yyyyMMdd'T'HHmmssZ; if both
     * fail, the second IllegalArgumentException reaches the caller.
     */
    private fun parseDateTime(text: String): DateTime {
        try {
            return DateTime.parse(text)
        } catch (e: IllegalArgumentException) {
            return DateTime.parse(text, ISODateTimeFormat.basicDateTimeNoMillis())
        }
    }

    /**
     * Base event whose all-day flag comes from the user's last used choice; online calendars also
     * get the real user attached as attendee.
     */
    private fun createInitialEvent(
        context: Context, calendarId: Long, startAt: Long, isLocal: Boolean,
        realUser: LocalUser,
    ): OvenEvent {
        val entryPoint = getEntryPoint(context)
        val lastUsedAllDay = entryPoint.userFlagsStateProvider().get()
            .getLastUsedAllDay()
        val baseEvent = createBaseEvent(
            context, calendarId, startAt, isLocal,
            lastUsedAllDay, realUser
        )
        if (!isLocal) {
            // Attach user attendee of Oven event.
            baseEvent.setRealUserAttendee(realUser.id)
        }
        return baseEvent
    }

    /**
     * Fills every field a new event needs, with the branch chosen by isLocalCalendar; the attendee
     * is added by the callers, not here.
     */
    private fun createBaseEvent(
        context: Context,
        calendarId: Long,
        initialStartAt: Long,
        isLocalCalendar: Boolean,
        allDay: Boolean,
        realUser: LocalUser,
    ): OvenEvent {
        val entryPoint = getEntryPoint(context)
        val userId = realUser.id

        val event = OvenEvent()
        // Local events keep the fixed calendarId -10L and point at the last used local calendar
        // instead; they get no id, category or label here.
        if (isLocalCalendar) {
            // This is the local calendar event, not an online calendar event.
            event.calendarId = -10L
            val lastUsedCalendarId = entryPoint.localCalendarModel().lastUsedCalendarId
            event.localCalendarId = lastUsedCalendarId
            val importableCalendarModel = entryPoint.importableCalendarModel()
            val importableCalendar =
                importableCalendarModel.load(lastUsedCalendarId)
            if (importableCalendar != null) {
                event.localCalendarColor = importableCalendar.color
            }
        } else {
            // This is the online calendar event, not a local calendar event.
            event.calendarId = calendarId
            // Online events get a new id, category 1 and the initial label for the calendar.
            event.createId()
            event.category = 1
            event.labelId = getInitialLabelId(context, calendarId)
        }
        event.title = ""

        event.imported = false

        event.authorId = userId
        event.setAuthorTypeEnum(ShareTarget.USER)

        event.allDay = allDay
        // All-day events start and end at the same UTC midnight computed from initialStartAt, so
        // they span a single day.
        if (event.allDay) {
            val atUTCMidnightAdjust =
                TimeTreeDateUtils.getMillisAtUTCMidnight(context, initialStartAt)
            event.startAt = atUTCMidnightAdjust
            event.endAt = atUTCMidnightAdjust
            event.startTimezone = DateTimeZone.UTC.id
            event.endTimezone = DateTimeZone.UTC.id
        } else {
            val timeZoneDateTimeZone = entryPoint.dateTimeZoneProvider().get()
            event.startAt = initialStartAt
            // Timed events last one hour in the current zone: a start at 15:00 gives an end at
            // 16:00.
            event.endAt = initialStartAt + TimeUnit.HOURS.toMillis(1L)
            event.setStartTimezone(timeZoneDateTimeZone)
            event.setEndTimezone(timeZoneDateTimeZone)
        }

        val alarms =
            entryPoint.userFlagsStateProvider().get().getLastUsedReminders(event.allDay)
        event.remindersList = alarms

        // Recurrence is stored as the text "[]", while location, url and note start as empty
        // strings rather than null.
        event.recurrences = "[]"
        event.location = ""
        event.url = ""
        event.note = ""
        val now = System.currentTimeMillis()
        event.createdAt = now
        event.updatedAt = now

        return event
    }

    /**
     * The entry point is resolved when the Runnable is created; the repository check and any
     * inserts run only when the Runnable runs, on whatever thread runs it.
     */
    fun runnableSaveDefaultEventHistory(context: Context, calendarId: Long): Runnable {
        val entryPoint = getEntryPoint(context)
        return Runnable { saveDefaultHistoryIfMissing(entryPoint, calendarId, context) }
    }

    /**
     * Creates the preset histories only when the calendar has no history of category 1 yet, so
     * repeated runs add no duplicates.
     */
    private fun saveDefaultHistoryIfMissing(
        entryPoint: EventEntryPoint, calendarId: Long,
        context: Context,
    ) {
        // create default event histories if missing.
        val eventHistoryExists =
            entryPoint.eventHistoryRepository().exist(calendarId, 1)
        if (eventHistoryExists) return
        saveDefaultEventHistory(context, calendarId)
    }

    /**
     * Upserts a history record for the event, keyed by the id that createId derives using the
     * current zone.
     */
    fun saveEventHistory(context: Context, event: OvenEvent) {
        val entryPoint = getEntryPoint(context)
        val model = entryPoint.eventHistoryRepository()
        val history = createEventHistoryFromEvent(event, entryPoint.dateTimeZoneProvider())
        // An existing record gets the new times and a createdAt of now, so createdAt holds the
        // time of last use rather than the time of first use.
        val existing = model.loadById(history.id)
        if (existing != null) {
            existing.startAt = event.startAt
            existing.endAt = event.endAt
            existing.createdAt = System.currentTimeMillis()
            model.update(existing)
        } else {
            // Before a new insert, records above the repository's limit for this calendar and
            // category are removed.
            model.deleteOverLimit(event.calendarId, event.category)
            model.create(history)
        }
    }

    /**
     * Copies the event fields that histories keep; createdAt comes from the event's updatedAt, and
     * the id is set last with the zone from the provider.
     */
    private fun createEventHistoryFromEvent(
        event: OvenEvent,
        dateTimeZoneProvider: Provider<DateTimeZone>,
    ): EventHistory {
        val history = EventHistory()
        history.calendarId = event.calendarId
        history.category = event.category
        history.title = event.title
        history.allDay = event.allDay
        history.startAt = event.startAt
        history.endAt = event.endAt
        history.localLabelId = event.localLabelId
        history.createdAt = event.updatedAt
        history.createId(dateTimeZoneProvider.get())
        return history
    }

    /**
     * Makes an RRule consistent with the event's start and returns null when they cannot be made
     * consistent; all-day events are judged in UTC, others in startTimezone.
     */
    fun fixRecurrenceForValidRecurrences(
        recurrence: RRule,
        isAllDay: Boolean,
        startTimezone: String,
        startAt: Long,
    ): RRule? {
        val timesZone =
            if (isAllDay) DateTimeZone.UTC else DateTimeZone.forID(startTimezone)

        when (recurrence.getFreq()) {
            Frequency.WEEKLY -> {
                // Weekly rules with BYDAY are kept only when getDaysForValidRecurrence reports a
                // zero-day offset; a weekly rule without BYDAY goes straight to the UNTIL check.
                val days = recurrence.getByDay()
                if (days.size > 0) {
                    if (RecurrenceUtils.getDaysForValidRecurrence(
                            recurrence,
                            isAllDay,
                            startTimezone,
                            startAt
                        ) != 0
                    ) {
                        return null
                    }
                }
            }

            Frequency.MONTHLY -> {
                val days = recurrence.getByDay()
                if (days.size > 0) {
                    // Monthly rules with BYDAY use the ordinal of the first entry, such as 2 for
                    // the second weekday of the month, which must equal the start date's ordinal.
                    val num =
                        recurrence.getByDay().get(0).num
                    // withZoneRetainFields keeps the local wall-clock fields but moves them into
                    // UTC, so the ordinal is taken from the local calendar date of the start.
                    val date = DateTime(startAt, timesZone).withZoneRetainFields(DateTimeZone.UTC)
                    val weekdayNum =
                        date.weekdayNum
                    if (weekdayNum.num != num) {
                        return null
                    }
                    if (RecurrenceUtils.getDaysForValidRecurrence(
                            recurrence,
                            isAllDay,
                            startTimezone,
                            startAt
                        ) != 0
                    ) {
                        return null
                    }
                } else {
                    // Monthly BYMONTHDAY is replaced with the start's day of month, so a rule on
                    // the 31st for an event starting on the 15th becomes the 15th; this branch
                    // returns before the UNTIL check.
                    val byMonthDays = recurrence.getByMonthDay()
                    if (byMonthDays.isNotEmpty()) {
                        val day =
                            TimeTreeDateUtils.getDayOfMonth(startAt, timesZone)
                        recurrence.setByMonthDay(intArrayOf(day))
                        return recurrence
                    }
                }
            }

            else -> {}
        }

        // 繰り返し終了日が開始日以前の場合は null を返す
        val until = recurrence.getUntil()
        if (until != null) {
            // UNTIL is read as a plain calendar date and compared with the start's local date in
            // the chosen zone: an UNTIL equal to that date also gives null.
            val f = LocalDate.of(until.year(), until.month(), until.day())
            val z = ZoneId.of(timesZone.id)
            val y = Instant.ofEpochMilli(startAt).toLocalDate(z)
            if (f.isBefore(y) || f.isEqual(y)) {
                return null
            }
        }

        return recurrence
    }

    /**
     * Day offset between startAt and the first valid weekly occurrence; null and non-weekly rules
     * always give 0.
     */
    fun startDateOffsetForValidRecurrence(
        recurrence: RRule?,
        isAllDay: Boolean,
        startTimezone: String,
        startAt: Long,
    ): Int {
        if (recurrence != null && recurrence.getFreq() == Frequency.WEEKLY) {
            return RecurrenceUtils.getDaysForValidRecurrence(
                recurrence,
                isAllDay,
                startTimezone,
                startAt
            )
        }
        return 0
    }

    /**
     * Returns the calendar alias code: calendar_id for query URLs, or the "cid" key of the decoded
     * JSON payload.
     */
    fun getCalendarAliasCodeFromURL(context: Context, uri: Uri): String? {
        if (uri.query != null) {
            return uri.getQueryParameter("calendar_id")
        }

        val json = getEventPayloadFromUri(context, uri)
        if (json == null) return null

        try {
            val rawJson = GzipBase64Codec.decodeBase64URL(json)
            val _object = JSONObject(rawJson)
            // A payload without "cid" throws JSONException, which is logged, and null is returned.
            return _object.getString("cid")
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
        } catch (e: ZipException) {
            Timber.e(e)
        } catch (e: JSONException) {
            Timber.e(e)
        }
        return null
    }

    /**
     * One history per preset whose labelIndex exists in the calendar's labels: with six labels
     * (indices 0 to 5), Lunch (6) and Job (9) are skipped.
     */
    fun defaultEventHistory(context: Context, calendarId: Long): List<EventHistory> {
        val entryPoint = getEntryPoint(context)
        val zoneDateTime = entryPoint.dateTimeZoneProvider().get()
        val labels = entryPoint.labelRepository().loadByCalendarId(calendarId).blockingGet()
        return DefaultEventPreset.entries.mapNotNull { preset ->
            labels.getOrNull(preset.labelIndex)?.let { label ->
                createEventHistory(
                    calendarId,
                    context.getString(preset.title),
                    preset.allDay,
                    preset.startHour,
                    preset.endHour,
                    label.id,
                    zoneDateTime
                )
            }
        }
    }

    /**
     * Inserts the presets in reverse order, so Job is created first and Lunch last among those
     * kept.
     */
    private fun saveDefaultEventHistory(context: Context, calendarId: Long) {
        val registry = getEntryPoint(context).eventHistoryRepository()
        val history = defaultEventHistory(context, calendarId)
        // Only create is called, with no existence check; the check is done by
        // saveDefaultHistoryIfMissing.
        history.reversed().forEach { registry.create(it) }
    }

    private fun createEventHistory(
        calendarId: Long,
        title: String,
        allDay: Boolean,
        startHours: Int,
        endHours: Int,
        labelId: Long,
        zone: DateTimeZone,
    ): EventHistory {
        // Hours are applied to today's date in the given zone, or in UTC for all-day presets, so
        // DayOff starts and ends at UTC midnight.
        val base = DateTime(if (allDay) DateTimeZone.UTC else zone)
        // Builds localLabelId as "calendarId_labelId": calendar 12 with label 34 gives "12_34".
        val localLabelId = String.format("%s_%s", calendarId, labelId)
        return EventHistory().apply {
            this.calendarId = calendarId
            category = 1
            this.title = title
            this.allDay = allDay
            startAt = base.withTime(startHours, 0, 0, 0).millis
            endAt = base.withTime(endHours, 0, 0, 0).millis
            this.localLabelId = localLabelId
            createdAt = EVENT_HISTORY_PRESET_CREATED_AT
            createId(zone)
        }
    }

    // Fixed creation time for preset histories.
    private const val EVENT_HISTORY_PRESET_CREATED_AT = 0L

    /**
     * Suggested preset events: title is a string resource id, the hours are in the 24-hour clock
     * and labelIndex is a position in the calendar's label list, not a label id.
     */
    enum class DefaultEventPreset(
        val title: Int,
        val allDay: Boolean,
        val startHour: Int,
        val endHour: Int,
        val labelIndex: Int,
    ) {
        Lunch(StringResources.event_suggest_default_lunch, false, 12, 13, 6),
        DayOff(StringResources.event_suggest_default_holiday, true, 0, 0, 5),
        Dentist(StringResources.event_suggest_default_dentist, false, 11, 12, 2),
        Pickup(StringResources.event_suggest_default_pickup, false, 17, 18, 0),
        Job(StringResources.event_suggest_default_job, false, 17, 20, 9)
    }
}
