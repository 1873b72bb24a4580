/*
 * Runs the screen for creating or editing one event. In onViewCreated it builds an
 * EventEditViewModel from the subclass's event and the injected repositories, binds the view model
 * to the layout, and connects every row, button and child dialog to it. Each picker is shown on
 * childFragmentManager with a request key, and its result returns through a listener registered in
 * onViewCreated that passes the chosen value to the view model. Typing in the title feeds a
 * debounced subject that drives the event-history list, and a keyboard detector hides that list
 * when the keyboard closes. Saving runs validateEvent and then saveEvent.
 */
package works.jubilee.timetree.ui.eventedit

import app.launch.launchSafe
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.view.ActionMode
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendaruser.asEventAttendee
import com.google.ical.values.Frequency
import app.config3.AppEnvironment
import app.milestone.DayCountKind
import app.res.DimenResources as DimenRes
import app.resource.DimensionRes
import app.account.events.AccountEvent
import app.experiment.ExperimentRegistry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.io.FileNotFoundException
import java.text.ParseException
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import works.jubilee.timetree.LayoutIds
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTimeZone
import org.json.JSONException
import works.jubilee.timetree.attendee.getAllAttendees
import ui.presenter.Presenter
import rrule.RRuleFactory
import savedstate.SavedStateStore
import savedstate.savedState
import app.resources4.StringResources
import app.theme2.DayNightManager
import designsystem.resolveAttribute
import timber.log.Timber
import timezone.TimeZoneRepository
import app.calendar4.TooltipType
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper
import works.jubilee.timetree.components.recurrencespicker.DisplayTextFormatter
import works.jubilee.timetree.components.recurrencespicker.RecurrencesPickerFragment
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers as CoroutineDispatchers
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.keyboard.KeyboardDetector
import works.jubilee.timetree.core.keyboard.platform.focusAndShowKeyboard
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.core.keyboard.platform.showKeyboard
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.display.SnackbarFactory
import works.jubilee.timetree.core.ui.display.SnackbarLayout
import works.jubilee.timetree.core.ui.display.setupWithFragment
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionRepository
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.databinding.FragmentBaseEventEditBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.EventHistory
import works.jubilee.timetree.db.LocationPrediction
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.availableTimeZone
import works.jubilee.timetree.db.displayColor
import works.jubilee.timetree.db.setDisplayUrl
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.getLunarRepeatType
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.domain.EventAttendeeCalendarUsers
import works.jubilee.timetree.domain.GetCalendarUsers
import works.jubilee.timetree.domain.recurrences.RecurrenceRule
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachmentType
import works.jubilee.timetree.features.fileattachment.PickFilesIntents
import works.jubilee.timetree.model.EventActivityRepository
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.model.EventHistoryRepository
import works.jubilee.timetree.model.ImportableCalendarModel
import works.jubilee.timetree.model.LocalCalendarModel
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.photopicker.registerPhotoUriPickerLauncher
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventfile.EventAttachmentFileRepository
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.ogp.OgpRepositoryImpl
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditActivity
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditArgs
import works.jubilee.timetree.ui.common.LabelSelectionDialogFragment
import works.jubilee.timetree.ui.common.ProfileImageView
import works.jubilee.timetree.ui.common.TextWatcherAdapter
import works.jubilee.timetree.ui.common.SingleSelectTextDialog
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.common.EventCheckListSheet
import works.jubilee.timetree.ui.event.EventCalendarContent
import works.jubilee.timetree.ui.locationpicker.LocationPickerFragment
import works.jubilee.timetree.ui.timezonepicker.TimeZonePickerActivity
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.LunarUtils
import works.jubilee.timetree.util.TextFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * Subclasses must provide event before onViewCreated, because the view model is built there from
 * it. Members that touch viewModel, binding or eventHistoryAdapter may only run after
 * onViewCreated, since all three are filled in during or after it.
 */
abstract class BaseEventEditFragment : EventCalendarContent(LayoutIds.fragment_base_event_edit) {

    @Inject
    lateinit var userSettingManager: UserSettingRepository

    @Inject
    lateinit var premiumManager: PremiumPreferences

    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl

    @Inject
    lateinit var settingRepository: SettingRepository

    @Inject
    lateinit var labelRepository: LabelRepository

    /**
     * Read only in showRecurrencesPicker, to turn the start instant of a timed event into a local
     * date.
     */
    @Inject
    lateinit var zoneIdProvider: Provider<ZoneId>

    @Inject
    lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    lateinit var ogpRepository: OgpRepositoryImpl

    @Inject
    lateinit var ovenCalendarModel: OvenCalendarRepository

    @Inject
    lateinit var importableCalendarModel: ImportableCalendarModel

    @Inject
    lateinit var ovenTimeZoneRepository: TimeZoneRepository

    @Inject
    internal lateinit var eventHistoryModel: EventHistoryRepository

    @Inject
    lateinit var localCalendarModel: LocalCalendarModel

    @Inject
    lateinit var eventRepository: EventRepository2

    @Inject
    lateinit var ovenEventActivityModel: EventActivityRepository

    @Inject
    lateinit var locationPredictionRepository: LocationPredictionRepository

    /**
     * Suspending lookup used by showAttendeeSelection to resolve the event's attendees into
     * calendar users before the attendee dialog opens.
     */
    @Inject
    lateinit var getUsersFromEventAttendeeList: GetCalendarUsers

    /**
     * Flow-based counterpart of the lookup above. It is handed to the view model, which keeps the
     * attendee row up to date.
     */
    @Inject
    lateinit var flowUsersFromEventAttendeeList: EventAttendeeCalendarUsers

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var tooltipManager: TooltipController

    @Inject
    lateinit var materialThemer: DayNightManager

    @Inject
    lateinit var calendarMemberListHelper: MemberDisplayHelper

    @Inject
    lateinit var calendarUserToDomainModelMapper: CalendarUserDomainMapper

    @Inject
    lateinit var environmentConfig: AppEnvironment

    @Inject
    lateinit var deviceManager: DeviceStatus

    @Inject
    lateinit var eventAttachmentFileManager: EventAttachmentFileStore

    @Inject
    lateinit var userFlagsState: UserFlagsState

    /**
     * The RedesignRecurrences experiment chooses both which recurrence picker opens and how its
     * result bundle is read, so showRecurrencesPicker and the rrule result listener must check the
     * same flag.
     */
    @Inject
    lateinit var experiments: ExperimentRegistry

    @Inject
    lateinit var recurrenceFormatter: DisplayTextFormatter

    @Inject
    internal lateinit var appCoroutineDispatchers: CoroutineDispatchers

    /**
     * Bound to the fragment's view, so it is usable only while the view exists.
     */
    protected val binding: FragmentBaseEventEditBinding by viewBinding(FragmentBaseEventEditBinding::bind)

    /**
     * The text that history entries are matched against. Both the title watcher and
     * setEventTitleWithoutHistory update it, and the watcher compares against it to skip updates
     * that bring no real change.
     */
    var historyKeyword: String = ""

    /**
     * Each emission asks for the history list to be shown. initEventHistory debounces these
     * emissions, so bursts of typing collapse into one update.
     */
    private val showEventHistorySubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Set from the label result bundle. While true, onResume reopens the label picker, so coming
     * back from LabelEditActivity lands on the picker again.
     */
    private var isShowLabelEdit = false

    /**
     * This launcher and the two below are registered in onCreate, because the Activity Result API
     * requires registration before the fragment reaches the started state.
     */
    private lateinit var labelEditActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var timeZonePickerActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var attachmentFilePickerActivityLauncher: ActivityResultLauncher<Intent>

    private val state: SavedStateStore by savedState()

    /**
     * Stored through the saved-state store, so the chosen source survives recreation while an
     * external picker is open. Results that arrive later fall back to File when it is null.
     */
    private var eventFileAttachmentSource: EventFileAttachmentSourcePickerFragment.Source? by state.property()

    private val actionModeForKeyboard by lazy { KeyboardActionModeCallback() }

    /**
     * When non-null, it is finished as soon as the keyboard hides.
     */
    var keyboardInteraction: ActionMode? = null

    /**
     * Registered in onViewCreated with a limit of three items. It is launched with the number of
     * files already attached.
     */
    private lateinit var attachmentPhotoPickerLauncher: PhotoPickerLauncher

    /**
     * Nullable because it is cleared when the attachment flow's collection completes, which keeps
     * the adapter from outliving the view.
     */
    private var eventFileAttachmentAdapter: EventFileAttachmentAdapter? = null

    /**
     * Replaced with a fresh instance each time updateHistoryList runs. It is initialized only when
     * event history is enabled, so every use sits behind that flag.
     */
    internal lateinit var eventHistoryAdapter: EventHistoryAdapter

    /**
     * The event being created or edited. saveEvent writes into it in place, and the pickers read
     * their starting values from it.
     */
    abstract val event: OvenEvent

    /**
     * Passed to the view model. When it returns false, initEventHistory seeds historyKeyword from
     * the event's display title.
     */
    protected abstract fun isEventEditMode(): Boolean

    // A TimeTree event, as opposed to one in a local calendar of the device.
    protected open fun isTimeTreeEvent(): Boolean = !event.isLocalEvent()

    /**
     * Created in onViewCreated for each new view, with the view lifecycle as its owner.
     */
    internal lateinit var viewModel: EventEditViewModel

    @Deprecated("Use ViewModel with DataBinding", ReplaceWith("viewModel.baseColor"))
    override val baseColor: Int
        get() = viewModel.baseColor()

    /**
     * Only registers the activity-result launchers here. Their callbacks call viewModel, which
     * exists only after onViewCreated, so results are expected to arrive while a view is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        labelEditActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Any result, including a cancel, refreshes the label name, because the label may
                // have been renamed in the edit activity.
                viewModel.changeLabelName()
            }

        timeZonePickerActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Applies the zone only on RESULT_OK. The zone id is read from the "tzid" extra.
                activityResult.data?.extras?.requireString("tzid")?.let {
                    viewModel.changeTimeZone(it)
                }
            }
        }

        // Handles files returned by the system file picker.
        attachmentFilePickerActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                val uriList = with(PickFilesIntents) { activityResult.parseResult() }

                // Only NamedAttachment entries count toward the limit of three, and the view
                // model's list must be non-null at this point or requireNotNull throws.
                val attachmentFileCount = requireNotNull(viewModel.eventAttachmentFilesFlow.value)
                    .count { it is FileAttachment.NamedAttachment }

                // Caps the total at three. With one file already attached and five picked, 3 - 1 =
                // 2, so only the first two are added.
                uriList.take(3 - attachmentFileCount).forEach {
                    // Falls back to File when no source was recorded, so the accepted media types
                    // are always defined.
                    val source = eventFileAttachmentSource ?: EventFileAttachmentSourcePickerFragment.Source.File

                    viewModel.addAttachmentFile(
                        file = FileAttachment.SelectedAttachment(it),
                        mediaType = source.supportFileTypes,
                        onError = ::handleFileAttachmentError,
                    )
                }
            }
    }

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard whenever the screen leaves the foreground, for example when
        // another activity opens.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Reopens the label picker after returning from label editing; see isShowLabelEdit.
        if (isShowLabelEdit) {
            showLabelPicker()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the creation referer with the typed getSerializable on newer API levels and with a
        // cast on older ones. A missing or mismatched value becomes DynamicValueIfNotMatched, so
        // the view model always receives a referer.
        val eventCreatedReferer = (if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(
                EXTRA_EVENT_CREATED_REFERER_VALUE,
                AnalyticsEvent.EventCreateOk.EventReferer::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(EXTRA_EVENT_CREATED_REFERER_VALUE) as? AnalyticsEvent.EventCreateOk.EventReferer
        }) ?: AnalyticsEvent.EventCreateOk.EventReferer.DynamicValueIfNotMatched

        // Same approach for the edit referer, with its own fallback value.
        val eventEditReferer = (if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(
                EXTRA_EVENT_EDIT_REFERER_VALUE,
                AnalyticsEvent.EventEditOk.EventEditReferer::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(EXTRA_EVENT_EDIT_REFERER_VALUE) as? AnalyticsEvent.EventEditOk.EventEditReferer
        }) ?: AnalyticsEvent.EventEditOk.EventEditReferer.DynamicValueIfNotMatched
        // Must run before the binding assignment and the init calls below, because all of them
        // read viewModel.
        viewModel =
            EventEditViewModel(
                context = requireContext(),
                owner = viewLifecycleOwner,
                ovenEvent = event,
                isEventEditMode = isEventEditMode(),
                isTimeTreeEvent = isTimeTreeEvent(),
                settingRepository = userSettingManager,
                dateTimeZoneProvider = dateTimeZoneProvider,
                locationPredictionRepository = locationPredictionRepository,
                timeZoneRepository = ovenTimeZoneRepository,
                localCalendarRepository = localCalendarModel,
                eventHistoryRepository = eventHistoryModel,
                eventActivityRepository = ovenEventActivityModel,
                calendarRepository = ovenCalendarModel,
                importableCalendarRepository = importableCalendarModel,
                localUserRepository = localUserRepository,
                settingRepositoryDeprecated = settingRepository,
                ogpRepository = ogpRepository,
                eventRepository = eventRepository,
                labelRepository = labelRepository,
                eventLogger = eventLogger,
                eventAttachmentFileStore = eventAttachmentFileManager,
                eventCreatedHow = eventCreatedReferer,
                editedHow = eventEditReferer,
                userFlagsState = userFlagsState,
                getCalendarUsers = flowUsersFromEventAttendeeList,
                recurrenceFormatter = recurrenceFormatter
            )

        binding.viewModel = viewModel
        // The order matters. The attendee list, history and toolbar wiring each read viewModel,
        // and initToolbar also builds the attachment adapter and starts its collection.
        initAttendeeList()
        initEventHistory()
        initToolbar()

        // オーブンAndroid版ユーザー状態記録
        // オーブンAndroid版 イベント作成/編集画面回数 + 1
        if (viewModel.isOvenEvent) {
            // Increments the stored open count only for events the view model marks as
            // isOvenEvent.
            localUserRepository.addUserStatusOvenEventEditOpenCount()
        }

        // A result without a check list is ignored, leaving the current checklist unchanged.
        setFragmentResultListenerToChild(REQUEST_KEY_CHECK_LIST) { _, bundle ->
            val checkList =
                BundleCompat.getParcelableArrayList(bundle, "check_list_items", OvenCheckListItem::class.java)
                    ?: return@setFragmentResultListenerToChild
            viewModel.changeChecklist(checkList)
        }

        // A label id of -1 means no label was chosen, so only other values are applied. If the
        // dialog asked for label editing, LabelEditActivity opens for this event's calendar, in
        // tutorial mode when the bundle says so.
        setFragmentResultListenerToChild(REQUEST_KEY_LABEL) { _, bundle ->
            val labelId = bundle.getLong("selected_label_id", -1L)

            isShowLabelEdit = bundle.getBoolean("show_label_edit", false)

            when {
                labelId != -1L -> {
                    viewModel.changeLabel(labelId)
                }
            }
            if (isShowLabelEdit) {
                val showTutorial = bundle.getBoolean("show_label_tutorial", false)
                labelEditActivityLauncher.launchSafe(
                    LabelEditActivity.createIntent(
                        requireContext(),
                        LabelEditArgs.SharedCalendar(
                            event.calendarId,
                            isLabelTutorial = showTutorial
                        )
                    )
                )
            }
        }

        // With the experiment on, the result is a RecurrenceRule under "result", passed as its
        // string form, or as an empty string when absent. With it off, the result is a plain rule
        // string under "rrule".
        setFragmentResultListenerToChild(REQUEST_KEY_RRULE) { _, bundle ->
            if (experiments.isTrue(ExperimentRegistry.ExperimentId.RedesignRecurrences)) {
                val recurrenceRule = BundleCompat.getParcelable(
                    bundle, "result", RecurrenceRule::class.java
                )
                viewModel.updateRecurrence(recurrenceRule?.toString() ?: "")
            } else {
                val rrule = bundle.requireString("rrule")
                viewModel.updateRecurrence(rrule)
            }
        }

        // Long.MAX_VALUE serves as the "not supplied" marker. The new time is applied only when
        // both start and end are present.
        setFragmentResultListenerToChild(REQUEST_KEY_EVENT_AT) { _, bundle ->
            val startAtMillis = bundle.getLong(
                "result_start_at",
                Long.MAX_VALUE
            )
            val endAtMillis = bundle.getLong(
                "result_end_at",
                Long.MAX_VALUE
            )

            if (startAtMillis != Long.MAX_VALUE && endAtMillis != Long.MAX_VALUE) {
                // All-day and lunar fall back to the event's current values when the picker leaves
                // them out.
                val allDay =
                    bundle.getBoolean(
                        "all_day",
                        event.allDay
                    )
                val isLunar =
                    bundle.getBoolean(
                        "is_lunar",
                        event.lunar
                    )
                viewModel.changeEventAt(startAtMillis, endAtMillis, allDay, isLunar)
                // Runs after the change so the check sees the new start time.
                showLongDaylightWarningIfNeeds()
            }
        }

        // A missing "result" key or a null parcelable throws. Otherwise the feature flags in the
        // result decide which of the two reminder lists is applied.
        setFragmentResultListenerToChild(REQUEST_KEY_REMINDER) { _, bundle ->
            require(bundle.containsKey("result")) { "Bundle has no key result" }
            val parcelable: Parcelable = requireNotNull(
                BundleCompat.getParcelable(bundle, "result", ReminderPickerDialogFragment.FragmentResult::class.java)
            )
            val result = parcelable as? ReminderPickerDialogFragment.FragmentResult
                ?: throw IllegalStateException("Wrong type key result")

            if (result.featureFlags.showEventReminder) {
                viewModel.changeReminderList(result.eventReminders)
            }
            if (result.featureFlags.showCountReminder) {
                viewModel.setEventCountRemindersFlow.value = result.countReminders
            }
        }

        // Throws when the bundle has no "attendee" list. Otherwise the list replaces the view
        // model's attendees.
        setFragmentResultListenerToChild(REQUEST_KEY_ATTENDEES) { _, bundle ->
            require(bundle.containsKey("attendee")) { "Bundle has no key attendee" }
            val attendeeCalendarUsers = requireNotNull(
                BundleCompat.getParcelableArrayList(bundle, "attendee", CalendarUser::class.java)
            )

            viewModel.changeAttendee(attendeeCalendarUsers)
        }

        // A calendar id of -1 means nothing was chosen, so the result is dropped. The color
        // defaults to -1 when it is absent.
        setFragmentResultListenerToChild(REQUEST_KEY_SELECT_LOCAL_CALENDAR) { _, bundle ->
            val localCalendarId =
                bundle.getLong(
                    "selected_calendar_id",
                    -1L
                )
            if (localCalendarId == -1L) return@setFragmentResultListenerToChild

            val color = bundle.getInt(
                "selected_calendar_color",
                -1
            )
            viewModel.changeLocalCalendar(localCalendarId, color)
        }
        // The lunar repeat dialog returns date text, which is stored through the same
        // updateRecurrence call as a rule.
        setFragmentResultListenerToChild(REQUEST_KEY_LUNAR_RDATE) { _, bundle ->
            val rdate = bundle.requireString("rdate")
            viewModel.updateRecurrence(rdate)
        }
        // Result of the daylight-saving dialog built in showLongDaylightWarningIfNeeds. Only item
        // 2, the later of the two repeated hours, changes the event.
        setFragmentResultListenerToChild(REQUEST_KEY_FIX_SAVING_TIME) { _, bundle ->
            val index =
                bundle.getInt("result", 0)
            if (index == 2) {
                // Both times move one hour (3600000 ms) forward. A zero-length event stays
                // zero-length: start = end = T becomes T+3600000 for both. Otherwise only the
                // start moves, so a span from T to T+7200000 becomes T+3600000 to T+7200000.
                if (event.startAt == event.endAt) {
                    viewModel.changeEventAt(
                        event.startAt + 3600000,
                        event.endAt + 3600000,
                        event.allDay,
                        event.lunar
                    )
                } else {
                    viewModel.changeEventAt(
                        event.startAt + 3600000,
                        event.endAt,
                        event.allDay,
                        event.lunar
                    )
                }
            }
        }
        // A missing kind (-1) yields whatever DayCountKind.get returns for it, and that value is
        // stored before the null check. With a kind set, an empty title is filled with the kind's
        // name without opening history.
        setFragmentResultListenerToChild(REQUEST_KEY_DAY_COUNT) { _, bundle ->
            val dayCountKind =
                DayCountKind.get(bundle.getInt("extra_day_count_kind", -1))
            viewModel.setEventDayCountKindFlow.value = dayCountKind
            dayCountKind?.let { kind ->
                val title = viewModel.setEventTitleFlow.value
                if (title.isEmpty()) {
                    requireContext().getString(kind.titleResId).let {
                        setEventTitleWithoutHistory(it)
                    }
                }
                when (kind) {
                    // These two kinds force an all-day, non-lunar event with a yearly rule. Any
                    // existing recurrence is cleared first.
                    DayCountKind.WeddingAnniversary,
                    DayCountKind.ChildBirthday,
                    -> {
                        viewModel.setEventIsAllDayFlow.value = true
                        viewModel.setEventIsLunarStyleFlow.value = false
                        viewModel.clearRecurrences()
                        // The yearly rule is built with only its frequency set, so it has no end.
                        val rruleUntilTheEndText =
                            RRuleFactory.create()
                                .apply {
                                    freq = Frequency.YEARLY
                                }
                                .toIcal()
                        viewModel.updateRecurrence(rruleUntilTheEndText)
                    }
                    else -> Unit
                }
                // Opens the reminder picker limited to countdown reminders, since the true
                // argument disables the ordinary event-reminder section.
                showReminderPicker(true)
            }
        }

        // The source is saved before anything launches, so the file-result callback knows which
        // media types to accept. File opens the system picker for a single file of any supported
        // type. Image opens the photo picker, which is told how many files are already attached. A
        // null source does nothing.
        setFragmentResultListenerToChild("EventFileAttachmentSourcePickerFragment") { _, bundle ->
            val mediaType = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    "source",
                    EventFileAttachmentSourcePickerFragment.Source::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("source") as? EventFileAttachmentSourcePickerFragment.Source
            }
            eventFileAttachmentSource = mediaType

            when (eventFileAttachmentSource) {
                EventFileAttachmentSourcePickerFragment.Source.File -> {
                    attachmentFilePickerActivityLauncher.launchSafe(
                        PickFilesIntents.createIntent(
                            multiple = false,
                            fileTypes = FileAttachmentType.all()
                        )
                    )
                }
                EventFileAttachmentSourcePickerFragment.Source.Image -> {
                    val attachmentFileCount = requireNotNull(viewModel.eventAttachmentFilesFlow.value)
                        .count { it is FileAttachment.NamedAttachment }
                    attachmentPhotoPickerLauncher.launch(attachmentFileCount)
                }
                null -> Unit
            }
        }

        // The prediction may be null. The venue-suggest log string is passed along separately for
        // the view model to record.
        setFragmentResultListenerToChild(REQUEST_KEY_LOCATION) { _, bundle ->
            val locationPrediction = BundleCompat.getParcelable(
                bundle,
                "location_prediction",
                LocationPredictionDomainModel::class.java
            )
            viewModel.changeLocation(locationPrediction)
            val logVenueSuggest = bundle.getString("log_venue_suggest")
            viewModel.setLogVenueSuggest(logVenueSuggest)
        }

        setFragmentResultListenerToChild(REQUEST_KEY_NOTE) { _, bundle ->
            val note = bundle.getString("note")
            // A null note from the dialog is stored as is. The note-clear button also sets null.
            viewModel.setEventNoteFlow.value = note
        }

        // Any child fragment attaching, which covers every dialog and sheet opened here, closes
        // the keyboard first.
        childFragmentManager.addFragmentOnAttachListener { _, _ ->
            hideKeyboard()
        }

        // drop(1) skips the first reported state, so only real show and hide changes act. Hiding
        // finishes the action mode and calls updateHistory(false), which hides the history list
        // and clears the title's focus. Showing starts an action mode on the toolbar with
        // KeyboardActionModeCallback.
        KeyboardDetector(view)
            .state
            .map { it.imeVisible }
            .distinctUntilChanged()
            .drop(1)
            .collectLatestWhen(viewLifecycleOwner, Lifecycle.State.STARTED) { isKeyboardShown ->
                if (!isKeyboardShown) {
                    keyboardInteraction?.finish()
                    updateHistory()
                } else {
                    binding.toolbar.startActionMode(actionModeForKeyboard)
                }
            }

        // Picked photo URIs go through addAttachmentFiles, which again limits the total to three
        // named attachments.
        attachmentPhotoPickerLauncher = registerPhotoUriPickerLauncher(
            maxItems = 3,
        ) { _, photoPaths ->
            addAttachmentFiles(photoPaths)
        }

        // BackButtonPressedの処理
        val onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            showCancelConfirmDialog()
        }
        viewModel.isEditedFlow
            .collectLatestWhen(
                viewLifecycleOwner,
                Lifecycle.State.STARTED,
            ) { isEdited ->
                onBackPressedCallback.isEnabled = isEdited
            }
    }

    /**
     * Adds four tooltip presenters. The color tooltip appears above its anchor and the other three
     * below.
     */
    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        presenters.add(TooltipPresenter(TooltipType.EVENT_EDIT_COLOR, TooltipPopup.Builder(requireContext())
            .setAbove(true)))
        presenters.add(TooltipPresenter(TooltipType.EVENT_EDIT_OPTION_1, TooltipPopup.Builder(requireContext())
            .setAbove(false)))
        presenters.add(TooltipPresenter(TooltipType.EVENT_EDIT_OPTION_2, TooltipPopup.Builder(requireContext())
            .setAbove(false)))
        presenters.add(TooltipPresenter(TooltipType.EVENT_EDIT_CALENDAR, TooltipPopup.Builder(requireContext())
            .setAbove(false)))
    }

    /**
     * Shares the rules of the file-picker callback: the limit counts only NamedAttachment entries,
     * and the source falls back to File. With two files attached and three photos picked, 3 - 2 =
     * 1 photo is added.
     */
    private fun addAttachmentFiles(uriList: List<Uri>) {
        val attachmentFileCount = requireNotNull(viewModel.eventAttachmentFilesFlow.value)
            .count { it is FileAttachment.NamedAttachment }

        uriList.take(3 - attachmentFileCount).forEach {
            val source = eventFileAttachmentSource ?: EventFileAttachmentSourcePickerFragment.Source.File

            viewModel.addAttachmentFile(
                file = FileAttachment.SelectedAttachment(it),
                mediaType = source.supportFileTypes,
                onError = ::handleFileAttachmentError,
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initAttendeeList() {
        binding.eventAttendeeList.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.eventAttendeeList.addItemDecoration(ItemSpacingDecoration(requireContext()))
        val gestureDetector =
            GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent) =
                    showAttendeeSelection().let { true }
            })
        binding.eventAttendeeList.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
        // Pairs the attendee list with the double-booked attendees, so the adapter updates
        // whenever either changes.
        viewModel.eventAttendeeUsersFlow.combine(
            viewModel.doubleBookingAttendees
        ) { attendees, doubleBookingAttendees ->
            attendees to doubleBookingAttendees
        }.collectLatestWhen(viewLifecycleOwner, Lifecycle.State.STARTED) {
            val (attendees, doubleBookingAttendees) = it
            (binding.eventAttendeeList.adapter as AttendeeListAdapter).setAttendees(
                attendees,
                doubleBookingAttendees
            )
        }
        // The adapter is set after the collection is declared. Collection starts only at STARTED,
        // which comes after onViewCreated, so the adapter cast above finds the adapter in place.
        initCalendarUserAdapter()
    }

    private fun initCalendarUserAdapter() {
        val adapter = AttendeeListAdapter(requireContext())
        // Tapping an avatar maps the user to a domain model and shows that member's profile in a
        // bottom sheet.
        adapter.setOnUserImageClickListener { user ->
            val userDomainModel = calendarUserToDomainModelMapper(user)
            createBottomSheetWithComposeContent(requireContext()) {
                MemberProfileSheetContent(userDomainModel, this@BaseEventEditFragment)(this)
            }.show()
        }
        binding.eventAttendeeList.adapter = adapter
    }

    private fun initEventHistory() {
        // With history disabled nothing here runs and eventHistoryAdapter stays uninitialized.
        // updateHistory and setUpEventTitle check the same flag before touching it.
        if (!userFlagsState.isEventHistoryEnabled()) {
            return
        }

        if (!isEventEditMode()) {
            // For an event not in edit mode, the keyword starts as the event's display title.
            historyKeyword = event.getDisplayTitle(requireContext())
        }

        // Builds the list now and rebuilds it on every emission of the history flow.
        updateHistoryList()
        viewModel.eventHistoryFlow.collectLatestWhen(viewLifecycleOwner, Lifecycle.State.STARTED) {
            updateHistoryList()
        }
        // The flag is checked again for each emission. The 300 ms debounce means keystrokes 100 ms
        // apart produce a single update, 300 ms after the last one. That update applies the latest
        // keyword and shows the history list.
        showEventHistorySubject.filter {
            userFlagsState.isEventHistoryEnabled()
        }
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                eventHistoryAdapter.setKeyword(historyKeyword)
                updateHistory(true)
            }
            .disposeOnLifecycle(this)
    }

    /**
     * Replaces the adapter instead of updating it, copying the current history and keyword. A
     * keyword change between rebuilds reaches the adapter through setKeyword.
     */
    private fun updateHistoryList() {
        eventHistoryAdapter =
            EventHistoryAdapter(
                requireContext(),
                labelRepository,
                viewModel.eventHistoryFlow.value.toMutableList(),
                historyKeyword
            )
        eventHistoryAdapter.setOnEventHistoryListener(EventHistoryListener(this))
        binding.historyList.layoutManager = LinearLayoutManager(context)
        binding.historyList.adapter = eventHistoryAdapter
    }

    private fun initToolbar() {
        // The toolbar's back arrow mirrors the system back button. When the edited callback is
        // enabled, it dispatches back to show the discard dialog. Otherwise it finishes the
        // activity.
        binding.toolbar.setupWithFragment(
            fragment = this,
            onBack = {
                if (requireActivity().onBackPressedDispatcher.hasEnabledCallbacks()) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                } else {
                    requireActivity().finish()
                }
            },
            menuItemClickListener = {
                // 保存して閉じる
                if (validateEvent()) {
                    // 保存ボタンのdisabled制御
                    it.isEnabled = false
                    viewLifecycleOwner.lifecycleScope.launch {
                        saveEvent()
                    }
                    true
                } else {
                    false
                }
            }
        )
        binding.eventAttendeeContainer.setOnClickListener {
            showAttendeeSelection()
        }

        // Touch focus is re-enabled here because updateHistory(false) turns it off. Each tap also
        // requests the history list.
        binding.eventTitle.setOnClickListener {
            binding.eventTitle.isFocusableInTouchMode = true
            if (!binding.eventTitle.isFocused) {
                binding.eventTitle.focusAndShowKeyboard()
            }
            showEventHistorySubject.onNext(Unit)
        }

        // Places the caret after any existing title text.
        binding.eventTitle.setSelection(binding.eventTitle.text?.length ?: 0)

        // Tapping the "no history" row keeps the typed keyword as the title and closes the history
        // list.
        binding.noHistory.setOnClickListener {
            viewModel.setEventTitleFlow.value = historyKeyword
            updateHistory(false)
        }

        // Because setEventTitleWithoutHistory sets historyKeyword before the title changes, the
        // resulting text change matches here and returns early, and no history list pops up.
        binding.eventTitle.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val keyword = s.toString()
                if (historyKeyword == keyword) {
                    return
                }
                historyKeyword = keyword
                binding.noHistoryTitle.text = historyKeyword
                showEventHistorySubject.onNext(Unit)
            }
        })

        binding.startAt.setOnClickListener {
            showDatePicker(true)
        }

        binding.endAt.setOnClickListener {
            showDatePicker(false)
        }

        // These container rows, like the lunar and keep rows below, forward clicks to their check
        // boxes, so the whole row toggles.
        binding.eventAllDayContainer.setOnClickListener {
            binding.eventAllDayCheck.performClick()
        }

        // Closes the keyboard on every emission of the all-day flag, including the first one.
        viewModel.setEventIsAllDayFlow.collectLatestWhen(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { hideKeyboard() }

        // The time-zone picker result returns through timeZonePickerActivityLauncher registered in
        // onCreate.
        binding.eventTimezone.container.setOnClickListener {
            timeZonePickerActivityLauncher.launchSafe(TimeZonePickerActivity.intent(requireContext(), viewModel.baseColor()))
        }
        binding.eventLunarContainer.setOnClickListener {
            binding.eventLunarCheck.performClick()
        }

        // 任意オプション - ラベル
        binding.eventLabelContainer.setOnClickListener {
            showLabelPicker()
        }
        // 任意オプション - 日数カウンタ
        binding.eventDayCountContainer.setOnClickListener {
            toggleDayCount()
        }
        // 任意オプション - 通知
        binding.eventReminderContainer.setOnClickListener {
            showReminderPicker(false)
        }
        binding.eventReminderClear.setOnClickListener {
            viewModel.clearReminderList()
        }
        // 任意オプション - 繰り返し
        binding.eventRruleContainer.setOnClickListener {
            showRecurrencesPicker()
        }
        binding.eventRruleClear.setOnClickListener {
            viewModel.clearRecurrences()
        }
        // 任意オプション - 保存
        binding.eventKeepContainer.setOnClickListener {
            binding.eventKeepCheck.performClick()
        }
        // 任意オプション - カレンダー
        binding.eventCalendarContainer.setOnClickListener {
            selectEventCalendar()
        }
        // 任意オプション - 場所
        binding.eventLocationContainer.setOnClickListener {
            showLocationPicker()
        }
        binding.eventLocationClear.setOnClickListener {
            viewModel.clearLocation()
        }
        // 任意オプション - URL
        binding.eventUrlClear.setOnClickListener {
            viewModel.clearUrl()
        }

        // 任意オプション - 添付ファイル
        binding.eventFileAttachmentList.addItemDecoration(InsetDividerItemDecoration(requireContext()))
        // The add callback goes through the attachment button, so the premium check applies there
        // too. Delete removes the file and offers undo, which reinserts it at its old index. An
        // index of -1 means the file was not in the list, and no snackbar is shown.
        eventFileAttachmentAdapter =
            EventFileAttachmentAdapter(
                requireContext(),
                materialThemer,
                object : EventFileAttachmentAdapter.Callback.EditCallback {
                    override fun onClickAdd() {
                        binding.actions.optionalAttachmentButton.performClick()
                    }

                    override fun onClickDelete(file: FileAttachment.NamedAttachment) {
                        val index = viewModel.removeAttachmentFile(file)
                        if (index == -1) return
                        SnackbarFactory.createSnackbar(
                            SnackbarLayout.FullWidth,
                            binding.eventFileAttachmentList,
                            StringResources.event_file_attachment_delete_message,
                            0,
                            StringResources.snackbar_undo_text
                        ) {
                            viewModel.addAttachmentFile(file, index)
                        }.show()
                    }

                    override fun onClickUploadRetry(file: FileAttachment.UploadFailedAttachment, index: Int) {
                        viewModel.retryUploadAttachmentFile(file, index)
                    }
                }
            )
        binding.eventFileAttachmentList.adapter = eventFileAttachmentAdapter

        // Collected at CREATED, so the list also updates while the screen is only created. When
        // collection ends, the adapter is detached and dropped.
        viewModel.eventAttachmentFilesFlow
            .onCompletion {
                eventFileAttachmentAdapter = null
                binding.eventFileAttachmentList.adapter = null
            }
            .collectLatestWhen(viewLifecycleOwner, Lifecycle.State.CREATED) {
                // The count in the header covers only NamedAttachment entries, matching the limit
                // used when adding files.
                val attachmentFileCount = it.count { file -> file is FileAttachment.NamedAttachment }

                binding.eventFileAttachmentTitle.text = getString(
                    StringResources.event_file_attachment_attached_files,
                    attachmentFileCount.toString()
                )

                // One row for each named file, plus an add row while there are fewer than three.
                // Two files give three rows; three files give three rows and no add row.
                val newItems = it.filterIsInstance<FileAttachment.NamedAttachment>()
                    .map { file -> EventFileAttachmentAdapter.Item.FileInEditItem(file) }
                    .toMutableList<EventFileAttachmentAdapter.Item>()
                    .apply {
                        if (size < 3) {
                            add(EventFileAttachmentAdapter.Item.AddItem)
                        }
                    }
                eventFileAttachmentAdapter?.submitList(newItems)
            }

        // 任意オプション - ノート
        binding.eventNoteContainer.setOnClickListener {
            showNoteEdit()
        }
        binding.eventNoteClear.setOnClickListener {
            viewModel.setEventNoteFlow.value = null
        }

        // 任意入力 location
        binding.actions.optionalLocationButton.setOnClickListener {
            binding.eventLocationContainer.performClick()
        }
        // 任意入力 URL
        binding.actions.optionalUrlButton.setOnClickListener {
            viewModel.setShowUrlFlow.value = true
            binding.eventUrlEditText.focusAndShowKeyboard()
        }
        // 任意入力 ノート
        binding.actions.optionalNoteButton.setOnClickListener {
            showNoteEdit()
        }
        // 任意入力 チェックリスト
        binding.actions.optionalCheckListButton.setOnClickListener {
            binding.eventCheckListContainer.performClick()
        }
        binding.eventCheckListContainer.setOnClickListener {
            showCheckList()
        }
        binding.eventCheckListClear.setOnClickListener {
            viewModel.clearChecklist()
        }
        // 任意入力 添付ファイル
        binding.actions.optionalAttachmentButton.setCloseIconVisible(!premiumManager.isPremiumEnabled)
        binding.actions.optionalAttachmentButton.setOnClickListener {
            if (premiumManager.isPremiumEnabled) {
                // Shows the attachment section before the source picker opens, so the added files
                // have somewhere to appear.
                viewModel.setShowAttachmentFilesFlow.value = true
                EventFileAttachmentSourcePickerFragment.newInstance().show(childFragmentManager, "EventFileAttachmentSourcePickerFragment")
            } else {
                requireContext().startActivity(
                    PremiumSubscriptionActivity.createIntent(
                        requireContext(),
                        AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.FileAttachment,
                        PremiumFeaturedFeature.FileAttachment
                    )
                )
            }
        }
        // 任意オプション - 繰り返し
        binding.actions.optionalRruleButton.setOnClickListener {
            showRecurrencesPicker()
        }
        // 任意オプション - 日数カウンタ
        binding.actions.optionalDayCountButton.setOnClickListener {
            showDayCountKindSelectDialog()
        }
        // Asks the view model once, at the end of setup, to work out which attendees are
        // double-booked.
        viewModel.changeDoubleBookingUsers()
    }

    /**
     * イベントの変更を保存します。
     *
     * ユーザーがイベントの変更を保存または反映するときはこのメソッドを呼んでください
     */
    open suspend fun saveEvent() {
        // Copies the edited text into event. The title gets the layout's prefix text, or nothing
        // when there is none, in front of the trimmed input.
        event.apply {
            title = (binding.eventTitleLayout.prefixText?.toString() ?: "") + TextFormatter.trim(
                binding.eventTitle.text.toString()
            )
            location = TextFormatter.trim(binding.eventLocationText.text.toString())
            setDisplayUrl(TextFormatter.trim(binding.eventUrlEditText.text.toString()))
            // An event with isKeep set is saved without reminders.
            if (isKeep) event.remindersList = emptyList()
            try {
                // Lunar repeat type 1 stores 12 monthly solar dates. Type 2 stores yearly dates
                // with Int.MAX_VALUE as the limit. Any other type leaves the repeat dates
                // unchanged.
                if (getLunarRepeatType() == 1) {
                    event.putRDateText(
                        LunarUtils.getInstance()
                            .getRepeatMonthSolarDate(event.startAt, 12)
                    )
                } else if (getLunarRepeatType() == 2) {
                    event.putRDateText(
                        LunarUtils.getInstance().getRepeatYearSolarDate(
                            event.startAt,
                            Int.MAX_VALUE
                        )
                    )
                }
            } catch (e: JSONException) {
                Timber.e(e)
            } catch (e: ParseException) {
                Timber.e(e)
            }
        }
        // When a non-local event is saved offline, an offline error event is posted to EventBus
        // one second later on the main thread.
        if (!deviceManager.isNetworkConnected && !event.isLocalEvent()) {
            Handler(Looper.getMainLooper()).postDelayed({
                EventBus.getDefault().post(AccountEvent.SHOW_OFFLINE_ERROR_DIALOG)
            }, 1000L)
        }
        // Only non-local events are written to event history.
        if (!event.isLocalEvent()) {
            EventUrlHelper.saveEventHistory(requireContext(), event)
        }
    }

    private fun validateEvent(): Boolean {
        // Writes the trimmed title back, so the title field shows what will be checked and saved.
        var title = TextFormatter.trim(viewModel.setEventTitleFlow.value.toString())
        viewModel.setEventTitleFlow.value = title
        // ラベルがあれば入力なしを許可
        if (title.isBlank() && binding.eventTitleLayout.prefixText.isNullOrEmpty()) {
            showEmptyTitleDialog()
            return false
        }
        // The URL comes from event, not from the URL field. An empty URL passes.
        if (!TextFormatter.isEmptyOrValidUrl(event.url)) {
            showInvalidUrlDialog()
            return false
        }
        // 添付ファイルのアップロードが完了していない場合
        if (viewModel.isAttachmentFilesUploading) {
            showAttachmentUploadingDialog()
            return false
        }
        // A premium user's first save with viewable attachments on an event the view model reports
        // as a TimeTree event shows the expiry notice once and blocks that save. The flag is
        // cleared first, so the next tap saves. A null file list skips this check and passes.
        if (premiumManager.isFirstTimeOfAttachingFiles && premiumManager.isPremiumEnabled) {
            val hasViewableFiles = viewModel.eventAttachmentFilesFlow.value?.hasViewableFiles() ?: return true
            if (hasViewableFiles && viewModel.isTimeTreeEventFlow.value) {
                premiumManager.isFirstTimeOfAttachingFiles = false
                showAttachmentExpirationDialog()
                return false
            }
        }
        return true
    }

    private fun showInvalidUrlDialog() {
        requireContext().showConfirmDialog(
            StringResources.event_edit_invalid_url,
            buttonResId = StringResources.ok
        )
    }

    private fun showLabelPicker() {
        // The current label is loaded with blockingGet, which waits for the result on the calling
        // thread before the dialog opens.
        val label = event.labelId?.let {
            labelRepository.loadByCalendarIdAndId(event.calendarId, it).blockingGet()
        }
        val isTutorial = viewModel.tutorialMode == EventEditViewModel.TutorialMode.CreateEventTutorial
        requireActivity().hideKeyboard()
        LabelSelectionDialogFragment.newInstance(
            REQUEST_KEY_LABEL,
            event.calendarId,
            label,
            isTutorial
        ).show(childFragmentManager, "label_picker")

        // Tells the view model the label picker has been shown.
        viewModel.setLabelPickerShowed(true)
    }

    private fun showEmptyTitleDialog() {
        requireContext().showConfirmDialog(
            StringResources.event_edit_title_empty,
            buttonResId = StringResources.ok
        )
    }

    private fun showAttachmentExpirationDialog() {
        requireContext().showConfirmDialog(
            StringResources.event_file_attachment_has_expire_at,
            buttonResId = StringResources.ok
        )
    }

    private fun showAttachmentUploadingDialog() {
        requireContext().showConfirmDialog(
            StringResources.event_file_attachment_upload_not_completed,
            buttonResId = StringResources.ok
        )
    }

    private fun showCancelConfirmDialog() {
        // Discarding closes the whole activity. Dismissing the dialog keeps the user on the
        // screen.
        requireContext().showConfirmDialog(
            StringResources.event_edit_cancel_confirm,
            positiveButtonResId = StringResources.common_discard,
            positiveCallback = {
                requireActivity().finish()
            }
        )
    }

    private fun showRecurrencesPicker() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A lunar event opens the lunar repeat dialog, whose result comes back under the lunar
            // rdate key. Solar events use one of two pickers, both answering under the rrule key.
            if (event.lunar) {
                RepeatDateDialog.newInstance(
                    REQUEST_KEY_LUNAR_RDATE,
                    event.displayColor,
                    event.startAt,
                    event.getLunarRepeatType()
                ).show(childFragmentManager, "lunar_picker")
            } else {
                if (experiments.isTrue(ExperimentRegistry.ExperimentId.RedesignRecurrences)) {
                    val recurrenceRule =
                        this@BaseEventEditFragment.event.rRule?.let { RecurrenceRule.fromRRule(it) }

                    val startAt = Instant.ofEpochMilli(this@BaseEventEditFragment.event.startAt)
                    // An all-day start is read as a date in UTC. A timed start uses the injected
                    // zone, so the picker gets the same calendar day the user sees.
                    val startDate = startAt.toLocalDate(
                        if (this@BaseEventEditFragment.event.allDay) {
                            ZoneOffset.UTC
                        } else {
                            zoneIdProvider.get()
                        }
                    )

                    // 繰り返しピッカーを表示
                    RecurrencesPickerFragment
                        .newInstance(
                            REQUEST_KEY_RRULE,
                            recurrenceRule,
                            startDate
                        )
                        .show(childFragmentManager, "recurrences_picker")
                } else {
                    // The older dialog takes the raw rule string together with the time zone and
                    // the user's first day of week.
                    RecurrenceDialogFragment.newInstance(
                        REQUEST_KEY_RRULE,
                        this@BaseEventEditFragment.event.displayColor,
                        this@BaseEventEditFragment.event.rRule,
                        this@BaseEventEditFragment.event.startAt,
                        this@BaseEventEditFragment.event.availableTimeZone,
                        this@BaseEventEditFragment.userSettingManager.getFirstDayOfWeek()
                    )
                        .show(childFragmentManager, "recurrences_picker")
                }
            }
        }
    }

    // Warns when the start time lies in the hour repeated by a daylight saving transition
    private fun showLongDaylightWarningIfNeeds() {
        val current = viewModel.eventDateTimeZoneFlow.value

        // Continues only when the zone's offset falls by exactly one hour within the hour after
        // the start. For example, +2h at the start and +1h an hour later give 7200000 - 3600000 =
        // 3600000, so the dialog is shown.
        if (current.getOffset(event.startAt) - current.getOffset(event.startAt + 3600000L) != 3600000) {
            return
        }
        // Adds the zone's offset to the UTC millis to get the wall-clock time used for the date
        // label.
        val zoneStartAt = event.startAt + current.getOffset(event.startAt)
        val date = TimeTreeDateUtils.formatDateTimeWeekdayShort(requireContext(), zoneStartAt)
        // Both items show the same wall-clock time, labeled with the zone name before and after
        // the shift. Item 1 is preselected. Item 2 is handled by the saving-time result listener.
        val items =
            arrayListOf(
                SingleSelectTextDialog.Item(
                    1,
                    String.format("%s %s", date, current.getName(event.startAt))
                ),
                SingleSelectTextDialog.Item(
                    2,
                    String.format(
                        "%s %s",
                        date,
                        current.getName(event.startAt + 3600000L)
                    )
                )
            )
        SingleSelectTextDialog.instance(
            REQUEST_KEY_FIX_SAVING_TIME,
            viewModel.baseColor(),
            getString(StringResources.time_zone_duplicate_warning_title),
            items,
            1
        )
            .show(childFragmentManager, REQUEST_KEY_FIX_SAVING_TIME)
    }

    private fun showDatePicker(isStart: Boolean) {
        // The picker receives the timed start and end and also the all-day start and end from the
        // view model, so it has values for both modes.
        val hasTime = !event.allDay
        val localEventStartAt =
            viewModel.eventStartAtOfNotAllDayFlow.value.millis
        val localEventEndAt = viewModel.eventEndAtOfNotAllDayFlow.value.millis
        val allDayEventStartAt =
            viewModel.eventStartAtOfAllDayFlow.value.millis
        val allDayEventEndAt =
            viewModel.eventEndAtOfAllDayFlow.value.millis
        val dateTimeZone = viewModel.setEventDateTimeZoneNotAllDayFlow.value
        val dateTimePickerDialogFragment =
            DateTimePickerDialogFragment.newInstance(
                REQUEST_KEY_EVENT_AT,
                event,
                isStart,
                localEventStartAt,
                localEventEndAt,
                allDayEventStartAt,
                allDayEventEndAt,
                hasTime,
                dateTimeZone
            )
        dateTimePickerDialogFragment.show(childFragmentManager, "picker")
    }

    // The "no history" row is shown only when no history title contains the keyword
    private fun updateNoHistoryVisibility() {
        // contains is case-sensitive, and an empty keyword matches every title. With an empty
        // keyword and any history present, the "no history" row stays hidden.
        val keyword = historyKeyword
        viewModel.setShowNoHistoryFlow.value = viewModel.eventHistoryFlow.value.none {
            it.title.contains(keyword)
        }
    }

    internal fun setUpEventTitle() {
        // Without history, this only focuses the title and shows the keyboard.
        if (!userFlagsState.isEventHistoryEnabled()) {
            if (!binding.eventTitle.isFocused) {
                binding.eventTitle.requestFocus()
            }
            binding.eventTitle.showKeyboard()
            return
        }

        // If the title already has focus, history is requested, and the keyboard appears only when
        // there is no history to show. Otherwise the title only takes focus.
        if (binding.eventTitle.hasFocus()) {
            showEventHistorySubject.onNext(Unit)
            if (!viewModel.existHistory()) {
                binding.eventTitle.showKeyboard()
            }
        } else {
            binding.eventTitle.requestFocus()
        }
    }

    /**
     * The keyword is set first so the title watcher sees no change and does not open history.
     */
    fun setEventTitleWithoutHistory(text: String) {
        historyKeyword = text
        viewModel.setEventTitleFlow.value = historyKeyword
    }

    open fun selectEventCalendar() {
        // The tag check stops a second calendar picker from opening when the row is tapped twice.
        if (childFragmentManager.findFragmentByTag("select_local_calendar") != null) {
            return
        }
        CalendarPickerDialog.newInstance(
            REQUEST_KEY_SELECT_LOCAL_CALENDAR,
            StringResources.local_calendar_selection_title,
            event.localCalendarId
        ).show(childFragmentManager, "select_local_calendar")
    }

    private fun showReminderPicker(isCountReminderOnly: Boolean) {
        // The countdown section is enabled only when the event has a day count and the day count
        // row is visible. The result listener applies only the sections whose flags were on.
        val reminderCountdownEnabled = viewModel.eventHasDayCountFlow.value && viewModel.isDayCountVisibleFlow.value
        ReminderPickerDialogFragment.newInstance(
            requestKey = REQUEST_KEY_REMINDER,
            baseColor = viewModel.baseColor(),
            featureFlags = FeatureFlags(
                !isCountReminderOnly,
                reminderCountdownEnabled,
            ),
            allDay = viewModel.setEventIsAllDayFlow.value,
            eventReminders = event.remindersList,
            countReminders = viewModel.setEventCountRemindersFlow.value
        ).show(childFragmentManager, "picker")
    }

    private fun toggleDayCount() {
        // Turning the day count off clears the title only if it still equals the kind's name,
        // which is the auto-filled case. Then it removes the kind. If there is no day count, the
        // kind dialog opens instead.
        if (viewModel.eventHasDayCountFlow.value) {
            val currentTitle = viewModel.setEventTitleFlow.value
            val dayCountTitle =
                viewModel.setEventDayCountKindFlow.value?.let { kind ->
                    requireContext().getString(kind.titleResId)
                }
            if (currentTitle == dayCountTitle) {
                setEventTitleWithoutHistory("")
            }
            viewModel.setEventDayCountKindFlow.value = null
        } else {
            showDayCountKindSelectDialog()
        }
    }

    private fun showDayCountKindSelectDialog() {
        DayCountKindDialog.newInstance(
            REQUEST_KEY_DAY_COUNT,
            event.displayColor
        )
            .show(childFragmentManager, "DayCountKindSelectDialogFragment")
    }

    private fun showCheckList() {
        EventCheckListSheet.newInstance(
            REQUEST_KEY_CHECK_LIST,
            event
        )
            .show(childFragmentManager, REQUEST_KEY_CHECK_LIST)
    }

    fun updateHistory(isShowHistory: Boolean = false) {
        // Does nothing while history is disabled. With no history entries, both the list and the
        // "no history" row are hidden.
        if (userFlagsState.isEventHistoryEnabled()) {
            if (!viewModel.existHistory()) {
                viewModel.setShowHistoryFlow.value = false
                viewModel.setShowNoHistoryFlow.value = false
                return
            }
            viewModel.setShowHistoryFlow.value = isShowHistory
            // Showing the list decides whether the "no history" row appears. Hiding it also turns
            // off touch focus on the title, closes the keyboard and clears the title's focus.
            if (isShowHistory) {
                updateNoHistoryVisibility()
            } else {
                viewModel.setShowNoHistoryFlow.value = false
                binding.eventTitle.isFocusableInTouchMode = false
                hideKeyboard()
                binding.eventTitle.findFocus()?.clearFocus()
            }
        }
    }

    protected fun showAttendeeSelection() {
        // Resolves the attendees to calendar users in a coroutine, then opens the dialog along
        // with the current double-booked attendees.
        val attendees = event.getAllAttendees()

        viewLifecycleOwner.lifecycleScope.launch {
            val calendarUsers = getUsersFromEventAttendeeList(event.calendarId, attendees, false)

            AttendeesDialogFragment.newInstance(
                REQUEST_KEY_ATTENDEES,
                event.calendarId,
                calendarUsers,
                viewModel.doubleBookingAttendees.value
            ).show(childFragmentManager, "picker")
        }
    }

    private fun showNoteEdit() {
        NoteEditDialogFragment.newInstance(REQUEST_KEY_NOTE, event.note)
            .show(childFragmentManager, "note_edit")
    }

    private fun handleFileAttachmentError(e: Throwable) {
        // File-not-found, oversize and unsupported-type errors get their own toasts. Any other
        // error goes through the general error toast.
        when (e) {
            is FileNotFoundException -> {
                ToastUtils.show(requireContext(), StringResources.event_file_attachment_file_not_found)
            }
            is EventAttachmentFileRepository.FileSizeExceededException -> {
                ToastUtils.show(requireContext(), StringResources.event_file_attachment_file_size_exceeded)
            }
            is EventAttachmentFileRepository.UnsupportedFileTypeException -> {
                ToastUtils.show(requireContext(), StringResources.event_file_attachment_unsupported_file_type)
            }
            else -> {
                ErrorDialogs.showErrorAsToast(requireContext(), e)
            }
        }
    }

    private fun showLocationPicker() {
        // An empty or null location opens the picker with no preset. Otherwise only the name field
        // of the prediction is filled.
        val currentLocationPrediction = event.location?.takeIf { it.isNotEmpty() }
            ?.let {
                LocationPrediction().apply {
                    name = it
                }
            }
        LocationPickerFragment.newInstance(
            requestKey = REQUEST_KEY_LOCATION,
            locationPrediction = currentLocationPrediction,
        ).show(childFragmentManager, "pick_location")
    }

    /**
     * onCreateActionMode returns false, so the callback adds no menu. Its only behavior is in
     * onDestroyActionMode.
     */
    private inner class KeyboardActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // Acts only when the title has focus, the "no history" row is hidden and the history
            // list is showing. In that case, if history exists, the list is swapped for the "no
            // history" row.
            when {
                !binding.eventTitle.hasFocus() -> Unit
                viewModel.setShowNoHistoryFlow.value -> Unit
                viewModel.setShowHistoryFlow.value -> {
                    if (viewModel.existHistory()) {
                        // 履歴なしを表示
                        viewModel.setShowHistoryFlow.value = false
                        viewModel.setShowNoHistoryFlow.value = true
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Adds right spacing to every avatar except the last. With four items, positions 0 to 2 get
     * the space and position 3 gets none.
     */
    class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val mSpace: Int =
            context.resources.getDimensionPixelSize(DimenRes.space_8dp)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildLayoutPosition(view)
            // Requires an adapter on the list; the !! throws if none is set.
            val count = parent.adapter!!.itemCount
            if (position < count - 1) {
                outRect.right = mSpace
            }
        }
    }

    /**
     * Holds the attendees and the double-booked subset. Every update redraws the whole list.
     */
    class AttendeeListAdapter(
        private val context: Context,
        initialAttendees: List<CalendarUser> = emptyList(),
        initialDoubleBookingAttendees: List<EventAttendee> = emptyList()
    ) : RecyclerView.Adapter<AttendeeViewHolder>() {

        private var attendees: List<CalendarUser> = initialAttendees
        private var doubleBookingAttendees: List<EventAttendee> = initialDoubleBookingAttendees
        private var onUserClickListener: ((CalendarUser) -> Unit)? = null

        override fun getItemCount(): Int {
            return attendees.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setAttendees(attendees: List<CalendarUser>, doubleBookingAttendees: List<EventAttendee>) {
            this.attendees = attendees
            this.doubleBookingAttendees = doubleBookingAttendees
            notifyDataSetChanged()
        }

        fun setOnUserImageClickListener(listener: (CalendarUser) -> Unit) {
            onUserClickListener = listener
        }

        override fun onBindViewHolder(holder: AttendeeViewHolder, position: Int) {
            val user = attendees[position]
            holder.imageView.setCalendarUser(user)
            holder.imageView.setOnClickListener {
                onUserClickListener?.invoke(user)
            }
            // Matches by equality after converting the user with asEventAttendee, and shows a
            // warning mark on double-booked attendees.
            if (doubleBookingAttendees.contains(user.asEventAttendee())) {
                holder.imageView.setExclamationEnabled(true)
            } else {
                holder.imageView.setExclamationEnabled(false)
            }
        }

        /**
         * Each item is a square profile image of a fixed size, with the theme's selectable
         * background as touch feedback.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendeeViewHolder {
            val imageView = ProfileImageView(context)
            imageView.setThumbnail(true)

            val pixelSize =
                context.resources.getDimensionPixelSize(DimensionRes.event_attendee_profile_image_size)
            imageView.layoutParams = RecyclerView.LayoutParams(pixelSize, pixelSize)

            val viewHolder = AttendeeViewHolder(imageView)
            imageView.setBackgroundResource(
                context.resolveAttribute(androidx.appcompat.R.attr.selectableItemBackground).resourceId
            )
            return viewHolder
        }
    }

    class AttendeeViewHolder(internal var imageView: ProfileImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * Request keys scope the child-dialog results. Each private key pairs a picker with the
     * listener that onViewCreated registers for it.
     */
    companion object {
        private const val REQUEST_KEY_LABEL = "label"
        private const val REQUEST_KEY_RRULE = "rrule"
        private const val REQUEST_KEY_EVENT_AT = "event_at"
        private const val REQUEST_KEY_CHECK_LIST = "check_list"
        private const val REQUEST_KEY_REMINDER = "reminder"
        private const val REQUEST_KEY_ATTENDEES = "attendees"
        private const val REQUEST_KEY_SELECT_LOCAL_CALENDAR = "local_calendar_select"
        private const val REQUEST_KEY_LUNAR_RDATE = "lunar_rdate"
        private const val REQUEST_KEY_FIX_SAVING_TIME = "saving_time_confirm"
        private const val REQUEST_KEY_LOCATION = "location"
        private const val REQUEST_KEY_DAY_COUNT = "day_count"
        private const val REQUEST_KEY_NOTE = "note"

        const val REQUEST_KEY_SELECT_OVEN_CALENDAR = "calendar_select"

        /**
         * These argument keys are read in onViewCreated for the analytics referers.
         */
        const val EXTRA_EVENT_CREATED_REFERER_VALUE = "event_create_referer_value"
        const val EXTRA_EVENT_CREATED_HOW_VALUE = "event_create_how_value"
        const val EXTRA_EVENT_EDIT_REFERER_VALUE = "event_edit_referer_value"
    }
}
