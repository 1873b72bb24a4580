/*
 * Builds the screen for creating a new event, with each newInstance factory writing its input into
 * the fragment arguments. On first creation onCreate turns those arguments into the working event.
 * It uses a supplied event, a copy of an existing instance, or individual fields, optionally
 * building a child of a loaded parent event. On recreation onCreate restores the working event
 * from saved state instead. The view code offers a calendar selector and up to one tutorial.
 * saveEvent assigns an id and runs a sync. When the sync completes, finishSaveEvent broadcasts the
 * calendar, records any ad conversion and notifies the host activity.
 */
package works.jubilee.timetree.ui.eventcreate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import app.launch.launchSafe
import app.resources4.StringResources
import presenter.Presenter
import org.joda.time.DateTimeZone
import kotlinx.coroutines.launch
import app.oven.CalendarSelected
import works.jubilee.timetree.obvero.ui.AddWelroLioActivity
import works.jubilee.timetree.obvero.ui.WellaLorTutorialManager
import works.jubilee.timetree.obvero.ui.showAddWelroLioSelectionBottomSheet
import works.jubilee.timetree.obvero.ui.showWellaLorTutorial
import works.jubilee.timetree.obvero.usecase.CanAddWelroLio
import works.jubilee.timetree.core.core.getEnum
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.createChildEvent
import works.jubilee.timetree.db.createChildEventAfterAt
import works.jubilee.timetree.db.createId
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.RecordEventCreationConversionUseCase
import works.jubilee.timetree.domain.event.LoadEventUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent.EventCreateOk
import works.jubilee.timetree.eventlogger.AnalyticsEvent.EventCreateOk.EventCreateHow
import works.jubilee.timetree.eventlogger.AnalyticsEvent.VirtualUserCreationSuccessEvent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.VirtualUserCreationTapEvent
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.ad.toAdsTimeTreeEventCreationConversionParam
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.ui.event.CalendarSelectBottomSheet
import works.jubilee.timetree.ui.eventedit.EventEditViewModel
import works.jubilee.timetree.util.EventFactory
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.setFragmentResultListenerToChild
import works.jubilee.timetree.attendee.clearAttendees
import works.jubilee.timetree.attendee.setRealUserAttendee
import javax.inject.Inject

/**
 * The working event lives in the event property and survives recreation through
 * onSaveInstanceState and the STATE_EVENT key. The arguments bundle survives recreation as well,
 * so adUuid and the factory flags are read from it again each time.
 */
class EventCreateFragment : CreateEventFragmentBase() {
    companion object {
        /**
         * Argument keys shared by the factories and onCreate. A key that a factory leaves out
         * falls back to the default given where onCreate reads it; for example, a missing
         * EXTRA_INITIAL_CATEGORY reads as 1.
         */
        const val EXTRA_INITIAL_CATEGORY: String = "initial_category"
        const val EXTRA_INITIAL_TITLE: String = "initial_title"
        const val EXTRA_INITIAL_START_AT: String = "initial_start_at"
        const val EXTRA_INITIAL_END_AT: String = "initial_end_at"
        const val EXTRA_INITIAL_ALL_DAY: String = "initial_all_day"
        const val EXTRA_INITIAL_TIMEZONE: String = "initial_timezone"
        const val EXTRA_INITIAL_NOTE: String = "initial_note"
        const val EXTRA_INITIAL_URL: String = "initial_url"
        const val EXTRA_INITIAL_LOCATION: String = "initial_location"
        const val EXTRA_INITIAL_LOCATION_LAT: String = "initial_location_lat"
        const val EXTRA_INITIAL_LOCATION_LON: String = "initial_location_lon"
        const val EXTRA_INITIAL_RECUR: String = "initial_recur"
        const val EXTRA_INITIAL_LABEL: String = "initial_label"
        const val EXTRA_INITIAL_EVENT: String = "initial_event"
        const val EXTRA_COPY_INSTANCE: String = "copy_instance"
        const val EXTRA_COPY_EVENT_CALENDAR_ID: String = "copy_event_calendar_id"
        const val EXTRA_COPY_EVENT_CALENDAR_COLOR: String = "copy_event_calendar_color"
        const val EXTRA_PUBLIC_EVENT_ID: String = "public_event_id"
        const val EXTRA_PARENT_EVENT_ID: String = "parent_event_id"
        /**
         * Only the factories below write these keys. EXTRA_CREATE_AFTER is read in onCreate,
         * EXTRA_SHOW_CALENDAR_SELECT_DIALOG in onCreateView, and EXTRA_INITIAL_AD_UUID at the end
         * of onCreate.
         */
        private const val EXTRA_CREATE_AFTER: String = "create_after"
        private const val EXTRA_SHOW_CALENDAR_SELECT_DIALOG: String = "show_calendar_select_dialog"
        private const val EXTRA_INITIAL_AD_UUID: String = "initial_ad_uuid"

        /**
         * Key for the working event, written in onSaveInstanceState and read in onCreate whenever
         * savedInstanceState is non-null.
         */
        private const val STATE_EVENT = "event"

        /**
         * パブリックイベントの作成
         */
        @JvmStatic
        fun newInstance(
            calendarId: Long,
            category: Int,
            publicEventId: Long,
            title: String,
            initialStartAt: Long,
            initialEndAt: Long,
            initialAllDay: Boolean,
            initialTimeZone: String?,
            initialRecurrence: String?,
            parentEventId: String?,
            url: String?,
            note: String?,
            location: String?,
            locationLat: Double?,
            locationLon: Double?,
            adUuid: String?,
            showCalendarSelectDialog: Boolean = true,
            howValue: EventCreateOk.EventCreateHow,
            refererValue: EventCreateOk.EventReferer,
        ): EventCreateFragment {
            // Unlike the field-based factories, this one stores the end time, all-day flag, time
            // zone, location and public event id unconditionally, so onCreate's public-event block
            // can read them back.
            val fragment = EventCreateFragment()
            fragment.putCalendarIdExtra(calendarId)
            fragment.requireArguments().run {
                putLong(EXTRA_PUBLIC_EVENT_ID, publicEventId)
                putInt(EXTRA_INITIAL_CATEGORY, category)
                putString(EXTRA_PARENT_EVENT_ID, parentEventId)
                putString(EXTRA_INITIAL_TITLE, title)
                // -1 means no start was given. For example, initialStartAt = -1 stores
                // EventFactory.getDefaultInitialStartAt(), while any other value, including 0, is
                // stored unchanged.
                putLong(EXTRA_INITIAL_START_AT, initialStartAt.takeIf { it != -1L } ?: EventFactory.getDefaultInitialStartAt())
                // This is stored even when it is -1. The general path in onCreate applies it only
                // when it is >= 0, but the public-event block copies it without that check.
                putLong(EXTRA_INITIAL_END_AT, initialEndAt)
                putBoolean(EXTRA_INITIAL_ALL_DAY, initialAllDay)
                putString(EXTRA_INITIAL_TIMEZONE, initialTimeZone)
                putString(EXTRA_INITIAL_RECUR, initialRecurrence)
                putString(EXTRA_INITIAL_AD_UUID, adUuid)
                putString(EXTRA_INITIAL_URL, url)
                putString(EXTRA_INITIAL_NOTE, note)
                putString(EXTRA_INITIAL_LOCATION, location)
                // Coordinates are written only when non-null, so onCreate can use containsKey to
                // tell an absent coordinate from 0.0. Both must be present for either one to be
                // applied.
                locationLat?.also { putDouble(EXTRA_INITIAL_LOCATION_LAT, it) }
                locationLon?.also { putDouble(EXTRA_INITIAL_LOCATION_LON, it) }
                // These literal keys must match the ones saveEvent reads with getEnum. All six
                // factories write both of them.
                putEnum("event_create_how_value", howValue)
                putEnum("event_create_referer_value", refererValue)
                // onCreateView reads this flag, and when it is true the calendar selector opens as
                // soon as the view is built.
                putBoolean(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, showCalendarSelectDialog)
            }
            return fragment
        }

        /**
         * The supplied event becomes the working event unchanged in onCreate's first branch. No
         * calendar-select flag is written, so onCreateView's default of false applies.
         */
        @JvmStatic
        fun newInstance(
            event: OvenEvent,
            calendarId: Long,
            adUuid: String,
            howValue: EventCreateOk.EventCreateHow,
            refererValue: EventCreateOk.EventReferer,
        ): EventCreateFragment {
            val fragment = EventCreateFragment()
            fragment.putCalendarIdExtra(calendarId)
            fragment.requireArguments().run {
                putParcelable(EXTRA_INITIAL_EVENT, event)
                putString(EXTRA_INITIAL_AD_UUID, adUuid)
                putEnum("event_create_how_value", howValue)
                putEnum("event_create_referer_value", refererValue)
            }
            return fragment
        }

        /**
         * Same as the previous factory, but with no ad identifier. finishSaveEvent therefore skips
         * conversion tracking, and its back-navigation decision depends only on afterEvent and the
         * public flag.
         */
        @JvmStatic
        fun newInstance(
            event: OvenEvent,
            calendarId: Long,
            howValue: EventCreateOk.EventCreateHow,
            refererValue: EventCreateOk.EventReferer,
            showCalendarSelectDialog: Boolean = false,
        ): EventCreateFragment {
            val fragment = EventCreateFragment()
            fragment.putCalendarIdExtra(calendarId)
            fragment.requireArguments().run {
                putParcelable(EXTRA_INITIAL_EVENT, event)
                putEnum("event_create_how_value", howValue)
                putEnum("event_create_referer_value", refererValue)
                putBoolean(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, showCalendarSelectDialog)
            }
            return fragment
        }

        /**
         * イベントコピー
         */
        @JvmStatic
        fun newInstance(
            calendarId: Long,
            eventCalendarId: Long,
            color: Int,
            copyInstance: OvenInstance,
            howValue: EventCreateOk.EventCreateHow,
            refererValue: EventCreateOk.EventReferer,
        ): EventCreateFragment {
            // onCreate's copy branch reads eventCalendarId and color back. For a local copy they
            // become the local calendar id and color; otherwise eventCalendarId becomes the copy's
            // calendar id.
            val fragment = EventCreateFragment()
            fragment.putCalendarIdExtra(calendarId)
            fragment.requireArguments().run {
                putParcelable(EXTRA_COPY_INSTANCE, copyInstance)
                putLong(EXTRA_COPY_EVENT_CALENDAR_ID, eventCalendarId)
                putInt(EXTRA_COPY_EVENT_CALENDAR_COLOR, color)
                putEnum("event_create_how_value", howValue)
                putEnum("event_create_referer_value", refererValue)
            }
            return fragment
        }

        /**
         * No end time, all-day flag or label is written here. onCreate therefore keeps the end
         * time EventFactory chose and falls back to the last-used all-day flag.
         */
        @Suppress("unused")
        @JvmStatic
        fun newInstance(
            calendarId: Long,
            category: Int,
            initialTitle: String?,
            initialStartAt: Long,
            parentEventId: String?,
            url: String?,
            note: String?,
            adUuid: String?,
            howValue: EventCreateOk.EventCreateHow,
            refererValue: EventCreateOk.EventReferer,
        ): EventCreateFragment {
            val fragment = EventCreateFragment()
            fragment.putCalendarIdExtra(calendarId)
            fragment.requireArguments().run {
                putInt(EXTRA_INITIAL_CATEGORY, category)
                putString(EXTRA_INITIAL_TITLE, initialTitle)
                putLong(EXTRA_INITIAL_START_AT, initialStartAt.takeIf { it != -1L } ?: EventFactory.getDefaultInitialStartAt())
                putString(EXTRA_INITIAL_URL, url)
                putString(EXTRA_INITIAL_NOTE, note)
                putString(EXTRA_INITIAL_AD_UUID, adUuid)
                putString(EXTRA_PARENT_EVENT_ID, parentEventId)
                putEnum("event_create_how_value", howValue)
                putEnum("event_create_referer_value", refererValue)
            }
            return fragment
        }

        /**
         * Optional values are written only when given, so onCreate's defaults cover the rest.
         * createAfter decides which child-building call is made when parentEventId is non-null.
         */
        @Suppress("unused", "MemberVisibilityCanBePrivate")
        fun newInstance(
            calendarId: Long,
            category: Int,
            initialTitle: String,
            initialStartAt: Long,
            initialEndAt: Long = -1,
            initialAllDay: Boolean? = null,
            initialLabelId: String? = null,
            parentEventId: String?,
            createAfter: Boolean,
            howValue: EventCreateOk.EventCreateHow,
            refererValue: EventCreateOk.EventReferer,
            showCalendarSelectDialog: Boolean = false,
        ): EventCreateFragment {
            val fragment = EventCreateFragment()
            fragment.putCalendarIdExtra(calendarId)
            fragment.requireArguments().run {
                putInt(EXTRA_INITIAL_CATEGORY, category)
                putString(EXTRA_INITIAL_TITLE, initialTitle)
                putLong(EXTRA_INITIAL_START_AT, initialStartAt.takeIf { it != -1L } ?: EventFactory.getDefaultInitialStartAt())
                // -1 is the not-given default. Leaving the key out makes onCreate read -1 and keep
                // the initial event's end time.
                if (initialEndAt != -1L) {
                    putLong(EXTRA_INITIAL_END_AT, initialEndAt)
                }
                // When this key is absent, onCreate falls back to
                // userFlagsState.getLastUsedAllDay().
                if (initialAllDay != null) {
                    putBoolean(EXTRA_INITIAL_ALL_DAY, initialAllDay)
                }
                if (initialLabelId != null) {
                    putString(EXTRA_INITIAL_LABEL, initialLabelId)
                }
                putString(EXTRA_PARENT_EVENT_ID, parentEventId)
                putBoolean(EXTRA_CREATE_AFTER, createAfter)
                putEnum("event_create_how_value", howValue)
                putEnum("event_create_referer_value", refererValue)
                putBoolean(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, showCalendarSelectDialog)
            }
            return fragment
        }

        /**
         * Receives results from diagnoseUsageActivityLauncher. Only RESULT_OK leads to
         * refreshAfterResult; any other result code is ignored.
         */
        private fun onActivityResultOk(fragment: EventCreateFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                fragment.refreshAfterResult()
            }
        }

        /**
         * Called when the sync started in saveEvent completes. It takes the fragment as a
         * parameter and checks isAdded before it touches the host activity, because the fragment
         * may be detached by then.
         */
        private fun finishSaveEvent(fragment: EventCreateFragment, afterEvent: Boolean) {
            // This runs only when the fragment was opened with a calendar id other than -20. The
            // saved event's calendar is then posted on the EventBus as CalendarSelected, except
            // that a local event is posted as -20 rather than its own calendar id.
            if (fragment.calendarId != -20L) {
                if (fragment.event.isLocalEvent()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(CalendarSelected(-20L))
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(CalendarSelected(fragment.event.calendarId))
                }
            }

            // 広告からのトラッキング
            fragment.adUuid?.also {
                // A null result from getTta skips conversion recording. Otherwise the event's
                // calendar id, its id and its isKeep flag are passed to
                // recordAdsTimeTreeEventCreationConversion.
                val initialTta = fragment.adRepository.getTta(it)
                if (initialTta != null) {
                    val params = initialTta.toAdsTimeTreeEventCreationConversionParam(
                        timeTreeCalendarId = fragment.event.calendarId,
                        timeTreeTemporaryEventIds = listOf(fragment.event.id),
                        isShared = fragment.event.isKeep(),
                    )
                    fragment.recordAdsTimeTreeEventCreationConversion(params)
                }
            }

            val isFragmentActive = fragment.isAdded
            if (isFragmentActive) {
                // Worked example: a plain save with afterEvent false, a null adUuid and a
                // non-public event gives true. A save with afterEvent true, an ad-originated save
                // or a public event gives false.
                val isBackRequired = !afterEvent && fragment.adUuid == null && !fragment.event.isPublicEvent
                // The cast requires the host to be a CreateEventActivity; any other host throws
                // ClassCastException here.
                val activity = fragment.activity
                (activity as CreateEventActivity).onSaveEventFinished(fragment.event, isBackRequired)
            }
        }
    }

    //region injected param
    @Inject
    lateinit var getEvent: LoadEventUseCase

    @Inject
    lateinit var adRepository: TimeTreeAdManager

    @Inject
    lateinit var recordAdsTimeTreeEventCreationConversion: RecordEventCreationConversionUseCase

    /**
     * saveEvent uses this to persist and sync the new event; its completion drives
     * finishSaveEvent.
     */
    @Inject
    lateinit var updateEvents: EventSyncUseCase

    @Inject
    lateinit var calendarRepository: CalendarRepository

    /**
     * onViewCreated consults this through canShow, and both tutorial buttons call complete on it.
     */
    @Inject
    lateinit var welroLioTutorialState: WellaLorTutorialManager

    /**
     * Passed as checkMaxCountLimit to the selection bottom sheet opened from the tutorial.
     */
    @Inject
    lateinit var checkWellaLorMaxCountLimit: CanAddWelroLio

    /**
     * Stays null until onCreate registers it. It launches AddWelroLioActivity from the tutorial,
     * and its results go to onActivityResultOk.
     */
    private var diagnoseUsageActivityLauncher: f.c_2<Intent>? = null

    //endregion

    override val isCreate: Boolean = true

    /**
     * Assigned in onCreate from the arguments or from saved state. As with any lateinit property,
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var event: OvenEvent
        protected set

    /**
     * Accepts any non-negative id plus -20 and -10. For example, -5 throws
     * IllegalArgumentException with the id in the message.
     */
    override fun validateCalendarId(calendarId: Long) {
        if (calendarId < 0 && calendarId != -20L && calendarId != -10L) {
            throw IllegalArgumentException(String.format("specified id %s is invalid.", calendarId))
        }
    }

    /**
     * Follows the working event's local flag. selectEventCalendar uses it to choose the selector's
     * arguments and preselected id.
     */
    override val isSpecialCalendarSelected: Boolean
        get() = event.isLocalEvent()

    /**
     * Created lazily on first access, so the injected repositories it receives are read only at
     * that point, not when the fragment is constructed.
     */
    private val createTutorialViewPresenter by lazy {
        EventCreateTutorial(this, eventRepository, calendarRepository, userFlagsState)
    }
    private val labelTutorialViewPresenter by lazy {
        EventLabelTutorial(this)
    }
    /**
     * Read from the arguments at the end of every onCreate, including after restore. A non-null
     * value marks an ad-originated creation for finishSaveEvent.
     */
    private var adUuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation the event is built from the arguments. On recreation the saved event
        // is used instead, so the user's edits are kept and the arguments are not applied again.
        if (savedInstanceState == null) {
            when {
                // The branch order sets priority: a full initial event wins over a copy instance,
                // which wins over individual fields.
                BundleCompat.getParcelable(requireArguments(), EXTRA_INITIAL_EVENT, OvenEvent::class.java) != null -> {
                    this.event = requireArguments().requireParcelableCompat<OvenEvent>(EXTRA_INITIAL_EVENT)
                }
                // コピー時
                BundleCompat.getParcelable(requireArguments(), EXTRA_COPY_INSTANCE, OvenInstance::class.java) != null -> {
                    val instance = requireArguments().requireParcelableCompat<OvenInstance>(EXTRA_COPY_INSTANCE)
                    // The copy starts on the fragment's calendar id. The code below then either
                    // fills in local calendar details or replaces the calendar id with the
                    // copy-source id.
                    event = OvenEvent.obtainForCopy(instance.ovenEvent)
                    event.calendarId = calendarId
                    if (event.isLocalEvent()) {
                        event.localCalendarId = requireArguments().getLong(EXTRA_COPY_EVENT_CALENDAR_ID)
                        event.localCalendarColor = requireArguments().getInt(EXTRA_COPY_EVENT_CALENDAR_COLOR)
                    } else {
                        // For a copy that is not local, the stored eventCalendarId replaces the
                        // fragment's calendar id, and createId is called on the copy.
                        val copySourceCalendarId = requireArguments().getLong(EXTRA_COPY_EVENT_CALENDAR_ID)
                        event.calendarId = copySourceCalendarId
                        event.createId()
                        // カレンダー指定と元カレンダーが異なっているのであれば、ラベルを初期値にする
                        if (instance.calendarId != copySourceCalendarId) {
                            event.labelId = EventFactory.getInitialLabelId(requireContext(), copySourceCalendarId)
                            // 参加者を仕切り直す
                            val isAttended = event.isAttended()
                            val localUser = localUserRepository.user
                            val localUserId = localUser?.id
                            if (isAttended && localUserId != null) {
                                event.setRealUserAttendee(localUserId)
                            } else {
                                event.clearAttendees()
                            }
                        }
                    }
                }
                else -> {
                    // Defaults when keys are absent: the start is the current time, the end is -1
                    // (ignored later), the category is 1, the all-day flag is the last-used value,
                    // and the label and parent are null.
                    val initialStartAt = requireArguments().getLong(EXTRA_INITIAL_START_AT, System.currentTimeMillis())
                    val initialEndAt = requireArguments().getLong(EXTRA_INITIAL_END_AT, -1)
                    val initialLabelId = requireArguments().getString(EXTRA_INITIAL_LABEL)
                    val parentEventId = requireArguments().getString(EXTRA_PARENT_EVENT_ID)
                    val category = requireArguments().getInt(EXTRA_INITIAL_CATEGORY, 1)
                    val initialAllDay = requireArguments().getBoolean(EXTRA_INITIAL_ALL_DAY, userFlagsState.getLastUsedAllDay())

                    // Set to true only in the branch that yields -10, and then passed as
                    // isLocalEvent to createInitialEventWithAttend.
                    var isLocalTarget = false
                    // A calendar id other than -20 is used as given. With -20, category 2 takes
                    // displayLastUsedCalendarId, and other categories choose between -10 and the
                    // last-used calendar.
                    val targetCalendarId = when {
                        this.calendarId != -20L -> calendarId // 特定カレンダーの場合
                        else -> {
                            if (category == 2) {
                                ovenCalendarModel.displayLastUsedCalendarId
                            } else {
                                // && binds tighter than ||, so the local target is chosen when the
                                // last-created type is local and a writable local calendar exists,
                                // or when no writable oven calendar exists. For example, with no
                                // writable oven calendars the result is -10 whatever the flag
                                // says.
                                if (userFlagsState.isLocalLastCreatedCalendarType() &&
                                    mergedCalendarModel.loadWritableLocalCalendars().isNotEmpty() || mergedCalendarModel.loadWritableOvenCalendars().isEmpty()
                                ) {
                                    isLocalTarget = true
                                    -10L // 端末カレンダーに作成する場合
                                } else {
                                    ovenCalendarModel.displayLastUsedCalendarId // それ以外の場合

                                }
                            }
                        }
                    }

                    // A null parent id builds a fresh event; any other value builds a child of the
                    // loaded parent.
                    when (parentEventId) {
                        null -> {
                            val localUser = localUserRepository.user
                            // Without a local user the host activity is finished and onCreate
                            // returns before building an event. onCreateView then returns null
                            // because the activity isFinishing.
                            if (localUser == null) {
                                activity?.finish()
                                return
                            }
                            event = EventFactory.createInitialEventWithAttend(
                                context = requireContext(),
                                calendarId = targetCalendarId,
                                currentTime = initialStartAt,
                                isLocalEvent = isLocalTarget,
                                isAllDay = initialAllDay,
                                user = localUser,
                            )

                            // Argument values are layered over the event from
                            // createInitialEventWithAttend. Title, url and note become "" when
                            // their keys are absent.
                            event.category = category
                            event.title = requireArguments().getString(EXTRA_INITIAL_TITLE, "")
                            event.url = requireArguments().getString(EXTRA_INITIAL_URL, "")
                            event.note = requireArguments().getString(EXTRA_INITIAL_NOTE, "")
                            // Only a non-negative end time overrides the initial event's end.
                            if (initialEndAt >= 0) {
                                event.endAt = initialEndAt
                            }
                            event.rowOrder = Int.MIN_VALUE
                            if (initialLabelId != null) {
                                event.localLabelId = initialLabelId
                            }
                            val publicEventId = requireArguments().getLong(EXTRA_PUBLIC_EVENT_ID)
                            // getLong returns 0 for an absent key, so only the public-event
                            // factory, which always writes a publicEventId, can reach this block,
                            // and then only when that id is > 0.
                            if (publicEventId > 0) {
                                event.publicEventId = publicEventId
                                event.linkObjectId = publicEventId // link_object_id に公開イベント ID を入れておく
                                // End time and all-day flag are read here without fallbacks. They
                                // override whatever the initial event and the general path set.
                                event.endAt = requireArguments().getLong(EXTRA_INITIAL_END_AT)
                                event.startAt = initialStartAt
                                event.allDay = requireArguments().getBoolean(EXTRA_INITIAL_ALL_DAY)
                                // All-day public events use UTC for both time zones. Timed ones
                                // use the given zone id, or dateTimeZoneProvider's zone when it is
                                // null.
                                if (event.allDay) {
                                    val utc = DateTimeZone.UTC
                                    event.startTimezone = utc.id
                                    event.endTimezone = utc.id
                                } else {
                                    val timezone = requireArguments().getString(EXTRA_INITIAL_TIMEZONE)
                                    event.startTimezone = timezone ?: dateTimeZoneProvider.get().id
                                    event.endTimezone = timezone ?: dateTimeZoneProvider.get().id
                                }
                                event.url = requireArguments().getString(EXTRA_INITIAL_URL, "")
                                event.note = requireArguments().getString(EXTRA_INITIAL_NOTE, "")
                                event.location = requireArguments().getString(EXTRA_INITIAL_LOCATION)
                                // Reminders follow the last-used set for the all-day value just
                                // assigned.
                                event.remindersList = userFlagsState.getLastUsedReminders(event.allDay)
                                val locationLat = if (requireArguments().containsKey(EXTRA_INITIAL_LOCATION_LAT)) requireArguments().getDouble(EXTRA_INITIAL_LOCATION_LAT) else null
                                val locationLon = if (requireArguments().containsKey(EXTRA_INITIAL_LOCATION_LON)) requireArguments().getDouble(EXTRA_INITIAL_LOCATION_LON) else null
                                if (locationLat != null && locationLon != null) {
                                    event.locationLat = locationLat
                                    event.locationLon = locationLon
                                }
                            }
                            val recur = requireArguments().getString(EXTRA_INITIAL_RECUR)
                            // The recurrence is applied only when it is non-empty; null and ""
                            // both leave the initial event's value.
                            if (recur?.isNotEmpty() == true) {
                                event.recurrences = recur
                            }
                        }
                        else -> {
                            // The parent is looaded synchronously: blockingGet waits for the
                            // result. It is looked up by targetCalendarId, and !! throws
                            // NullPointerException when the result is null.
                            val parentEvent = getEvent.execute(LoadEventUseCase.LoadEventParams(targetCalendarId, parentEventId)).blockingGet()!!
                            // With EXTRA_CREATE_AFTER true the child comes from
                            // createChildEventAfterAt(time = initialStartAt); otherwise it comes
                            // from createChildEvent(startAt = initialStartAt).
                            if (requireArguments().getBoolean(EXTRA_CREATE_AFTER, false)) {
                                event = parentEvent.createChildEventAfterAt(time = initialStartAt)
                            } else {
                                event = parentEvent.createChildEvent(startAt = initialStartAt)
                            }
                        }
                    }
                }
            }
        } else {
            this.event = savedInstanceState.requireParcelableCompat<OvenEvent>(STATE_EVENT)
        }
        // This registration runs on every onCreate, because the Activity Result API requires
        // registration before the fragment is started. Results go to onActivityResultOk.
        diagnoseUsageActivityLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResultOk(this, result)
        }
        // The arguments bundle survives recreation, so the restored fragment gets the same adUuid.
        adUuid = requireArguments().getString(EXTRA_INITIAL_AD_UUID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null skips building the view when the activity is finishing, for example after
        // onCreate finished it for lack of a local user.
        if (activity != null && requireActivity().isFinishing) {
            return null
        }
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.eventTitle.requestFocus()

        // The key matches the request key and tag used in selectEventCalendar. The result bundle
        // carries the selected id, calendar_type (true for a local calendar) and calendar_color.
        setFragmentResultListenerToChild("calendar_select") { _, bundle ->
            val calendarId = bundle.getLong("selected")
            val isLocalCalendar = bundle.getBoolean("calendar_type")

            // A local choice sets the calendar with its color (defaulting to 0) and unchecks the
            // lunar box. An oven choice resets the label to that calendar's initial label,
            // recomputes the double-booking users and sets isEdited from eventHistoryModel.exist.
            // Both paths end with changeCalendarType.
            if (isLocalCalendar) {
                val calendarColor = bundle.getInt("calendar_color", 0)
                viewModel.changeLocalCalender(calendarId, calendarColor)
                binding.eventLunarCheck.isChecked = false
            } else {
                viewModel.changeOvenCalender(calendarId)
                viewModel.changeLabel(EventFactory.getInitialLabelId(requireContext(), calendarId))
                viewModel.changeDoubleBookingUsers()
                viewModel.isEdited.set(eventHistoryModel.exist(event.calendarId, event.category))
            }
            viewModel.changeCalendarType()
        }

        // Defaults to false, so the selector opens automatically only when a factory set the flag.
        if (requireArguments().getBoolean(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, false)) {
            selectEventCalendar()
        }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The event written here is the one onCreate restores when savedInstanceState is non-null.
        outState.putParcelable(STATE_EVENT, this.event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var showedTutorial = false
        if (savedInstanceState == null) {
            // Tutorials run only on first creation. Because && short-circuits, tryToShowTutorial
            // is called only in CreateEventMode, and showedTutorial is true only if it reports
            // that it showed.
            showedTutorial = viewModel.tutorialMode == EventEditViewModel.TutorialMode.CreateEventMode && createTutorialViewPresenter.tryToShowTutorial(viewModel)
            if (!showedTutorial) {
                // If no create tutorial was shown, the canShow check runs in the view's lifecycle
                // scope and is cancelled if the view is destroyed first. At most one of the two
                // tutorials is started from here.
                viewLifecycleOwner.lifecycleScope.launch {
                    if (welroLioTutorialState.canShow(calendarId)) {
                        showWelroLioTutorial()
                    }
                }
            }
        }
    }

    /**
     * Both buttons call welroLioTutorialState.complete(). The add button then opens the preset
     * selection sheet for the fragment's calendar.
     */
    private fun showWelroLioTutorial() {
        showWellaLorTutorial(
            context = requireContext(),
            onAddTap = {
                welroLioTutorialState.complete()
                showAddWelroLioSelectionBottomSheet(
                    context = requireContext(),
                    viewLifecycleOwner = viewLifecycleOwner,
                    checkMaxCountLimit = checkWellaLorMaxCountLimit,
                    calendarId = calendarId
                ) { presetDefinition ->
                    eventLogger.logEvent(
                        VirtualUserCreationTapEvent(
                            referer = VirtualUserCreationTapEvent.VirtualUserCreationTapReferer.EventCreationDialog
                        )
                    )
                    // After the tap is logged, the chosen preset type and the calendar id go into
                    // the intent. Launching through diagnoseUsageActivityLauncher routes a
                    // RESULT_OK return to refreshAfterResult.
                    val intent = AddWelroLioActivity.createIntent(
                        context = requireContext(),
                        calendarId = calendarId,
                        preset = presetDefinition.type,
                        referer = VirtualUserCreationSuccessEvent.VirtualUserCreationSuccessReferer.EventCreationDialog,
                    )
                    // The safe call skips the launch while the launcher is null.
                    diagnoseUsageActivityLauncher?.launchSafe(intent)
                    dismiss()
                }

            },
            onCancelTap = {
                welroLioTutorialState.complete()
            },
        )
    }

    /**
     * When the label tutorial is shown instead, the save stops here, with no id, no base save, no
     * sync and no tracking.
     */
    override suspend fun saveEvent() {
        if (labelTutorialViewPresenter.tryToShowLabelTutorial(viewModel, userFlagsState, eventRepository, localUserRepository, calendarId)) {
            return
        }
        // The id is assigned before the base save and the sync, so both see it.
        event.createId()
        super.saveEvent()
        // Captured before the asynchronous sync, so finishSaveEvent receives afterEvent = true
        // exactly when parentAfterAt was non-null at save time.
        val parentAfterAt = event.parentAfterAt
        // On success finishSaveEvent runs. On error the stack trace is printed and finishSaveEvent
        // is not called. disposeOnDestroy ends the subscription when the fragment is destroyed.
        updateEvents.execute(EventSyncUseCase.CreateEventsParams(listOf(event), false, true, true, false))
            .compose(RxLifecycleTransformers.applyCompletableSchedulers())
            .subscribe({ finishSaveEvent(this, parentAfterAt != null) }, { it.printStackTrace() })
            .disposeOnDestroy(this)

        // Tracking runs right after the subscription is made, without waiting for the sync. When
        // the key is absent, the presence of a copy instance chooses Copy; otherwise Direct is
        // used.
        var eventCreateWayValue = requireArguments().getEnum<EventCreateHow>("event_create_how_value")
        if (eventCreateWayValue == null) {
            eventCreateWayValue = if (BundleCompat.getParcelable(requireArguments(), EXTRA_COPY_INSTANCE, Parcelable::class.java) != null) {
                EventCreateHow.Copy
            } else {
                EventCreateHow.Direct
            }
        }
        viewModel.trackingSaveEvent(eventCreateWayValue)
    }

    /**
     * This fragment shows its own selector only when opened with -20; otherwise the base class
     * handles selection. The tag check stops a second sheet from being added while one is already
     * attached to childFragmentManager.
     */
    override fun selectEventCalendar() {
        if (calendarId == -20L) {
            if (childFragmentManager.findFragmentByTag("calendar_select") == null) {
                // Third argument trace: with a local event, false.takeIf gives false, which is
                // non-null, so the elvis is skipped. Otherwise takeIf gives null and isKeep ||
                // lunar is used. The preselected id is localCalendarId for a local event, else
                // calendarId.
                CalendarSelectBottomSheet.newInstance(
                    "calendar_select",
                    isSpecialCalendarSelected,
                    false.takeIf { isSpecialCalendarSelected }
                        ?: (event.isKeep || event.lunar),
                    false,
                    if (isSpecialCalendarSelected) event.localCalendarId else event.calendarId,
                    StringResources.local_calendar_selection_title,
                    true,
                ).show(childFragmentManager, "calendar_select")
            }
        } else {
            super.selectEventCalendar()
        }
    }

    /**
     * The create tutorial presenter is always added. The label presenter is added only while
     * isShowEventLabelTutorial() is false, but saveEvent calls tryToShowLabelTutorial on it either
     * way.
     */
    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        presenters.add(createTutorialViewPresenter)
        if (!userFlagsState.isShowEventLabelTutorial()) {
            presenters.add(labelTutorialViewPresenter)
        }
    }
}

// Reads a required Parcelable of type T, failing on a missing key, a null value or a wrong type.
private inline fun <reified T : Parcelable> Bundle.requireParcelableCompat(key: String): T {
    // A missing key fails here with IllegalArgumentException, before any read is attempted.
    require(containsKey(key)) { "Bundle has no key $key" }
    // A stored null or any other null result from BundleCompat.getParcelable fails with
    // IllegalArgumentException.
    val value = requireNotNull(BundleCompat.getParcelable(this, key, T::class.java))
    // A value that is not a T fails with IllegalStateException carrying the key.
    return checkNotNull(value as? T) { "Wrong type key $key" }
}
