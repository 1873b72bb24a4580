/*
 * Builds the draft event for the create screen from the fragment arguments, lets the base screen
 * edit it, then saves and syncs it. onCreate chooses one source for the draft: an event passed in
 * whole, a copy of an existing instance, a child of a parent event, or a new event built from the
 * initial fields; after recreation the saved draft replaces all of these. saveEvent may give way
 * to the label tutorial; otherwise it gives the event an id, saves it, syncs it, and on completion
 * notifySaveFinished updates the shown calendar, records an ad conversion when an ad UUID was
 * given, and tells CreateEventActivity whether to confirm. The companion's newInstance overloads
 * write the argument keys that onCreate and saveEvent read back.
 */
package works.jubilee.timetree.ui.eventcreate

import app.launch.launchSafe
import app.analytics.AnalyticsEvent.EventCreateOk.EventCreateMethod
import app.analytics.AnalyticsEvent.EventCreateOk.EventReferer
import app.analytics.AnalyticsEvent.VirtualUserCreationTap
import app.analytics.AnalyticsEvent.VirtualUserCreationSuccess
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import works.jubilee.timetree.attendee.clearAttendees
import works.jubilee.timetree.attendee.setRealUserAttendee
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import javax.inject.Inject
import ui.presenter.Presenter
import app.resources4.StringResources
import works.jubilee.timetree.obvero.domain.WelroLioDefinition
import works.jubilee.timetree.obvero.ui.AddWelroLioActivity
import works.jubilee.timetree.obvero.ui.WelroLioTutorialManager
import works.jubilee.timetree.obvero.ui.showAddWelroLioSelectionBottomSheet
import works.jubilee.timetree.obvero.ui.showWellaLorTutorial
import works.jubilee.timetree.obvero.usecase.WelroLioCountChecker
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.createChildEvent
import works.jubilee.timetree.db.createChildEventAfterAt
import works.jubilee.timetree.db.createId
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.RecordEventCreationConversionUseCase
import works.jubilee.timetree.domain.event.LoadEventUseCase
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.ad.toAdsTimeTreeEventCreationConversionParam
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.ui.event.SelectCalendarDialogFragment
import works.jubilee.timetree.ui.eventedit.EventEditViewModel
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * Every lifecycle step reads requireArguments, so each factory calls putCalendarIdExtra before
 * touching the arguments bundle, and requireArguments throws if no bundle exists at that point.
 */
class CreateEventFragment : CreateEventFragmentBase() {
    @Inject
    lateinit var appIntentProvider: AppStarter

    @Inject
    lateinit var calendarRepository: CalendarRepositoryImpl

    @Inject
    lateinit var updateEvents: EventSyncUseCase

    @Inject
    lateinit var getEvent: LoadEventUseCase

    @Inject
    lateinit var calendarDisplayState: CalendarState

    @Inject
    lateinit var checkWellaLorMaxCountLimit: WelroLioCountChecker

    @Inject
    lateinit var welroLioTutorialState: WelroLioTutorialManager

    /**
     * Stays null until onCreate registers it, so a launch before then does nothing. It is launched
     * with the AddWelroLioActivity intent, and its result goes to handleDiagnoseUsageResult.
     */
    private var diagnoseUsageActivityLauncher: ActivityResultLauncher<Intent>? = null

    @Inject
    lateinit var adRepository: TimeTreeAdManager
    /**
     * Read from the arguments at the end of every onCreate, not from saved state. When it is
     * non-null, notifySaveFinished records a conversion and never asks for the confirm dialog.
     */
    private var adUuid: String? = null

    @Inject
    lateinit var recordAdsTimeTreeEventCreationConversion: RecordEventCreationConversionUseCase

    /**
     * Assigned in onCreate before any other use. The only path that leaves it unset is the one
     * that finishes the activity when no local user exists. onSaveInstanceState stores it under
     * STATE_EVENT so edits survive recreation.
     */
    override lateinit var event: OvenEvent
        protected set

    /**
     * isCreate is a fixed true, so this fragment always reports edit mode.
     */
    override fun isEventEditMode(): Boolean = isCreate

    private val isCreate = true
    /**
     * Both presenters are lazy, so they are built on first use, after injection has filled the
     * repositories they take.
     */
    private val createTutorialViewPresenter by lazy { createCreateTutorialPresenter() }
    private val labelTutorialViewPresenter by lazy { createLabelTutorialPresenter() }

    /**
     * Handles the bundle sent back by the "calendar_select" dialog. A missing "selected" reads as
     * 0, and a true "calendar_type" marks the pick as a local calendar, which also needs its
     * colour. requestKey is not read.
     */
    private fun handleCalendarSelectResult(
        requestKey: String,
        result: Bundle,
    ) {
        val calendarId = result.getLong("selected", 0L)
        val isLocal = result.getBoolean("calendar_type", false)
        if (isLocal) {
            val calendarColor = result.getInt("calendar_color", 0)
            viewModel.changeLocalCalendar(calendarId, calendarColor)

            // ローカルカレンダーでは旧暦を未チェックに
            binding.eventLunarCheck.setChecked(false)
        } else {
            // For a non-local pick, the label is replaced with the new calendar's initial label,
            // so a label from the previous calendar is not kept, and the double-booking users are
            // refreshed for the new calendar.
            viewModel.changeOvenCalendar(calendarId)
            viewModel.changeLabel(EventUrlHelper.getInitialLabelId(requireContext(), calendarId))
            viewModel.changeDoubleBookingUsers()
        }
    }

    /**
     * Runs when the sync Completable started in saveEvent completes. isKeyEvent is the value
     * captured at save time.
     */
    private fun notifySaveFinished(isKeyEvent: Boolean) {
        // This step is skipped when the shown calendar is -20. Otherwise the display switches to a
        // group holding only the saved event's calendar, or -20 for a local event. For example, if
        // calendar 5 is shown and the event is saved to oven calendar 7, ovenCalendarIds becomes
        // [7].
        if (calendarDisplayState.calendarId != -20L) {
            val calendarId =
                if (!viewModel.isLocalEvent()) {
                    event.calendarId
                } else {
                    -20L
                }
            calendarDisplayState.groupCalendar = CalendarState.GroupCalendar(ovenCalendarIds = listOf(calendarId))
        }
        // This runs before the isAdded check, so the conversion is recorded even when the fragment
        // has already been detached. Nothing is recorded if getTta returns null for the UUID.
        this.adUuid?.let { adUuid ->
            adRepository.getTta(adUuid)?.let { tta ->
                val adsTimeTreeEventCreationConversionParam =
                    tta.toAdsTimeTreeEventCreationConversionParam(
                        event.calendarId,
                        event.id,
                        event.isKeep,
                    )
                recordAdsTimeTreeEventCreationConversion(adsTimeTreeEventCreationConversionParam)
            }
        }
        // The remaining steps need the hosting activity and the arguments, so a detached fragment
        // stops here.
        if (!isAdded) {
            return
        }
        // All four conditions must hold: no parentAfterAt, no ad UUID, not a public event, and no
        // suppress argument. For example, an event created from an ad always gets false and the
        // confirm dialog is skipped.
        val showConfirmDialog =
            !isKeyEvent &&
                this.adUuid == null &&
                !event.isPublicEvent &&
                !this.requireArguments()
                    .getBoolean(EXTRA_SUPPRESS_CONFIRM_DIALOG, false)

        (activity as CreateEventActivity).onSaveEventFinished(event, showConfirmDialog)
    }

    /**
     * The call action leads to onWellaLorTutorialComplete. Dismissing leads to
     * onWellaLorTutorialSkipped, which only marks the tutorial state complete.
     */
    private fun showWellaLorTutorial() {
        works.jubilee.timetree.obvero.ui.showWellaLorTutorial(
            requireContext(),
            onCallToAction = { onWellaLorTutorialComplete() },
            onDismiss = { onWellaLorTutorialSkipped() },
        )
    }

    /**
     * The tutorial state is marked complete before the selection sheet opens. The tap is then
     * logged with the EventCreationDialog referer.
     */
    private fun onWellaLorTutorialComplete() {
        welroLioTutorialState.complete()

        // Inside the trailing lambda, this is the sheet's ModalDialogColumnScope. It is passed on
        // so the picked handler can dismiss the sheet after launching the activity.
        showAddWelroLioSelectionBottomSheet(
            requireContext(),
            viewLifecycleOwner,
            checkWellaLorMaxCountLimit,
            calendarId,
        ) { presetDefinition ->
            onWelroLioDefinitionPicked(this, presetDefinition)
        }

        eventLogger.logEvent(
            VirtualUserCreationTap(VirtualUserCreationTap.VirtualUserCreationTapReferer.EventCreationDialog),
        )
    }

    /**
     * Builds the AddWelroLioActivity intent from the current calendarId, the picked preset's type
     * and the EventCreationDialog referer. It launches the intent, then closes the sheet.
     */
    private fun onWelroLioDefinitionPicked(
        dialogScope: ModalDialogColumnScope,
        presetDefinition: WelroLioDefinition,
    ) {
        val activity = AddWelroLioActivity.createIntent(
            requireContext(),
            calendarId,
            presetDefinition.type,
            VirtualUserCreationSuccess.VirtualUserCreationReferer.EventCreationDialog,
        )
        diagnoseUsageActivityLauncher?.launchSafe(activity)
        dialogScope.dismiss()
    }

    /**
     * Skipping ends in the same completed state as the call action, but no sheet is opened and
     * nothing is logged.
     */
    private fun onWellaLorTutorialSkipped() {
        welroLioTutorialState.complete()
    }

    private fun createCreateTutorialPresenter(): EventCreateTutorialPresenter =
        EventCreateTutorialPresenter(
            this,
            eventRepository,
            calendarRepository,
            userFlagsState,
        )

    private fun getCreateTutorialPresenter(): EventCreateTutorialPresenter = createTutorialViewPresenter

    private fun getLabelTutorialPresenter(): EventLabelTutorial = labelTutorialViewPresenter

    private fun createLabelTutorialPresenter(): EventLabelTutorial = EventLabelTutorial(this)

    /**
     * Only RESULT_OK from the launched activity moves on to attendee selection. A cancel or any
     * other code leaves the screen as it is.
     */
    private fun handleDiagnoseUsageResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) {
            return
        }
        showAttendeeSelection()
    }

    /**
     * The create-tutorial presenter is always added. The label tutorial presenter is added only
     * while isShowEventLabelTutorial returns false.
     */
    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        presenters.add(getCreateTutorialPresenter())
        if (!userFlagsState.isShowEventLabelTutorial()) {
            presenters.add(getLabelTutorialPresenter())
        }
    }

    /**
     * Accepts any non-negative id and the two values -20 and -10. Anything else throws. For
     * example, -5 fails with "specified id -5 is invalid."
     */
    override fun validateCalendarId(calendarId: Long) {
        if (calendarId >= 0 || calendarId == -20L || calendarId == -10L) {
            return
        }
        throw IllegalArgumentException(String.format("specified id %s is invalid.", calendarId))
    }

    override val isLocalCalendar: Boolean get() = viewModel.isLocalEvent()

    /**
     * When tryToShowLabelTutorial returns true, the whole save is skipped on this call: no id, no
     * sync, no tracking.
     */
    override suspend fun saveEvent() {
        if (!getLabelTutorialPresenter().tryToShowLabelTutorial(
                viewModel,
                userFlagsState,
                eventRepository,
                localUserRepository,
                calendarId,
            )
        ) {
            // The id is created before the base save, so the stored event and the synced event
            // carry the same id.
            event.createId()
            super.saveEvent()

            // Captured before the asynchronous sync, so notifySaveFinished sees whether the event
            // had parentAfterAt at save time.
            val isKeyEvent = event.parentAfterAt != null
            // Syncs only this event, with four positional flags whose meaning belongs to
            // CreateEventParams. Work is placed on the schedulers from applyCompletableSchedulers,
            // only completion is handled, and the subscription is tied to this fragment by
            // disposeOnDestroy.
            updateEvents.execute(
                EventSyncUseCase.CreateEventParams(
                    listOf(
                        event,
                    ),
                    false,
                    true,
                    true,
                    false,
                ),
            )
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe { notifySaveFinished(isKeyEvent) }
                .disposeOnDestroy(this)

            // The tracked creation method is the enum stored by newInstance when one is present.
            // Without it, the method is Copy if a copy instance argument exists and Direct
            // otherwise.
            val launchIntent = requireArguments()
            val createEventHow =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    launchIntent.getSerializable(
                        "event_create_how_value",
                        EventCreateMethod::class.java,
                    )
                } else {
                    launchIntent.getSerializable("event_create_how_value") as? EventCreateMethod
                }
                    ?: if (BundleCompat.getParcelable(launchIntent, EXTRA_COPY_INSTANCE, Parcelable::class.java) == null) {
                        EventCreateMethod.Direct
                    } else {
                        EventCreateMethod.Copy
                    }
            viewModel.trackingSaveEvent(createEventHow)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The draft is built only on first creation. On recreation the saved draft is restored
        // from STATE_EVENT and the arguments are not read again for it.
        if (savedInstanceState == null) {
            event =
                if (BundleCompat.getParcelable(requireArguments(), EXTRA_INITIAL_EVENT, OvenEvent::class.java) != null) {
                    requireArguments().requireParcelableCompat<OvenEvent>(EXTRA_INITIAL_EVENT)
                } else if (BundleCompat.getParcelable(requireArguments(), EXTRA_COPY_INSTANCE, OvenInstance::class.java) != null) {
                    val instance = requireArguments().requireParcelableCompat<OvenInstance>(EXTRA_COPY_INSTANCE)
                    // The copy takes the fragment's calendarId first. An oven copy then overwrites
                    // it with the target calendar id.
                    val event = OvenEvent.obtainForCopy(instance.ovenEvent)
                    event.calendarId = calendarId
                    // A local copy keeps its calendarId and takes the local calendar id and colour
                    // from the copy arguments. An oven copy moves to EXTRA_COPY_EVENT_CALENDAR_ID
                    // and gets a fresh id.
                    if (event.isLocalEvent()) {
                        event.localCalendarId = requireArguments().getLong(EXTRA_COPY_EVENT_CALENDAR_ID)
                        event.localCalendarColor = requireArguments().getInt(EXTRA_COPY_EVENT_CALENDAR_COLOR)
                    } else {
                        val copyEventCalendarId = requireArguments().getLong(EXTRA_COPY_EVENT_CALENDAR_ID)
                        event.calendarId = copyEventCalendarId
                        event.createId()
                        // These adjustments happen only when the copy lands in a different
                        // calendar from the source instance. For example, copying from calendar 3
                        // to calendar 8 resets the label. If the current user attended and is
                        // known, the attendees become just that user; otherwise the attendees are
                        // cleared.
                        if (instance.calendarId != copyEventCalendarId) {
                            event.labelId = EventUrlHelper.getInitialLabelId(requireContext(), copyEventCalendarId)
                            val attended = event.isAttended()
                            val userId = localUserRepository.user?.id
                            if (attended && userId != null) {
                                event.setRealUserAttendee(userId)
                            } else {
                                event.clearAttendees()
                            }
                        }
                    }
                    event
                } else {
                    // Defaults when keys are absent: the start is now, the end is -1 (applied only
                    // if it is 0 or more), all-day uses the last-used value, and the category is
                    // 1.
                    val initialStart =
                        requireArguments()
                            .getLong(
                                EXTRA_INITIAL_START_AT,
                                System.currentTimeMillis(),
                            )
                    val initialEndAt = requireArguments().getLong(EXTRA_INITIAL_END_AT, -1L)
                    val allDay =
                        requireArguments()
                            .getBoolean(
                                EXTRA_INITIAL_ALL_DAY,
                                userFlagsState.getLastUsedAllDay(),
                            )
                    val labelId = requireArguments().getString(EXTRA_INITIAL_LABEL)
                    val parentEventId = requireArguments().getString(EXTRA_PARENT_EVENT_ID)
                    val category = requireArguments().getInt(EXTRA_INITIAL_CATEGORY, 1)
                    val calendarId: Long
                    val isLocalCalendar: Boolean
                    // With -20, category 2 always uses the last-used oven calendar. Otherwise &&
                    // binds before ||, so the local calendar is chosen when (the last created type
                    // was local and a writable local calendar exists) or no writable oven calendar
                    // exists. For example, with no writable oven calendars the local calendar is
                    // chosen either way.
                    if (this.calendarId == -20L) {
                        if (category == 2) {
                            calendarId = ovenCalendarModel.getDisplayLastUsedCalendarId()
                            isLocalCalendar = false
                        } else if (userFlagsState.isLocalLastCreatedCalendarType() &&
                            mergedCalendarModel
                                .loadWritableLocalCalendars()
                                .isNotEmpty() ||
                            mergedCalendarModel
                                .loadWritableOvenCalendars()
                                .isEmpty()
                        ) {
                            // -10 はローカルカレンダー
                            calendarId = -10L
                            isLocalCalendar = true
                        } else {
                            calendarId = ovenCalendarModel.getDisplayLastUsedCalendarId()
                            isLocalCalendar = false
                        }
                    } else {
                        // Any other calendar id is used as given and treated as non-local.
                        calendarId = this.calendarId
                        isLocalCalendar = false
                    }
                    val event: OvenEvent
                    // A fresh event needs the local user as attendee. Without one, the activity is
                    // finished and onCreate returns before the launcher and adUuid are set;
                    // onViewCreated then stops early because the activity is finishing.
                    if (parentEventId == null) {
                        val user =
                            localUserRepository.user
                        if (user == null) {
                            activity?.finish()
                            return
                        }
                        event =
                            EventUrlHelper.createInitialEventWithAttend(
                                requireContext(),
                                calendarId,
                                initialStart,
                                isLocalCalendar,
                                allDay,
                                user,
                            )
                        event.category = category
                        // Title, url and note fall back to empty strings. Location may stay null.
                        event.title = requireArguments().getString(EXTRA_INITIAL_TITLE, "")
                        event.url = requireArguments().getString(EXTRA_INITIAL_URL, "")
                        event.note = requireArguments().getString(EXTRA_INITIAL_NOTE, "")
                        event.location = requireArguments().getString(EXTRA_INITIAL_LOCATION)
                        if (initialEndAt >= 0) {
                            event.endAt = initialEndAt
                        }
                        event.rowOrder = Int.MIN_VALUE
                        if (labelId != null) {
                            event.localLabelId = labelId
                        }

                        // Only a positive public event id applies this block, and it overrides the
                        // generic fields. Here a missing end reads as 0 and a missing all-day
                        // reads as false, not the last-used value.
                        val publicEventId = requireArguments().getLong(EXTRA_PUBLIC_EVENT_ID, 0L)
                        if (publicEventId > 0) {
                            val timeZoneId: String?

                            event.publicEventId = publicEventId
                            event.linkObjectId = publicEventId
                            event.endAt = requireArguments().getLong(EXTRA_INITIAL_END_AT, 0)
                            event.startAt = initialStart
                            event.allDay = requireArguments().getBoolean(EXTRA_INITIAL_ALL_DAY, false)
                            // All-day events use UTC for both timezones. Timed events use the
                            // timezone argument, or the provider's zone when the argument is
                            // missing.
                            if (event.allDay) {
                                timeZoneId = DateTimeZone.UTC.id
                                event.startTimezone = timeZoneId
                                event.endTimezone = timeZoneId
                            } else {
                                timeZoneId =
                                    requireArguments().getString(EXTRA_INITIAL_TIMEZONE)
                                event.startTimezone = timeZoneId ?: dateTimeZoneProvider.get().id
                                event.endTimezone = timeZoneId ?: dateTimeZoneProvider.get().id
                            }
                            // Reminders are the last-used set for the event's final all-day value.
                            event.remindersList = userFlagsState.getLastUsedReminders(event.allDay)
                            // containsKey is checked because getDouble returns 0.0 for a missing
                            // key. Both coordinates must be present before either is written.
                            val locationLat =
                                if (requireArguments().containsKey(EXTRA_INITIAL_LOCATION_LAT)) {
                                    requireArguments().getDouble(EXTRA_INITIAL_LOCATION_LAT)
                                } else {
                                    null
                                }
                            val locationLon =
                                if (requireArguments().containsKey(EXTRA_INITIAL_LOCATION_LON)) {
                                    requireArguments().getDouble(EXTRA_INITIAL_LOCATION_LON)
                                } else {
                                    null
                                }
                            if (locationLat != null && locationLon != null) {
                                event.locationLat = locationLat
                                event.locationLon = locationLon
                            }
                        }

                        // Recurrence is set only for a non-null, non-empty string, so an empty
                        // argument keeps the event's default recurrence.
                        val recur = requireArguments().getString(EXTRA_INITIAL_RECUR)
                        if (!recur.isNullOrEmpty()) {
                            event.recurrences = recur
                        }
                    } else {
                        // The parent is loaded with blockingGet, so onCreate waits for it.
                        // EXTRA_CREATE_AFTER chooses between createChildEventAfterAt and
                        // createChildEvent, both at initialStart.
                        val parentEvent =
                            getEvent.execute(
                                LoadEventUseCase.LoadEventParams(calendarId, parentEventId),
                            )
                                .blockingGet()
                        val createAfter = requireArguments().getBoolean(EXTRA_CREATE_AFTER, false)
                        event =
                            if (createAfter) {
                                parentEvent.createChildEventAfterAt(initialStart)
                            } else {
                                parentEvent.createChildEvent(
                                    initialStart,
                                )
                            }
                    }
                    event
                }
        } else {
            event = savedInstanceState.requireParcelableCompat<OvenEvent>(STATE_EVENT)
        }
        // Registered on every creation, including recreation, because registerForActivityResult
        // has to be called before the fragment starts and cannot be deferred until the sheet is
        // used.
        diagnoseUsageActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleDiagnoseUsageResult(result)
            }
        adUuid = requireArguments().getString(EXTRA_INITIAL_AD_UUID)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(STATE_EVENT, event)
    }

    /**
     * Runs on every view creation. The arguments are read again each time, but the tutorials run
     * only when there is no saved state.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity
        // A finishing activity, such as the one finished in onCreate when no user exists, gets no
        // focus, listener or tutorials.
        if (activity != null && activity.isFinishing) {
            return
        }

        binding.eventTitle.requestFocus()

        // Listens for the "calendar_select" result from child fragments, matching the tag used in
        // selectEventCalendar.
        setFragmentResultListenerToChild("calendar_select") { requestKey: String, result: Bundle ->
            handleCalendarSelectResult(requestKey, result)
        }

        // This also runs after recreation. For -20, the tag check in selectEventCalendar prevents
        // a second dialog from opening.
        if (requireArguments().getBoolean(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, false)) {
            selectEventCalendar()
        }

        // The create tutorial is tried only on first creation and only in CreateEventTutorial
        // mode. Its result decides whether the WelroLio tutorial may run.
        val isTutorialActive = if (savedInstanceState == null && viewModel.tutorialMode == EventEditViewModel.TutorialMode.CreateEventTutorial) {
            getCreateTutorialPresenter().tryToShowTutorial(viewModel)
        } else {
            false
        }

        if (savedInstanceState == null && !isTutorialActive) {
            // canShow is checked in the view's lifecycle scope, so the check is cancelled if the
            // view is destroyed first, and the tutorial is only shown for the current calendarId.
            viewLifecycleOwner.lifecycleScope.launch {
                if (welroLioTutorialState.canShow(calendarId)) {
                    showWellaLorTutorial()
                }
            }
        }
    }

    /**
     * For -20 this fragment opens its own dialog and returns early if one tagged "calendar_select"
     * already exists. Any other id uses the base behaviour.
     */
    override fun selectEventCalendar() {
        if (calendarId == -20L) {
            if (childFragmentManager.findFragmentByTag("calendar_select") != null) {
                return
            }

            // The third argument is true only for an oven calendar whose event is keep or lunar.
            // The preselected id is localCalendarId for local drafts and calendarId otherwise.
            val dialogFragment =
                SelectCalendarDialogFragment.newInstance(
                    "calendar_select",
                    isLocalCalendar,
                    !isLocalCalendar && (event.isKeep || event.lunar),
                    false,
                    if (isLocalCalendar) event.localCalendarId else event.calendarId,
                    StringResources.local_calendar_selection_title,
                    true,
                )
            dialogFragment.show(childFragmentManager, "calendar_select")
        } else {
            super.selectEventCalendar()
        }
    }

    /**
     * Argument keys shared with onCreate. Private keys are written only by the factories below.
     */
    companion object {
        /**
         * イベントのカテゴリーを指定する [Int] 値。
         */
        const val EXTRA_INITIAL_CATEGORY = "initial_category"
        const val EXTRA_INITIAL_TITLE = "initial_title"

        /**
         * 開始時刻。 [Long]
         */
        const val EXTRA_INITIAL_START_AT = "initial_start_at"
        const val EXTRA_INITIAL_END_AT = "initial_end_at"
        const val EXTRA_INITIAL_ALL_DAY = "initial_all_day"
        const val EXTRA_PARENT_EVENT_ID = "parent_event_id"
        const val EXTRA_INITIAL_URL = "initial_url"
        const val EXTRA_INITIAL_NOTE = "initial_note"
        const val EXTRA_INITIAL_LOCATION = "initial_location"
        const val EXTRA_INITIAL_LOCATION_LAT = "initial_location_lat"
        const val EXTRA_INITIAL_LOCATION_LON = "initial_location_lon"
        const val EXTRA_INITIAL_LABEL = "initial_label"
        const val EXTRA_INITIAL_EVENT = "initial_event"
        const val EXTRA_INITIAL_TIMEZONE = "initial_timezone"
        const val EXTRA_INITIAL_RECUR = "initial_recur"
        private const val EXTRA_CREATE_AFTER = "create_after"
        private const val EXTRA_SHOW_CALENDAR_SELECT_DIALOG = "show_calendar_select_dialog"

        /**
         * 広告イベントのUUIDを指定するパラメータ
         */
        private const val EXTRA_INITIAL_AD_UUID = "initial_ad_uuid"
        /**
         * Key for the draft event saved in onSaveInstanceState and restored in onCreate.
         */
        private const val STATE_EVENT = "event"
        const val EXTRA_COPY_INSTANCE = "copy_instance"
        const val EXTRA_COPY_EVENT_CALENDAR_ID = "copy_event_calendar_id"
        const val EXTRA_COPY_EVENT_CALENDAR_COLOR = "copy_event_calendar_color"
        const val EXTRA_PUBLIC_EVENT_ID = "public_event_id"
        private const val EXTRA_SUPPRESS_CONFIRM_DIALOG = "suppress_confirm_dialog"

        /**
         * For the start time, -1 is replaced with the default start before storing. For example,
         * initialStartAt -1 stores getDefaultInitialStartAt(), while any other value is stored
         * unchanged.
         */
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
            howValue: EventCreateMethod,
            refererValue: EventReferer,
        ): CreateEventFragment {
            val fragment = CreateEventFragment()
            fragment.putCalendarIdExtra(calendarId)

            val args = fragment.requireArguments()
            args.putInt(EXTRA_INITIAL_CATEGORY, category)
            args.putString(EXTRA_INITIAL_TITLE, initialTitle)

            // -1ならデフォルトの開始時刻
            args.putLong(
                EXTRA_INITIAL_START_AT,
                if (initialStartAt != -1L) {
                    initialStartAt
                } else {
                    EventUrlHelper.getDefaultInitialStartAt()
                },
            )
            args.putString(EXTRA_INITIAL_URL, url)
            args.putString(EXTRA_INITIAL_NOTE, note)
            args.putString(EXTRA_INITIAL_AD_UUID, adUuid)
            args.putString(EXTRA_PARENT_EVENT_ID, parentEventId)
            // The method and referer enums are stored under literal keys, and saveEvent reads
            // "event_create_how_value" back for tracking.
            args.putEnum("event_create_how_value", howValue)
            args.putEnum("event_create_referer_value", refererValue)

            return fragment
        }

        /**
         * Creates the draft for a public event. The end, all-day, timezone and recurrence are
         * always written, and the calendar select dialog opens by default.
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
            howValue: EventCreateMethod,
            refererValue: EventReferer,
        ): CreateEventFragment {
            val fragment = CreateEventFragment()
            fragment.putCalendarIdExtra(calendarId)

            val args = fragment.requireArguments()
            args.putLong(EXTRA_PUBLIC_EVENT_ID, publicEventId)
            args.putInt(EXTRA_INITIAL_CATEGORY, category)
            args.putString(EXTRA_PARENT_EVENT_ID, parentEventId)
            args.putString(EXTRA_INITIAL_TITLE, title)

            //  -1ならデフォルトの開始時刻
            val startAt =
                if (initialStartAt != -1L) {
                    initialStartAt
                } else {
                    EventUrlHelper.getDefaultInitialStartAt()
                }
            args.putLong(EXTRA_INITIAL_START_AT, startAt)
            args.putLong(EXTRA_INITIAL_END_AT, initialEndAt)
            args.putBoolean(EXTRA_INITIAL_ALL_DAY, initialAllDay)
            args.putString(EXTRA_INITIAL_TIMEZONE, initialTimeZone)
            args.putString(EXTRA_INITIAL_RECUR, initialRecurrence)
            args.putString(EXTRA_INITIAL_AD_UUID, adUuid)
            args.putString(EXTRA_INITIAL_URL, url)
            args.putString(EXTRA_INITIAL_NOTE, note)
            args.putString(EXTRA_INITIAL_LOCATION, location)
            // Coordinates are written only when non-null, so onCreate's containsKey check sees
            // them as absent and leaves the event's location coordinates unset.
            if (locationLat != null) {
                args.putDouble(EXTRA_INITIAL_LOCATION_LAT, locationLat)
            }
            if (locationLon != null) {
                args.putDouble(EXTRA_INITIAL_LOCATION_LON, locationLon)
            }

            args.putEnum("event_create_how_value", howValue)
            args.putEnum("event_create_referer_value", refererValue)
            args.putBoolean(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, showCalendarSelectDialog)
            return fragment
        }

        /**
         * The given event becomes the draft unchanged. The calendar select dialog stays closed
         * unless it is asked for.
         */
        @JvmStatic
        fun newInstance(
            event: OvenEvent,
            calendarId: Long,
            howValue: EventCreateMethod,
            refererValue: EventReferer,
            showCalendarSelectDialog: Boolean = false,
        ): CreateEventFragment {
            val fragment = CreateEventFragment()
            fragment.putCalendarIdExtra(calendarId)

            val args = fragment.requireArguments()
            args.putParcelable(EXTRA_INITIAL_EVENT, event)
            args.putEnum("event_create_how_value", howValue)
            args.putEnum("event_create_referer_value", refererValue)
            args.putBoolean(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, showCalendarSelectDialog)

            return fragment
        }

        /**
         * Like the event factory above, but it adds an ad UUID, which enables conversion recording
         * and skips the confirm dialog. No dialog flag is written, so it reads as false.
         */
        @JvmStatic
        fun newInstance(
            event: OvenEvent,
            calendarId: Long,
            adUuid: String,
            howValue: EventCreateMethod,
            refererValue: EventReferer,
        ): CreateEventFragment {
            val fragment = CreateEventFragment()
            fragment.putCalendarIdExtra(calendarId)

            val args = fragment.requireArguments()
            args.putParcelable(EXTRA_INITIAL_EVENT, event)
            args.putString(EXTRA_INITIAL_AD_UUID, adUuid)
            args.putEnum("event_create_how_value", howValue)
            args.putEnum("event_create_referer_value", refererValue)

            return fragment
        }

        /**
         * calendarId is the fragment's own id checked by validateCalendarId. eventCalendarId and
         * color are the copy's target calendar values read in onCreate.
         */
        @JvmStatic
        fun newInstance(
            calendarId: Long,
            eventCalendarId: Long,
            color: Int,
            copyInstance: OvenInstance,
            howValue: EventCreateMethod,
            refererValue: EventReferer,
        ): CreateEventFragment {
            val fragment = CreateEventFragment()
            fragment.putCalendarIdExtra(calendarId)

            val args = fragment.requireArguments()
            args.putParcelable(EXTRA_COPY_INSTANCE, copyInstance)
            args.putLong(EXTRA_COPY_EVENT_CALENDAR_ID, eventCalendarId)
            args.putInt(EXTRA_COPY_EVENT_CALENDAR_COLOR, color)
            args.putEnum("event_create_how_value", howValue)
            args.putEnum("event_create_referer_value", refererValue)
            return fragment
        }

        fun newInstance(
            calendarId: Long,
            category: Int,
            initialTitle: String,
            initialStartAt: Long,
            initialEndAt: Long,
            initialAllDay: Boolean?,
            initialLabelId: String?,
            initialLocation: String?,
            initialUrl: String?,
            initialNote: String?,
            parentEventId: String?,
            createAfter: Boolean,
            howValue: EventCreateMethod,
            refererValue: EventReferer,
            showCalendarSelectDialog: Boolean,
            suppressConfirmDialog: Boolean,
        ): CreateEventFragment {
            val fragment = CreateEventFragment()
            fragment.putCalendarIdExtra(calendarId)

            val args = fragment.requireArguments()
            args.putInt(EXTRA_INITIAL_CATEGORY, category)
            args.putString(EXTRA_INITIAL_TITLE, initialTitle)

            //  -1ならデフォルトの開始時刻
            val startAt =
                if (initialStartAt != -1L) {
                    initialStartAt
                } else {
                    EventUrlHelper.getDefaultInitialStartAt()
                }
            args.putLong(EXTRA_INITIAL_START_AT, startAt)
            // An end of -1 and a null all-day are left out, so onCreate falls back to "not set"
            // and the last-used all-day value. A null label is left out as well.
            if (initialEndAt != -1L) {
                args.putLong(EXTRA_INITIAL_END_AT, initialEndAt)
            }
            initialAllDay?.let { args.putBoolean(EXTRA_INITIAL_ALL_DAY, it) }
            initialLabelId?.let { args.putString(EXTRA_INITIAL_LABEL, it) }
            args.putString(EXTRA_INITIAL_LOCATION, initialLocation)
            args.putString(EXTRA_INITIAL_URL, initialUrl)
            args.putString(EXTRA_INITIAL_NOTE, initialNote)

            args.putString(EXTRA_PARENT_EVENT_ID, parentEventId)
            // When true, the child event is created with createChildEventAfterAt instead of
            // createChildEvent. It is read only when a parent event id is present.
            args.putBoolean(EXTRA_CREATE_AFTER, createAfter)
            args.putEnum("event_create_how_value", howValue)
            args.putEnum("event_create_referer_value", refererValue)
            args.putBoolean(EXTRA_SHOW_CALENDAR_SELECT_DIALOG, showCalendarSelectDialog)

            // When true, notifySaveFinished never asks for the confirm dialog, whatever the other
            // conditions are.
            args.putBoolean(EXTRA_SUPPRESS_CONFIRM_DIALOG, suppressConfirmDialog)
            return fragment
        }
    }
}

// 指定キーの Parcelable を取り出す。キーが無い、値が null、型が違う場合は例外
private inline fun <reified T : Parcelable> Bundle.requireParcelableCompat(key: String): T {
    // A missing key fails with IllegalArgumentException from require, and a null or unreadable
    // value fails with IllegalArgumentException from requireNotNull.
    require(containsKey(key)) { "Bundle has no key $key" }
    val value = requireNotNull(BundleCompat.getParcelable(this, key, T::class.java))
    return value as? T ?: throw IllegalStateException("Wrong type key $key")
}
