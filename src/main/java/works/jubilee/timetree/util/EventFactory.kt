/*
 * Builds new OvenEvent objects, either from the user's last-used settings or from a deep link
 * whose fields arrive as query parameters or as a compressed JSON payload in the path, and seeds
 * and updates EventHistory entries. A Hilt entry point is resolved once from the application
 * context and cached, and every method that needs models reaches them through getEntryPoint. Link
 * handling runs createInitialEventFromURL, then createEventFromQuery or createEventFromEncodedUrl,
 * which fill in an event from createDefaultEvent → createInitialEventWithAttend → createBaseEvent
 * and return null on malformed input. Other helpers compute next-full-hour start times, convert
 * URL hosts between Unicode and ASCII form, and shift start dates or drop recurrence rules that
 * don't match the start day.
 */
package works.jubilee.timetree.util

import android.content.Context
import android.net.Uri
import dagger.hilt.android.EntryPointAccessors
import com.google.ical.values.Frequency
import app.resource.IntegerRes
import app.resources4.StringResources
import works.jubilee.timetree.AppStringIds
import works.jubilee.timetree.attendee.authorTypeEnum
import works.jubilee.timetree.attendee.setRealUserAttendee
import works.jubilee.timetree.constant.ActorType
import works.jubilee.timetree.constant.EventKind
import works.jubilee.timetree.core.core.DigestUtils
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.db.EventHistory
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.createId
import works.jubilee.timetree.util.TimeZoneUtils.getAvailableTimeZone
import works.jubilee.timetree.db.availableTimeZone
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.model.EventHistoryModel
import works.jubilee.timetree.model.ImportableCalendarRepository
import works.jubilee.timetree.model.LabelModel
import works.jubilee.timetree.model.LocalCalendarModel
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarModel
import javax.inject.Provider
import org.apache.commons.csv.CSVFormat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.base.BaseDateTime
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.IOException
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
import org.threeten.bp.LocalDate as ThreeTenLocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

object EventFactory {

    /**
     * The createdAt value given to every preset suggestion history built by createEventHistory.
     * Histories saved from real events instead take createdAt from the event's updatedAt, or from
     * the current time when they are refreshed.
     */
    private const val EVENT_HISTORY_PRESET_CREATED_AT = 0L

    /**
     * Filled lazily on the first getEntryPoint call and never cleared, so later calls reuse the
     * same accessor.
     */
    private var entryPointInstance: EntryPoint? = null

    /**
     * A Kotlin object cannot receive constructor injection, so it pulls its bindings from the
     * application component through this Hilt entry point.
     */
    interface EntryPoint {

        /**
         * Wrapped in Provider so callers read the zone at use time through get(), not when the
         * entry point is created.
         */
        fun dateTimeZoneProvider(): Provider<DateTimeZone>

        fun eventHistoryModel(): EventHistoryModel

        fun importableCalendarRepository(): ImportableCalendarRepository

        fun labelModel(): LabelModel

        fun localeManager(): LocaleManager

        fun localCalendarModel(): LocalCalendarModel

        fun mergedCalendarModel(): MergedCalendarModel

        fun ovenCalendarModel(): OvenCalendarModel

        fun userFlagsStateProvider(): Provider<UserFlagsState>
    }

    /**
     * Resolves from the application context so the cached accessor holds no reference to an
     * Activity; the elvis throw is reached only if fromApplication left the field null.
     */
    private fun getEntryPoint(context: Context): EntryPoint {
        if (entryPointInstance == null) {
            val appContext = context.applicationContext
            entryPointInstance = EntryPointAccessors.fromApplication(appContext, EntryPoint::class.java)
        }
        return entryPointInstance
                ?: throw UninitializedPropertyAccessException("entryPointInstance")
    }

    private fun extractEventPayload(context: Context, uri: Uri): String? {
        return when {
            "timetree" == uri.scheme && "events" == uri.host && uri.pathSegments.size == 2 && "new" == uri.pathSegments[0] -> uri.pathSegments[1]
            "https" == uri.scheme && context.getString(AppStringIds.custom_scheme_web_short) == uri.host && uri.pathSegments.size == 2 && "ne" == uri.pathSegments[0] -> uri.pathSegments[1]
            "https" == uri.scheme && context.getString(AppStringIds.custom_scheme_web) == uri.host && uri.pathSegments.size == 3 && "events" == uri.pathSegments[0] && "new" == uri.pathSegments[1] -> uri.pathSegments[2]
            else -> null
        }
    }

    /**
     * A convenience overload that builds a non-local default event with calendar id 0 and the next
     * full hour as its start, then applies the link to it.
     */
    fun createInitialEventFromURL(context: Context, uri: Uri, defaultTimeZone: DateTimeZone, creator: LocalUser): OvenEvent? {
        val event = createDefaultEvent(context, 0L, getDefaultInitialStartAt(), isLocal = false, creator = creator)
        return createInitialEventFromURL(context, uri, defaultTimeZone, event)
    }

    /**
     * A link with a query part is read as named parameters; otherwise the data must be an encoded
     * payload in the path. The event passed in is changed in place and returned, or null comes
     * back when parsing fails.
     */
    fun createInitialEventFromURL(context: Context, uri: Uri, defaultTimeZone: DateTimeZone, event: OvenEvent): OvenEvent? {
        return if (uri.query != null) {
            createEventFromQuery(context, uri, defaultTimeZone, event)
        } else {
            createEventFromEncodedUrl(context, uri, defaultTimeZone, event)
        }
    }

    /**
     * 広告PJ用の方法
     */
    fun createInitialEventForAd(context: Context, calendarId: Long, eventDeepLink: String, creator: LocalUser): OvenEvent? {
        val entryPoint = getEntryPoint(context)

        // -20: pick the calendar automatically, -10: local calendar
        val cid = if (calendarId == -20L) {
            // && binds tighter than ||, so the local calendar is chosen when the last created
            // calendar was local and a writable local calendar exists, or when there is no
            // writable Oven calendar at all. Otherwise the last displayed Oven calendar id is
            // used.
            if (entryPoint.userFlagsStateProvider().get().isLocalLastCreatedCalendarType() && entryPoint.mergedCalendarModel().loadWritableLocalCalendars().size > 0 || entryPoint.mergedCalendarModel().loadWritableOvenCalendars().size == 0) {
                -10L
            } else {
                entryPoint.ovenCalendarModel().displayLastUsedCalendarId
            }
        } else {
            calendarId
        }
        // isLocal is true both when the caller passes -10 directly and when the automatic choice
        // above resolves to it.
        val isLocal = cid == -10L
        val initialStartAt = getDefaultInitialStartAt()

        val event = createDefaultEvent(context, cid, initialStartAt, isLocal, creator)
        val uri = Uri.parse(eventDeepLink)

        // This zone is applied only to start or end zones the link leaves out.
        val defaultDateTimeZone = entryPoint.dateTimeZoneProvider().get()

        return createInitialEventFromURL(context, uri, defaultDateTimeZone, event)
    }

    /**
     * Returns the next full hour in the device's default zone; for example 14:37 becomes
     * 15:00:00.000. At 23:20, Calendar.add rolls over to 00:00 on the following day.
     */
    fun getDefaultInitialStartAt(): Long {
        val c = Calendar.getInstance()
        c.add(Calendar.HOUR_OF_DAY, 1)
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        return c.timeInMillis
    }

    /**
     * Places the start at the next full hour on the given date, read on the event-zone clock. At
     * 22:10 this gives 23:00 on that date. From 23:00 on, the hour stays at 23, because
     * withTime(24, …) would be rejected and rolling over would leave the requested date.
     */
    @JvmStatic
    fun getInitialStartAtInCurrentTimeZone(context: Context, date: LocalDate): Long {
        val eventTimezone = getEntryPoint(context).dateTimeZoneProvider().get()

        // Converting to the event zone makes hourOfDay the wall-clock hour there rather than in
        // the device zone.
        val now = DateTime.now().withZone(eventTimezone)

        val hour = now.hourOfDay
        val addHour = if (hour < 23) 1 else 0

        return now.withDate(date).withTime(hour + addHour, 0, 0, 0).millis
    }

    /**
     * When DateTimeUtils reports that the selected date shares the displayed date's view (the same
     * monthly grid, or the same week position for firstDayOfWeek), the start goes on the selected
     * date; otherwise it goes on the displayed date. Both cases use the next-full-hour rule.
     */
    fun getInitialStartAtInCurrentTimeZoneForCalendarView(context: Context, displayDate: LocalDate, selectedDate: LocalDate, firstDayOfWeek: Int, isMonthly: Boolean): Long {
        return when {
            isMonthly -> if (DateTimeUtils.isInSameMonthlyView(displayDate, selectedDate, firstDayOfWeek)) {
                getInitialStartAtInCurrentTimeZone(context, selectedDate)
            } else {
                getInitialStartAtInCurrentTimeZone(context, displayDate)
            }
            else -> if (DateTimeUtils.getWeekPosition(displayDate, firstDayOfWeek) == DateTimeUtils.getWeekPosition(selectedDate, firstDayOfWeek)) {
                getInitialStartAtInCurrentTimeZone(context, selectedDate)
            } else {
                getInitialStartAtInCurrentTimeZone(context, displayDate)
            }
        }
    }

    /**
     * The same next-full-hour rule for ThreeTen types, with 23 kept as is. The day of month is set
     * last, so if now is the 31st and the target month has 30 days, the clamp that withMonth
     * applies along the way is overwritten by withDayOfMonth.
     */
    fun getInitialStartAtInCurrentTimeZone(date: ThreeTenLocalDate, zoneId: ZoneId): Long {
        val now = LocalDateTime.now(zoneId)
        val hour = now.hour
        val addHour = if (hour < 23) 1 else 0
        val nextHour = hour + addHour

        val initialDateTime = now.withYear(date.year)
                .withMonth(date.monthValue)
                .withDayOfMonth(date.dayOfMonth)
                .withHour(nextHour)
                .withMinute(0)
                .withSecond(0)
                .withNano(0)

        return initialDateTime.millisInUTC
    }

    /**
     * Prefers the label last used in this calendar; -1 means none was recorded. It then falls back
     * to the calendar's first label, or to 0 when the calendar has no labels.
     */
    fun getInitialLabelId(context: Context, calendarId: Long): Long {

        val entryPoint = getEntryPoint(context)

        val labelId = entryPoint
                .userFlagsStateProvider().get()
                .getLastUsedLabelId(calendarId)

        if (labelId == -1L) {
            val labels = entryPoint.labelModel().load(calendarId)
            return if (labels.size > 0) {
                labels[0].id
            } else {
                0
            }

        }

        return labelId
    }

    /**
     * The all-day flag is copied from the user's last choice before the base event is built.
     */
    private fun createDefaultEvent(context: Context, calendarId: Long, initialStartAt: Long, isLocal: Boolean, creator: LocalUser): OvenEvent {
        val entryPoint = getEntryPoint(context)
        val isAllDay = entryPoint.userFlagsStateProvider().get().getLastUsedAllDay()
        return createInitialEventWithAttend(context, calendarId, initialStartAt, isLocal, isAllDay, creator)
    }

    /**
     * Only non-local events get the creator added as an attendee; local events skip this step.
     */
    fun createInitialEventWithAttend(context: Context, calendarId: Long, initialStartAt: Long, local: Boolean, allDay: Boolean, creator: LocalUser): OvenEvent {
        val event = createBaseEvent(context, calendarId, initialStartAt, local, allDay, creator)

        if (!local) {
            event.setRealUserAttendee(creator.id)
        }

        return event
    }

    private fun createBaseEvent(context: Context, calendarId: Long, initialStartAt: Long, isLocal: Boolean, isAllDay: Boolean, creator: LocalUser): OvenEvent {
        val entryPoint = getEntryPoint(context)
        val event = OvenEvent()
        val creatorId = creator.id

        // In the local branch the calendarId argument is ignored: the event gets -10 and takes its
        // local calendar and colour from the last-used local calendar. The colour is set only if
        // the repository finds that calendar.
        if (isLocal) {
            // -10: local calendar
            event.setCalendarId(-10L)
            val localCalendarId: Long = entryPoint.localCalendarModel().lastUsedCalendarId
            event.localCalendarId = localCalendarId

            val calendar = entryPoint.importableCalendarRepository().load(localCalendarId)
            if (calendar != null) {
                event.localCalendarColor = calendar.color
            }
        } else {
            event.setCalendarId(calendarId)
            // Only shared events get a generated id, category 1 and an initial label; local events
            // keep OvenEvent's defaults for these.
            event.createId()
            event.category = 1
            event.labelId = getInitialLabelId(context, calendarId)
        }

        // common
        event.title = ""
        event.imported = false
        event.authorId = creatorId
        event.authorTypeEnum = ActorType.USER

        event.allDay = isAllDay

        // An all-day event starts and ends on the same UTC-midnight millis with UTC zones. A timed
        // event lasts one hour in the provider's zone; for example, a 15:00 start ends at 16:00.
        if (event.allDay) {

            val allDayMillis = DateTimeUtils.getMillisAtUTCMidnight(context, initialStartAt)

            event.startAt = allDayMillis
            event.endAt = allDayMillis

            val timeZone = DateTimeZone.UTC

            event.setStartTimezone(timeZone.id)
            event.setEndTimezone(timeZone.id)
        } else {
            val timeZone = entryPoint.dateTimeZoneProvider().get()

            event.startAt = initialStartAt
            event.endAt = initialStartAt + TimeUnit.HOURS.toMillis(1)

            event.setStartTimezone(timeZone)
            event.setEndTimezone(timeZone)
        }

        // Reminders depend on the all-day flag, so they can only be read after allDay is set.
        event.remindersList = entryPoint.userFlagsStateProvider().get().getLastUsedReminders(event.allDay)

        // The recurrences field holds a JSON array string; "[]" means no recurrence, unlike the
        // null that child events get.
        event.recurrences = "[]"
        event.location = ""
        event.url = ""
        event.note = ""

        // createdAt and updatedAt share a single timestamp, so a fresh event shows no edit.
        val now = System.currentTimeMillis()
        event.updatedAt = now
        event.createdAt = now

        return event
    }

    /**
     * Returns DigestUtils.md5 of the source text; a null source throws at the !! before any
     * hashing.
     */
    fun createEventIdFromSource(source: String?): String? {
        return DigestUtils.md5(source!!)
    }

    /**
     * Builds a child occurrence from OvenEvent.obtain(parentEvent) with a new id and the parent's
     * duration. For example, a parent running 10:00–11:30 has a 90-minute delta, so a child
     * starting at 14:00 ends at 15:30. Clearing recurrences stops the child from recurring itself.
     */
    fun createInitialChildEvent(parentEvent: OvenEvent, initialStartAt: Long): OvenEvent {
        val event = OvenEvent.obtain(parentEvent)
        event.createId()

        val delta = parentEvent.endAt - parentEvent.startAt

        event.startAt = initialStartAt
        event.endAt = initialStartAt + delta
        event.parentId = parentEvent.id
        event.recurrences = null

        if (parentEvent.type == EventKind.BIRTHDAY_PARENT) {
            event.type = EventKind.BIRTHDAY_CHILD
        }

        return event
    }

    /**
     * A missing category returns null without logging. A non-numeric category, an unknown zone id
     * from DateTimeZone.forID, or a bad date or coordinate all throw IllegalArgumentException
     * (NumberFormatException is a subclass), which is logged and turned into null. Unlike the
     * encoded path, any integer category is accepted here.
     */
    private fun createEventFromQuery(context: Context, uri: Uri, defaultDateTimeZone: DateTimeZone, event: OvenEvent): OvenEvent? {
        return try {

            val queryParameter = uri.getQueryParameter("category") ?: return null

            event.category = queryParameter.toInt()

            // Only category 1 carries times. For other categories the start, end, zones and
            // reminders of the default event are kept.
            if (event.category == 1) {
                val startAtText = uri.getQueryParameter("start_at")
                val endAtText = uri.getQueryParameter("end_at")
                if (startAtText == null || endAtText == null) {
                    throw IllegalArgumentException("invalid startAt or invalid endAt")
                }

                event.startAt = parseDateTime(startAtText).millis
                event.endAt = parseDateTime(endAtText).millis

                // getBooleanQueryParameter gives false when the parameter is absent or is "false"
                // or "0", and true for any other value.
                event.allDay = uri.getBooleanQueryParameter("all_day", false)

                if (event.allDay) {
                    val timeZone = DateTimeZone.UTC

                    event.setStartTimezone(timeZone)
                    event.setEndTimezone(timeZone)
                } else {
                    val startTimeZoneId = uri.getQueryParameter("start_timezone")
                    // An absent or empty zone parameter falls back to the caller's default zone
                    // rather than failing.
                    val startTimeZone = if (startTimeZoneId == null || startTimeZoneId.isEmpty()) {
                        defaultDateTimeZone
                    } else {
                        DateTimeZone.forID(startTimeZoneId)
                    }

                    val endTimeZoneId = uri.getQueryParameter("end_timezone")
                    val endTimezone = if (endTimeZoneId == null || endTimeZoneId.isEmpty()) {
                        defaultDateTimeZone
                    } else {
                        DateTimeZone.forID(endTimeZoneId)
                    }

                    event.setStartTimezone(startTimeZone)
                    event.setEndTimezone(endTimezone)
                }

                event.remindersList = getEntryPoint(context).userFlagsStateProvider().get().getLastUsedReminders(event.allDay)
            }

            val titleText = uri.getQueryParameter("title")
            // An empty or missing title makes the link invalid even when every other field parsed.
            if (titleText.isNullOrEmpty()) {
                throw IllegalArgumentException("invalid title")
            }
            // Each text field is cut to the maximum length held in integer resources;
            // safeSubstring receives null as is when a parameter is absent.
            event.title = SpannableTextUtils.safeSubstring(titleText, context.resources.getInteger(IntegerRes.event_title_max_length))
            event.location = SpannableTextUtils.safeSubstring(uri.getQueryParameter("location"), context.resources.getInteger(IntegerRes.event_location_max_length))
            event.url = SpannableTextUtils.safeSubstring(uri.getQueryParameter("url"), context.resources.getInteger(IntegerRes.event_url_max_length))
            event.note = SpannableTextUtils.safeSubstring(uri.getQueryParameter("note"), context.resources.getInteger(IntegerRes.event_note_max_length))

            val locationLatText = uri.getQueryParameter("location_lat")
            val locationLonText = uri.getQueryParameter("location_lon")

            // locLat か、 locLon のどちらかだけが指定される可能性もある
            if (locationLatText.isNotNullAndNotEmpty() && locationLonText.isNotNullAndNotEmpty()) {
                event.locationLat = locationLatText?.toDouble() ?: 0.0
                event.locationLon = locationLonText?.toDouble() ?: 0.0
            }

            val checkListText = uri.getQueryParameter("checklist")
            val checkList = parseCheckList(checkListText)
            if (checkList.isNotEmpty()) {
                event.setCheckListItems(checkList)
            }

            // count_url is stored as given, with no length limit.
            event.pluginCountUrl = uri.getQueryParameter("count_url")

            event // return

        } catch (e: IllegalArgumentException) {
            Timber.e(e)

            null
        }
    }

    /**
     * Field keys in the decoded JSON: c category, a all-day flag, s and e start and end, st and et
     * zones, t title, n note, l location, la and lo coordinates, u URL, cl checklist CSV, cu count
     * URL. Errors from decoding, JSON access, require or date and zone parsing are logged under
     * the "plugin" tag and give null.
     */
    private fun createEventFromEncodedUrl(context: Context, uri: Uri, defaultTimeZone: DateTimeZone, event: OvenEvent): OvenEvent? {

        val payload = extractEventPayload(context, uri)

        if (payload == null) {
            Timber.tag("plugin").e("unsupported URL: %s", uri.toString())
            return null
        }

        return try {

            val json = JSONObject(GzipBase64Decoder.decodeBase64URL(payload))

            event.category = json.getInt("c")

            // Unlike the query path, only categories 1 and 2 are accepted here.
            require(event.category == 1 || event.category == 2) { "invalid category" }

            if (event.category == 1) {
                event.allDay = json.getBoolean("a")
                event.startAt = parseDateTime(json.getString("s")).millis
                event.endAt = parseDateTime(json.getString("e")).millis

                if (event.allDay) {
                    val timeZone = DateTimeZone.UTC
                    event.setStartTimezone(timeZone)
                    event.setEndTimezone(timeZone)
                } else {
                    // JSONObject.isNull is true for both a missing key and an explicit null, so
                    // either case uses the default zone.
                    val startTimeZone = if (json.isNull("st")) defaultTimeZone else DateTimeZone.forID(json.getString("st"))
                    val endTimeZone = if (json.isNull("et")) defaultTimeZone else DateTimeZone.forID(json.getString("et"))

                    event.setStartTimezone(startTimeZone)
                    event.setEndTimezone(endTimeZone)
                }

                event.remindersList = getEntryPoint(context).userFlagsStateProvider().get().getLastUsedReminders(event.allDay)
            }

            val title = json.getString("t")
            require(title.isNotEmpty()) { "invalid title" }

            val resources = context.resources
            // Each text field is cut to at most its resource limit; for example, with a limit of
            // 100, a 150-character title keeps its first 100 characters.
            event.title = title.substring(0, Math.min(title.length, resources.getInteger(IntegerRes.event_title_max_length)))

            if (!json.isNull("n")) {
                val noteText = json.getString("n")
                event.note = noteText.substring(0, Math.min(noteText.length, resources.getInteger(IntegerRes.event_note_max_length)))
            }

            if (!json.isNull("l")) {
                val locationText = json.getString("l")
                event.location = locationText.substring(0, Math.min(locationText.length, resources.getInteger(IntegerRes.event_location_max_length)))
            }

            // Coordinates are set only when both keys hold values; getDouble throws JSONException
            // on non-numeric text.
            if (!json.isNull("la") && !json.isNull("lo")) {
                event.locationLat = json.getDouble("la")
                event.locationLon = json.getDouble("lo")
            }

            if (!json.isNull("u")) {
                val urlText = json.getString("u")
                event.url = urlText.substring(0, Math.min(urlText.length, resources.getInteger(IntegerRes.event_url_max_length)))
            }

            if (!json.isNull("cl")) {
                val checkListItems = parseCheckList(json.getString("cl"))
                if (checkListItems.isNotEmpty()) {
                    event.setCheckListItems(checkListItems)
                }
            }

            if (!json.isNull("cu")) {
                event.pluginCountUrl = json.getString("cu")
            }

            event // return

        } catch (e: JSONException) {
            Timber.tag("plugin").e(e)

            null
        } catch (e: IllegalArgumentException) {
            Timber.tag("plugin").e(e)

            null
        } catch (e: UnsupportedEncodingException) {
            Timber.tag("plugin").e(e)

            null
        } catch (e: ZipException) {
            Timber.tag("plugin").e(e)

            null
        }

    }

    /**
     * Reads exactly one CSV record, and each of its fields becomes one unchecked item. For
     * example, a,"b c",,d yields a, "b c" and d, because the empty field is dropped. Input with
     * two records, such as "a,b\nc,d", is logged and gives an empty list. At most 99 items are
     * kept.
     */
    private fun parseCheckList(checkListCSV: String?): List<OvenCheckListItem> {

        if (checkListCSV.isNullOrEmpty()) {
            return emptyList()
        }

        val inStream = ByteArrayInputStream(checkListCSV.toByteArray(StandardCharsets.UTF_8))

        try {
            val inReader = InputStreamReader(inStream)

            val checkLists = CSVFormat.DEFAULT.parse(inReader).records

            if (checkLists.size != 1) {
                Timber.e("row count must be 1. row count: %s", checkLists.size)
                return emptyList()
            }

            // 改行コードを半角スペースに置換
            return checkLists[0]
                    .map { it?.replace("\n", " ")?.trim { c -> c <= ' ' } }
                    .filterNotNull()
                    .filter { it.isNotEmpty() }
                    .take(99)
                    .map { OvenCheckListItem(it, false) }

        } catch (e: IOException) {
            Timber.e(e)
            return emptyList()
        }

    }

    /**
     * Converts the host to its ASCII (xn--) form with IDN.toASCII, then rebuilds the text through
     * URL.toURI().toASCIIString(), which percent-encodes other non-ASCII characters. Characters
     * that URI forbids, such as a raw space, make toURI throw URISyntaxException. Null or empty
     * input is returned unchanged.
     */
    @Throws(MalformedURLException::class, URISyntaxException::class)
    @JvmStatic
    fun encodeURL(originalUrlText: String?): String? {
        if (originalUrlText.isNullOrEmpty()) {
            return originalUrlText
        }

        val url = URL(originalUrlText)
        val encodedUrlText = originalUrlText.replace(url.host, IDN.toASCII(url.host))
        return URL(encodedUrlText)
                .toURI()
                .toASCIIString()
    }

    @Throws(URISyntaxException::class, MalformedURLException::class, IllegalArgumentException::class)
    @JvmStatic
    fun decodeURL(encodedUrlText: String?): String? {
        if (encodedUrlText.isNullOrEmpty()) {
            return encodedUrlText
        }
        val url = URI(encodedUrlText).toURL()

        val originalUrlText = url.toString().replace(url.host, IDN.toUnicode(url.host))
        return originalUrlText
    }

    @JvmStatic
    fun getDisplayAtOnSelectDay(millis: Long, selectDayMillis: Long): Long {
        return DateTimeUtils.adjustTimeOnDay(millis, selectDayMillis)
    }

    /**
     * Tries Joda's default ISO parser first, which handles the extended form with separators. If
     * that fails, it retries the basic form without separators or milliseconds. If both fail, the
     * second IllegalArgumentException reaches the caller's catch.
     */
    private fun parseDateTime(text: String): DateTime {
        return try {
            DateTime.parse(text)
        } catch (e: IllegalArgumentException) {
            DateTime.parse(text, ISODateTimeFormat.basicDateTimeNoMillis())
        }
    }

    private fun saveDefaultHistoryIfMissing(entryPoint: EntryPoint, calendarId: Long, context: Context) {
        // Seeding is skipped when eventHistoryModel.exist reports a match for this calendar and 1,
        // the category value that createEventHistory gives every preset.
        if (entryPoint.eventHistoryModel().exist(calendarId, 1)) {
            return
        }
        saveDefaultEventHistory(context, calendarId)
    }

    private fun saveDefaultEventHistory(context: Context, calendarId: Long) {

        val entryPoint = getEntryPoint(context)

        val eventHistoryModel = entryPoint.eventHistoryModel()

        // The presets are stored in reverse enum order, so Job is created first and Lunch last.
        val histories = defaultEventHistory(context, calendarId)
                .reversed()

        for (history in histories) {
            eventHistoryModel.create(history)
        }
    }

    /**
     * The history id is derived from the event by EventHistory.createId. When a history with that
     * id already exists, only its times are refreshed and its createdAt is moved to now.
     * Otherwise, over-limit entries for the calendar and category are deleted before the new entry
     * is inserted.
     */
    fun saveEventHistory(context: Context, event: OvenEvent) {

        val entryPoint = getEntryPoint(context)
        val eventHistoryModel = entryPoint.eventHistoryModel()

        val history = createHistoryFromEvent(event, entryPoint.dateTimeZoneProvider())
        val loaded = eventHistoryModel.loadById(history.id)

        if (loaded != null) {
            loaded.startAt = event.startAt
            loaded.endAt = event.endAt
            loaded.createdAt = System.currentTimeMillis()
            eventHistoryModel.update(loaded)
        } else {
            eventHistoryModel.deleteOverLimit(event.calendarId, event.category)
            eventHistoryModel.create(history)
        }
    }

    private fun createHistoryFromEvent(event: OvenEvent, dateTimeZoneProvider: Provider<DateTimeZone>): EventHistory {
        val eventHistory = EventHistory()

        eventHistory.calendarId = event.calendarId
        eventHistory.category = event.category
        eventHistory.title = event.title
        eventHistory.allDay = event.allDay
        eventHistory.startAt = event.startAt
        eventHistory.endAt = event.endAt
        eventHistory.localLabelId = event.localLabelId

        // The saved entry is stamped with the event's last update time rather than the current
        // clock.
        eventHistory.createdAt = event.updatedAt

        eventHistory.createId(dateTimeZoneProvider.get())

        return eventHistory
    }

    /**
     * Builds one history per DefaultEventSuggestion whose labelIndex falls inside this calendar's
     * label list. For example, with six labels (indices 0–5), Lunch (6) and Job (9) are dropped,
     * and DayOff, Dentist and Pickup remain.
     */
    fun defaultEventHistory(context: Context, calendarId: Long): List<EventHistory> {
        val entryPoint = getEntryPoint(context)
        val dateTimeZone = entryPoint.dateTimeZoneProvider().get()

        val labels = entryPoint.labelModel().load(calendarId)

        return DefaultEventSuggestion.entries
                .map { suggestion ->
                    labels.getOrNull(suggestion.labelIndex)?.let { label ->
                        createEventHistory(
                                calendarId = calendarId,
                                dateTimeZone = dateTimeZone,
                                title = context.getString(suggestion.title),
                                allDay = suggestion.allDay,
                                startHour = suggestion.startHour,
                                endHour = suggestion.endHour,
                                labelId = label.id
                        )
                    }
                }
                .filterNotNull()
    }

    private fun createEventHistory(calendarId: Long, dateTimeZone: DateTimeZone, title: String, allDay: Boolean, startHour: Int, endHour: Int, labelId: Long): EventHistory {

        // Uses the current day, in UTC for all-day presets and in the given zone otherwise. DayOff
        // uses hours 0 and 0, so its start and end are the same midnight.
        val dateTime = DateTime(if (allDay) DateTimeZone.UTC else dateTimeZone)
        // Combines the calendar id and label id, so calendar 5 and label 12 give "5_12".
        val localLabelId = String.format("%s_%s", calendarId, labelId)

        return EventHistory().apply {
            this.calendarId = calendarId
            category = 1
            this.title = title
            this.allDay = allDay
            startAt = dateTime.withTime(startHour, 0, 0, 0).millis
            endAt = dateTime.withTime(endHour, 0, 0, 0).millis
            this.localLabelId = localLabelId
            createdAt = EVENT_HISTORY_PRESET_CREATED_AT
            createId(dateTimeZone)
        }
    }

    /**
     * The entry point is resolved on the calling thread now; the check and the seeding run only
     * when the returned Runnable is executed.
     */
    fun runnableSaveDefaultEventHistory(context: Context, calendarId: Long): Runnable {
        val entryPoint = getEntryPoint(context)
        return Runnable { saveDefaultHistoryIfMissing(entryPoint, calendarId, context) }
    }

    /**
     * A link is valid when the full parse into a throwaway OvenEvent succeeds, with UTC as the
     * default zone. The query path still reads reminder flags through the entry point, so a real
     * context is required.
     */
    fun isValidEventURL(context: Context, uriString: String?): Boolean {
        if (uriString != null) {
            val uri = Uri.parse(uriString)
            if (uri != null) {
                val dateTimeZone = DateTimeZone.UTC
                val event = createInitialEventFromURL(context, uri, dateTimeZone, OvenEvent())
                if (event != null) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Acts only on weekly rules. It moves start and end by the day offset from RecurrenceUtils in
     * the event's own zone (UTC for all-day events), so wall-clock times are kept; an offset of 2
     * moves a Monday 9:00–10:00 event to Wednesday 9:00–10:00.
     */
    fun fixStartDateForValidRecurrence(ovenEvent: OvenEvent) {
        val rRule = ovenEvent.rRule
        if (rRule != null && rRule.freq == Frequency.WEEKLY) {
            val diffDays: Int = RecurrenceUtils.getDaysForValidRecurrence(ovenEvent)
            if (diffDays != 0) {
                val dateTimeZone = if (ovenEvent.allDay) DateTimeZone.UTC else getAvailableTimeZone(ovenEvent.getStartTimezone())
                val newStartAt: BaseDateTime = DateTime(ovenEvent.startAt, dateTimeZone).plusDays(diffDays)
                val newEndAt: BaseDateTime = DateTime(ovenEvent.endAt, dateTimeZone).plusDays(diffDays)

                ovenEvent.startAt = newStartAt.millis
                ovenEvent.endAt = newEndAt.millis
            }
        }
    }

    /**
     * Frequency maps to 1 for weekly, 2 for monthly, 0 for any other value and -1 for null, and
     * only 1 and 2 act. A weekly rule with BYDAY is dropped, not shifted, when the start is off by
     * any days. For a monthly rule with BYMONTHDAY, that value is replaced by the start's day of
     * month; for example, a 15th start turns BYMONTHDAY=3 into 15.
     */
    fun fixRecurrenceForValidRecurrences(ovenEvent: OvenEvent) {
        val rRule = ovenEvent.getRRule() ?: return
        val frequency = rRule.freq
        val freqValue = if (frequency == null) -1 else when(frequency) {
            Frequency.WEEKLY -> 1
            Frequency.MONTHLY -> 2
            else -> 0
        }
        when (freqValue) {
            1 -> {
                if (rRule.byDay.size > 0) {
                    val daysForValidRecurrence: Int = RecurrenceUtils.getDaysForValidRecurrence(ovenEvent)
                    if (daysForValidRecurrence != 0) {
                        ovenEvent.recurrences = null
                    }
                }
            }
            2 -> {
                val byDayNum: Int = rRule.byDay.size
                if (byDayNum > 0) {
                    // withZoneRetainFields keeps the event-zone wall-clock fields, so the weekday
                    // number is the one seen in the event's own zone, not in UTC.
                    val dateTime = DateTime(ovenEvent.startAt, ovenEvent.getDateTimeZone()).withZoneRetainFields(DateTimeZone.UTC)
                    val weekdayNum = dateTime.weekdayNum
                    // The rule is dropped when the start's weekday number differs from the first
                    // BYDAY entry's number, or when RecurrenceUtils reports a day offset.
                    if (weekdayNum.num != rRule!!.byDay.get(0).num) {
                        ovenEvent.recurrences = null
                    }
                    if (RecurrenceUtils.getDaysForValidRecurrence(ovenEvent) != 0) {
                        ovenEvent.recurrences = null
                    }
                } else {
                    val byMonthDay: kotlin.IntArray = rRule.byMonthDay
                    if (byMonthDay.size > 0) {
                        rRule.byMonthDay = intArrayOf(DateTimeUtils.getDayOfMonth(ovenEvent.startAt, ovenEvent.availableTimeZone))
                        // If toIcal or putRRuleText throws, the stored rule text stays as it was.
                        try {
                            ovenEvent.putRRuleText(rRule.toIcal())
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * In query links the calendar_id parameter is returned and may be null. In encoded links the
     * payload's "cid" key is read, and a missing key raises JSONException, which gives null.
     */
    fun getCalendarAliasCodeFromURL(context: Context, uri: Uri): String? {
        if (uri.query != null) {
            return uri.getQueryParameter("calendar_id")
        }

        // エンコードされているはずのURLを受け取る。

        val payload = extractEventPayload(context, uri) ?: return null

        return try {
            val json = JSONObject(GzipBase64Decoder.decodeBase64URL(payload))

            json.getString("cid")

        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
            null
        } catch (e: ZipException) {
            Timber.e(e)
            null
        } catch (e: JSONException) {
            Timber.e(e)
            null
        }

    }
    /**
     * Each preset holds a string resource for its title, the all-day flag, start and end hours,
     * and a position in the calendar's label list rather than a label id.
     */
    enum class DefaultEventSuggestion(val title: Int,
                                      val allDay: Boolean,
                                      val startHour: Int,
                                      val endHour: Int,
                                      val labelIndex: Int) {
        Lunch(StringResources.event_suggest_default_lunch, false, 12, 13, 6),
        DayOff(StringResources.event_suggest_default_holiday, true, 0, 0, 5),
        Dentist(StringResources.event_suggest_default_dentist, false, 11, 12, 2),
        Pickup(StringResources.event_suggest_default_pickup, false, 17, 18, 0),
        Job(StringResources.event_suggest_default_job, false, 17, 20, 9)
    }

}
