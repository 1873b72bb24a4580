/*
 * Hosts the event-creation screen: the companion's builders pack starting data into intent extras,
 * onCreate reads them back and picks one CreateEventFragment factory call, and onSaveEventFinished
 * hands the saved event back to the caller. The extras keys are the contract between both halves,
 * so a key written by a builder must be read under the same name and type in onCreate. On a fresh
 * start the fragment is added under a fixed tag; after recreation it is found again by that tag
 * instead of being rebuilt. Search parameters in the intent decide whether a save also opens the
 * home screen.
 */
package works.jubilee.timetree.ui.eventcreate

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.view.WindowManager
import androidx.core.content.IntentCompat
import androidx.fragment.app.commit
import androidx.core.os.BundleCompat
import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import app.footprint.EventCategory
import app.ad.headline.ZalsaRaManager
import javax.inject.Inject
import app.oven.putOvenEventExtra
import app.resources4.StringResources
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel
import works.jubilee.timetree.util.ColorHelper

/**
 * 予定の新規作成画面
 */
class CreateEventActivity : CreateEventActivityBase() {
    /**
     * Used at the end of onCreate to run a cache-creation command for the validated calendar id.
     */
    @Inject
    internal lateinit var loadAd: ZalsaRaManager

    /**
     * Assigned on every onCreate path that does not finish early; getBaseColor reads through it,
     * so calling that before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var fragment: CreateEventFragment

    /**
     * Parsed once, on first access, from the intent; null when the extra is absent or was written
     * as null. Of the builders here, only newIntentWithCopy and the instance-based newIntent write
     * it.
     */
    private val searchParameters by lazy { readSearchParameters(this) }

    /**
     * Receives the Created action queued in onSaveEventFinished.
     */
    @Inject
    internal lateinit var eventActionHandler: EventActionViewModel

    /**
     * Consulted only when isMergedCalendar holds, to count writable calendars of each kind.
     */
    @Inject
    internal lateinit var mergedCalendarModel: MergedCalendarModel

    /**
     * Launches the home intent from appIntentProvider, only after a save that started with search
     * parameters.
     */
    @Inject
    internal lateinit var appStarter: AppNavigationStarter

    @Inject
    internal lateinit var appIntentProvider: AppStarter

    // A copy request from an older caller may come without extras; the color is then not read.
    private fun shouldReadCopyCalendarColor(): Boolean = intent.extras != null

    /**
     * Delegates to the fragment's view model, so fragment must already be assigned.
     */
    override fun getBaseColor(): Int {
        return fragment.viewModel.baseColor()
    }

    /**
     * IntentCompat gives the typed Parcelable lookup on every API level; the result is null when
     * the extra is missing.
     */
    private fun readSearchParameters(activity: CreateEventActivity): EventFilter? {
        return IntentCompat.getParcelableExtra(activity.intent, EXTRA_SEARCH_EVENT_PARAMETERS, EventFilter::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate, so an intent without a calendar id, or with -1, fails at
        // once with IllegalArgumentException; since -1 is the missing-value marker, it can never
        // be passed as a real id.
        val calendarId = intent.getLongExtra(CalendarContract.Attendees.CALENDAR_ID, -1L)
            .takeIf { it != -1L }
            ?: throw IllegalArgumentException("calendar id is not specified.")
        super.onCreate(savedInstanceState)
        // Defaults to 1 when absent, as with createIntent and the instance-based newIntent, which
        // write no category.
        val category = intent.getIntExtra(EXTRA_INITIAL_CATEGORY, 1)
        if (isMergedCalendar) {
            val keepCalendar = mergedCalendarModel.loadWritableOvenCalendars().size
            val localCalendar = mergedCalendarModel.loadWritableLocalCalendars().size
            // With merged calendars the screen closes with a notice when nothing can be written:
            // for category 2, zero writable Oven calendars is enough; for any other category both
            // counts must be zero. Example: 0 Oven and 3 local calendars closes a category 2
            // request but lets category 1 through.
            if ((keepCalendar == 0 && category == 2)
                || (keepCalendar == 0 && localCalendar == 0)) {
                if (category == 2) {
                    ToastUtils.show(this, StringResources.notice_no_keep_editable_calendar)
                } else {
                    ToastUtils.show(this, StringResources.notice_no_editable_calendar)
                }
                finish()
                // Returning skips fragment setup and the ad command, since the activity is already
                // finishing.
                return
            }
        }

        // Only a fresh start builds the fragment; on recreation the fragment manager has already
        // restored it, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // Throws if the intent has no extras; every builder here writes at least the calendar
            // id, so their intents pass.
            val extras = requireNotNull(intent.extras)
            val ovenEvent = BundleCompat.getParcelable(extras, EXTRA_OVEN_EVENT, OvenEvent::class.java)
            val uuid = extras.getString(EXTRA_INITIAL_AD_UUID)
            // Above SDK 33 the typed getSerializable is used; otherwise the untyped one with as?,
            // which turns a value of the wrong type into null. Either way a missing value falls
            // back to Direct.
            val createHows = (
                if (Build.VERSION.SDK_INT > 33) {
                    extras.getSerializable(EXTRA_EVENT_CREATED_HOW_VALUE, AnalyticsEvent.EventCreateOk.EventCreateMethod::class.java)
                } else {
                    extras.getSerializable(EXTRA_EVENT_CREATED_HOW_VALUE) as? AnalyticsEvent.EventCreateOk.EventCreateMethod
                }
                ) ?: AnalyticsEvent.EventCreateOk.EventCreateMethod.Direct
            // Same lookup for the referer, falling back to Other.
            val refererValue = (
                if (Build.VERSION.SDK_INT > 33) {
                    extras.getSerializable(EXTRA_EVENT_CREATED_REFERER_VALUE, AnalyticsEvent.EventCreateOk.EventReferer::class.java)
                } else {
                    extras.getSerializable(EXTRA_EVENT_CREATED_REFERER_VALUE) as? AnalyticsEvent.EventCreateOk.EventReferer
                }
                ) ?: AnalyticsEvent.EventCreateOk.EventReferer.Other
            val onBoarding = intent.getBooleanExtra(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, false)
            val suppressConfirmDialog = intent.getBooleanExtra(EXTRA_SUPPRESS_CONFIRM_DIALOG, false)
            // The factory is chosen by what the intent carries, tested in order: a whole OvenEvent
            // first, then category 1 (copy, public event or plain), then any other category.
            fragment = when {
                ovenEvent != null ->
                    if (uuid != null) CreateEventFragment.newInstance(ovenEvent, calendarId, uuid, createHows, refererValue)
                    else CreateEventFragment.newInstance(ovenEvent, calendarId, createHows, refererValue, onBoarding)
                category == 1 -> {
                    // Within category 1 a copy instance wins over all the initial-value extras.
                    val copyInstance = IntentCompat.getParcelableExtra(intent, EXTRA_COPY_INSTANCE, OvenInstance::class.java)
                    val copyCalendarId = intent.getLongExtra(EXTRA_COPY_EVENT_CALENDAR_ID, -1L)
                    if (copyInstance != null) {
                        val calendarColor = if (shouldReadCopyCalendarColor()) {
                            // A missing color key falls back to ColorHelper.getLabelColor(null).
                            intent.extras!!.getInt(EXTRA_COPY_EVENT_CALENDAR_COLOR, ColorHelper.getLabelColor(null))
                        } else {
                            Color.TRANSPARENT
                        }
                        CreateEventFragment.newInstance(
                            calendarId,
                            copyCalendarId,
                            calendarColor,
                            copyInstance,
                            createHows,
                            refererValue,
                        )
                    } else {
                        // -1 marks a start or end the caller did not set; newIntent and
                        // createIntentFromPublicEvent write the end only when it is 0 or more.
                        val startAt = intent.getLongExtra(EXTRA_INITIAL_START_AT, -1L)
                        val parentEventId = intent.getStringExtra(EXTRA_PARENT_EVENT_ID)
                        val title = intent.getStringExtra(EXTRA_INITIAL_TITLE) ?: ""
                        val endAt = intent.getLongExtra(EXTRA_INITIAL_END_AT, -1L)
                        val recurrence = intent.getStringExtra(EXTRA_INITIAL_RECURRENCE)
                        val url = intent.getStringExtra(EXTRA_INITIAL_URL)
                        val note = intent.getStringExtra(EXTRA_INITIAL_NOTE)
                        val timezone = intent.getStringExtra(EXTRA_INITIAL_TIMEZONE)
                        val location = intent.getStringExtra(EXTRA_INITIAL_LOCATION)
                        // hasExtra keeps an absent coordinate null instead of 0.0, which would be
                        // a real coordinate.
                        val locationLat =
                            if (intent.hasExtra(EXTRA_INITIAL_LOCATION_LAT)) intent.getDoubleExtra(EXTRA_INITIAL_LOCATION_LAT, 0.0) else null
                        val locationLon =
                            if (intent.hasExtra(EXTRA_INITIAL_LOCATION_LON)) intent.getDoubleExtra(EXTRA_INITIAL_LOCATION_LON, 0.0) else null

                        // A positive public event id selects the public-event path; 0, the
                        // default, or a negative value falls through to the plain path.
                        val publicEventId = intent.getLongExtra(EXTRA_PUBLIC_EVENT_ID, 0L)
                        when {
                            publicEventId > 0L -> {
                                // 公開イベントからの新規作成
                                val allDay = intent.getBooleanExtra(EXTRA_INITIAL_ALL_DAY, false)
                                // On this path all-day defaults to false when the extra is absent.
                                CreateEventFragment.newInstance(
                                    calendarId,
                                    category,
                                    publicEventId,
                                    title,
                                    startAt,
                                    endAt,
                                    allDay,
                                    timezone,
                                    recurrence,
                                    null,
                                    url,
                                    note,
                                    location,
                                    locationLat,
                                    locationLon,
                                    uuid,
                                    true,
                                    createHows,
                                    refererValue,
                                )
                            }

                            else -> {
                                // Unlike the public-event path, all-day stays null when absent, so
                                // the fragment can tell unset from false; the builders write it
                                // only when non-null.
                                val allDay = when {
                                    intent.hasExtra(EXTRA_INITIAL_ALL_DAY) -> intent.getBooleanExtra(EXTRA_INITIAL_ALL_DAY, false)
                                    else -> null
                                }
                                val label = intent.getStringExtra(EXTRA_INITIAL_LABEL)
                                // Only the instance-based newIntent writes this flag; every other
                                // start reads false.
                                val createAfter = extras.getBoolean(EXTRA_CREATE_AFTER, false)
                                CreateEventFragment.newInstance(
                                    calendarId,
                                    category,
                                    title,
                                    startAt,
                                    endAt,
                                    allDay,
                                    label,
                                    location,
                                    url,
                                    note,
                                    parentEventId,
                                    createAfter,
                                    createHows,
                                    refererValue,
                                    onBoarding,
                                    suppressConfirmDialog,
                                )
                            }
                        }
                    }
                }
                else -> {
                    // Every category other than 1 ends here and is passed on as 2, so the incoming
                    // value itself is not forwarded; the title may stay null, whereas the plain
                    // category 1 path turns a missing title into an empty string.
                    val title = extras.getString(EXTRA_INITIAL_TITLE)
                    val startAt = extras.getLong(EXTRA_INITIAL_START_AT, -1)
                    val url = extras.getString(EXTRA_INITIAL_URL)
                    val note = extras.getString(EXTRA_INITIAL_NOTE)
                    CreateEventFragment.newInstance(
                        calendarId,
                        2,
                        title,
                        startAt,
                        null,
                        url,
                        note,
                        uuid,
                        createHows,
                        refererValue,
                    )
                }
            }
            // Starts opened from an ad begin with the soft keyboard hidden.
            if (refererValue == AnalyticsEvent.EventCreateOk.EventReferer.Ad) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            }
            supportFragmentManager.commit {
                // Added over the content root under EVENT_FRAGMENT_TAG, the same tag the
                // recreation branch looks up.
                add(android.R.id.content, fragment, EVENT_FRAGMENT_TAG)
            }
        } else {
            // The cast expects the restored fragment under this tag; a null lookup makes it throw.
            fragment = supportFragmentManager.findFragmentByTag(EVENT_FRAGMENT_TAG) as CreateEventFragment
        }
        // Runs on both fresh and restored starts, after the early-finish check, with the validated
        // calendar id; the subscription result is not stored.
        loadAd.execute(ZalsaRaManager.AdCommand.CacheCreation(calendarId)).subscribe()
    }

    /**
     * Ends the screen after a save, in this order: record whether to show the creation toast (true
     * unless the intent says otherwise; createIntentFromPublicEvent writes false), queue the
     * confirm dialog for this event if asked, open home when started from search, return the event
     * as RESULT_OK, queue the Created action, then finish.
     */
    fun onSaveEventFinished(ovenEvent: OvenEvent, openConfirmDialog: Boolean) {
        CreateEventNotifier.setShowToastAfterEventCreation(
            intent.getBooleanExtra(
                EXTRA_SHOW_EVENT_CREATED_TOAST,
                true,
            )
        )
        if (openConfirmDialog) {
            CreateEventNotifier.addOpenConfirmDialogEventId(ovenEvent.id)
        }
        if (searchParameters != null) {
            // calendarId here is a member of the activity, not the onCreate local of the same
            // name.
            appStarter.launchIntent(this@CreateEventActivity, appIntentProvider.homeIntent(calendarId))
        }
        // This new Intent shadows the activity's intent; only the saved event goes back to the
        // caller.
        val intent = Intent()
        intent.putOvenEventExtra(ovenEvent)
        setResult(RESULT_OK, intent)
        // Search parameters travel with the Created action and are null for starts not from
        // search.
        eventActionHandler.queueEventAction(EventActionViewModel.OvenEventAction.Created(ovenEvent, searchParameters))
        finish()
    }

    companion object {
        /**
         * Used both when adding the fragment and when finding it after recreation, so both sides
         * must keep using this value.
         */
        private val EVENT_FRAGMENT_TAG = CreateEventFragment::class.java.simpleName
        private const val EXTRA_OVEN_EVENT = "oven_event"
        private const val EXTRA_SHOW_CALENDAR_SELECT_DIALOG = "show_calendar_select_dialog"
        private const val EXTRA_SUPPRESS_CONFIRM_DIALOG = "suppress_confirm_dialog"
        const val EXTRA_PUBLIC_EVENT_ID = "public_event_id"
        const val EXTRA_COPY_INSTANCE = "copy_instance"
        const val EXTRA_COPY_EVENT_CALENDAR_ID = "copy_event_calendar_id"
        const val EXTRA_COPY_EVENT_CALENDAR_COLOR = "copy_event_calendar_color"
        const val EXTRA_SEARCH_EVENT_PARAMETERS = "search_event_parameters"
        private const val EXTRA_SEARCH_LOG_METHOD = "search_log_method"
        const val EXTRA_INITIAL_START_AT = "initial_start_at"
        const val EXTRA_INITIAL_END_AT = "initial_end_at"
        const val EXTRA_INITIAL_TIMEZONE = "initial_timezone"
        const val EXTRA_PARENT_EVENT_ID = "parent_event_id"
        const val EXTRA_INITIAL_TITLE = "initial_title"
        const val EXTRA_INITIAL_LABEL = "initial_label"
        const val EXTRA_INITIAL_LOCATION = "initial_location"
        const val EXTRA_INITIAL_LOCATION_LAT = "initial_location_lat"
        const val EXTRA_INITIAL_LOCATION_LON = "initial_location_lon"
        const val EXTRA_INITIAL_URL = "initial_url"
        const val EXTRA_INITIAL_NOTE = "initial_note"
        const val EXTRA_INITIAL_RECURRENCE = "initial_recurrence"

        const val EXTRA_INITIAL_CATEGORY = "initial_category"
        private const val EXTRA_INITIAL_AD_UUID = "initial_ad_uuid"
        private const val EXTRA_CREATE_AFTER = "create_after"
        const val EXTRA_EVENT_CREATED_HOW_VALUE = "event_create_how_value" // for analytics
        const val EXTRA_EVENT_CREATED_REFERER_VALUE = "event_create_referer_value"
        const val EXTRA_INITIAL_ALL_DAY = "initial_all_day"

        // イベント作成後に、イベント作成トーストを表示するかを制御するフラグ
        const val EXTRA_SHOW_EVENT_CREATED_TOAST = "show_event_created_toast"

        /**
         * Writes both an event and an ad uuid, which selects the ad overload in onCreate; the Ad
         * referer also hides the keyboard at start.
         */
        @JvmStatic
        fun newIntentForAd(context: Context, calendarId: Long, event: OvenEvent, adUuid: String): Intent {
            return Intent(context, CreateEventActivity::class.java).apply {
                putExtra(CalendarContract.Attendees.CALENDAR_ID, calendarId)
                putExtra(EXTRA_OVEN_EVENT, event)
                putExtra(EXTRA_INITIAL_AD_UUID, adUuid)
                putEnumExtra(EXTRA_EVENT_CREATED_REFERER_VALUE, AnalyticsEvent.EventCreateOk.EventReferer.Ad)
            }
        }

        /**
         * A given end time forces all-day to false whatever initialAllDay says, and a null end
         * becomes -1, which the full overload leaves unwritten. Example: end 5000 with all-day
         * true writes end 5000 and all-day false; no end with all-day true writes all-day true and
         * no end.
         */
        fun newIntent(
            context: Context,
            calendarId: Long,
            initialStartAt: Long,
            refererValue: AnalyticsEvent.EventCreateOk.EventReferer,
            showCalendarSelectDialog: Boolean = false,
            initialEndAt: Long? = null,
            initialAllDay: Boolean? = null,
            initialTitle: String? = null,
            initialLabelId: String? = null,
            category: Int = 1,
        ): Intent {
            return newIntent(
                context,
                calendarId,
                initialStartAt,
                category,
                AnalyticsEvent.EventCreateOk.EventCreateMethod.Direct,
                refererValue,
                if (initialEndAt != null) false else initialAllDay,
                initialEndAt ?: -1L,
                initialTitle,
                initialLabelId,
                showCalendarSelectDialog = showCalendarSelectDialog,
            )
        }

        /**
         * Writes -20 as the calendar id and always turns on the calendar select dialog; onCreate
         * routes it to the event overload that takes that flag.
         */
        fun newIntent(context: Context, event: OvenEvent, referer: AnalyticsEvent.EventCreateOk.EventReferer): Intent {
            return Intent(context, CreateEventActivity::class.java).apply {
                putExtra(CalendarContract.Attendees.CALENDAR_ID, -20L)
                putExtra(EXTRA_OVEN_EVENT, event)
                putEnumExtra(EXTRA_EVENT_CREATED_REFERER_VALUE, referer)
                putExtra(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, true)
            }
        }

        /**
         * Fills the initial values from a completion result, with start and end as epoch
         * milliseconds, category EventCategory.Schedule.category and method GenerativeAi. The
         * calendar select dialog is turned on exactly when calendarId is -20.
         */
        fun createIntentFromEventCompletion(
            context: Context,
            calendarId: Long,
            event: AiCompletionEvent,
            refererValue: AnalyticsEvent.EventCreateOk.EventReferer,
            suppressConfirmDialog: Boolean,
        ): Intent {
            return Intent(context, CreateEventActivity::class.java).apply {
                putExtra(CalendarContract.Attendees.CALENDAR_ID, calendarId)
                putExtra(EXTRA_INITIAL_START_AT, event.startAt.toEpochMilli())
                putExtra(EXTRA_INITIAL_END_AT, event.endAt.toEpochMilli())
                putExtra(EXTRA_INITIAL_ALL_DAY, event.isAllDay)
                putExtra(EXTRA_INITIAL_CATEGORY, EventCategory.Schedule.category)
                putExtra(EXTRA_INITIAL_TITLE, event.name)
                putExtra(EXTRA_INITIAL_LOCATION, event.location)
                putExtra(EXTRA_INITIAL_URL, event.url?.toString())
                putExtra(EXTRA_INITIAL_NOTE, event.memo)
                putEnumExtra(EXTRA_EVENT_CREATED_HOW_VALUE, AnalyticsEvent.EventCreateOk.EventCreateMethod.GenerativeAi)
                putEnumExtra(EXTRA_EVENT_CREATED_REFERER_VALUE, refererValue)
                putExtra(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, calendarId == -20L)
                putExtra(EXTRA_SUPPRESS_CONFIRM_DIALOG, suppressConfirmDialog)
            }
        }

        /**
         * End time is written only when 0 or more and all-day only when non-null, so onCreate
         * reads them as unset; the label is written only when non-empty.
         */
        fun newIntent(
            context: Context,
            calendarId: Long,
            initialStartAt: Long,
            category: Int,
            howValue: AnalyticsEvent.EventCreateOk.EventCreateMethod,
            refererValue: AnalyticsEvent.EventCreateOk.EventReferer,
            initialAllDay: Boolean? = null,
            initialEndAt: Long = -1L,
            initialTitle: String? = null,
            initialLabelId: String? = null,
            showCalendarSelectDialog: Boolean = false,
        ): Intent {
            return Intent(context, CreateEventActivity::class.java).apply {
                putExtra(CalendarContract.Attendees.CALENDAR_ID, calendarId)
                putExtra(EXTRA_INITIAL_START_AT, initialStartAt)
                if (initialAllDay != null) {
                    putExtra(EXTRA_INITIAL_ALL_DAY, initialAllDay)
                }
                if (initialEndAt >= 0) {
                    putExtra(EXTRA_INITIAL_END_AT, initialEndAt)
                }
                putExtra(EXTRA_INITIAL_CATEGORY, category)
                putExtra(EXTRA_INITIAL_TITLE, initialTitle)
                putEnumExtra(EXTRA_EVENT_CREATED_HOW_VALUE, howValue)
                putEnumExtra(EXTRA_EVENT_CREATED_REFERER_VALUE, refererValue)
                putExtra(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, showCalendarSelectDialog)
                if (initialTitle.isNotNullAndNotEmpty()) {
                    putExtra(EXTRA_INITIAL_TITLE, initialTitle)
                }
                if (initialLabelId.isNotNullAndNotEmpty()) {
                    putExtra(EXTRA_INITIAL_LABEL, initialLabelId)
                }
            }
        }

        /**
         * Writes no category, so onCreate treats it as 1, and no method, so it counts as Direct.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            calendarId: Long,
            initialStartAt: Long,
            refererValue: AnalyticsEvent.EventCreateOk.EventReferer?,
            initialTitle: String? = null,
        ): Intent {
            return Intent(context, CreateEventActivity::class.java).apply {
                putExtra(CalendarContract.Attendees.CALENDAR_ID, calendarId)
                putExtra(EXTRA_INITIAL_START_AT, initialStartAt)
                putEnumExtra(EXTRA_EVENT_CREATED_REFERER_VALUE, refererValue)
                putExtra(EXTRA_INITIAL_TITLE, initialTitle)
            }
        }

        /**
         * Writes -20 as the calendar id plus the public event id, which picks the public-event
         * path when positive. Each optional value is written only when non-null (the title only
         * when non-empty), and the creation toast is turned off.
         */
        fun createIntentFromPublicEvent(
            context: Context,
            initialTitle: String?,
            initialAllDay: Boolean?,
            initialStartAt: Long,
            initialEndAt: Long,
            initialTimeZone: String?,
            initialRecurrence: String?,
            publicEventId: Long,
            url: String?,
            note: String?,
            location: String?,
            locationLat: Double?,
            locationLon: Double?,
        ): Intent {
            return Intent(context, CreateEventActivity::class.java).apply {
                putExtra(CalendarContract.Attendees.CALENDAR_ID, -20L)
                putExtra(EXTRA_PUBLIC_EVENT_ID, publicEventId)
                putExtra(EXTRA_INITIAL_START_AT, initialStartAt)
                if (initialEndAt >= 0) {
                    putExtra(EXTRA_INITIAL_END_AT, initialEndAt)
                }
                if (initialAllDay != null) {
                    putExtra(EXTRA_INITIAL_ALL_DAY, initialAllDay)
                }
                if (initialTitle.isNotNullAndNotEmpty()) {
                    putExtra(EXTRA_INITIAL_TITLE, initialTitle)
                }
                if (url != null) {
                    putExtra(EXTRA_INITIAL_URL, url)
                }
                if (note != null) {
                    putExtra(EXTRA_INITIAL_NOTE, note)
                }
                if (initialTimeZone != null) {
                    putExtra(EXTRA_INITIAL_TIMEZONE, initialTimeZone)
                }
                if (initialRecurrence != null) {
                    putExtra(EXTRA_INITIAL_RECURRENCE, initialRecurrence)
                }
                if (location != null) {
                    putExtra(EXTRA_INITIAL_LOCATION, location)
                }
                if (locationLat != null) {
                    putExtra(EXTRA_INITIAL_LOCATION_LAT, locationLat)
                }
                if (locationLon != null) {
                    putExtra(EXTRA_INITIAL_LOCATION_LON, locationLon)
                }
                putExtra(EXTRA_SHOW_EVENT_CREATED_TOAST, false)
                putEnumExtra(EXTRA_EVENT_CREATED_HOW_VALUE, AnalyticsEvent.EventCreateOk.EventCreateMethod.PublicEventCopy)
            }
        }

        /**
         * The copy instance selects the copy path under category 1, the default since none is
         * written; the color is read back because extras are present. Non-null search parameters
         * make a save open the home screen.
         */
        @JvmStatic
        fun newIntentWithCopy(
            context: Context,
            calendarId: Long,
            calendarColor: Int,
            copyEventCalendarId: Long,
            instance: OvenInstance,
            searchParameters: EventFilter? = null,
            searchLogMethod: String?,
            howValue: AnalyticsEvent.EventCreateOk.EventCreateMethod,
            refererValue: AnalyticsEvent.EventCreateOk.EventReferer,
        ): Intent {
            return Intent(context, CreateEventActivity::class.java).apply {
                putExtra(CalendarContract.Attendees.CALENDAR_ID, calendarId)
                putExtra(EXTRA_COPY_EVENT_CALENDAR_ID, copyEventCalendarId)
                putExtra(EXTRA_COPY_EVENT_CALENDAR_COLOR, calendarColor)
                putExtra(EXTRA_COPY_INSTANCE, instance)
                putExtra(EXTRA_SEARCH_EVENT_PARAMETERS, searchParameters)
                putExtra(EXTRA_SEARCH_LOG_METHOD, searchLogMethod)
                putEnumExtra(EXTRA_EVENT_CREATED_HOW_VALUE, howValue)
                putEnumExtra(EXTRA_EVENT_CREATED_REFERER_VALUE, refererValue)
            }
        }

        /**
         * Calendar, start time and parent event id come from the instance, and createAfter is
         * passed on. With no category, copy instance or public id written, onCreate takes the
         * plain category 1 path.
         */
        fun newIntent(
            context: Context,
            instance: OvenInstance,
            searchParameters: EventFilter? = null,
            searchLogMethod: String?,
            createAfter: Boolean,
        ): Intent {
            return Intent(context, CreateEventActivity::class.java).apply {
                putExtra(CalendarContract.Attendees.CALENDAR_ID, instance.calendarId)
                putExtra(EXTRA_INITIAL_START_AT, instance.startAt)
                putExtra(EXTRA_PARENT_EVENT_ID, instance.eventId)
                putExtra(EXTRA_SEARCH_EVENT_PARAMETERS, searchParameters)
                putExtra(EXTRA_SEARCH_LOG_METHOD, searchLogMethod)
                putExtra(EXTRA_CREATE_AFTER, createAfter)
            }
        }
    }
}
