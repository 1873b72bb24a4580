/*
 * Shows an ad-driven Compose dialog where the user saves one or more prefilled events after
 * choosing a calendar, a label and whether reminders are on. The events come from the fragment
 * arguments as a list, and the first one acts as the base: calendar and label choices are written
 * to it and then copied to every event by applyBaseToEvents. Child selection dialogs send their
 * results back through fragment result listeners, which are registered in onViewCreated. After a
 * result, calendar name and label info are reloaded into mutable Compose state that the content
 * lambda reads. Saving starts an event sync, records a conversion once the sync completes, updates
 * habituations for non-local events and dismisses; onDismiss then records a ViewClose bounce.
 */
package works.jubilee.timetree.ui.common.ad

import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.BundleCompat
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxkotlin.safeSubscribeWith
import kotlinx.coroutines.launch
import javax.inject.Inject
import app.calendar4.LabelColor
import app.resources4.StringResources
import works.jubilee.timetree.components.ads.ui.AdsEventCreateDialog
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.requireIntegerArrayList
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.toEpochDay
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.createId
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import works.jubilee.timetree.domain.ads.usecase.timetree.HabituationsUpdateUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.PopAndRecordBounceUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.RecordEventCreationConversionUseCase
import works.jubilee.timetree.model.ImportableCalendarModel
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.ad.toAdsTimeTreeEventCreationConversionParam
import works.jubilee.timetree.repository.ad.toAdsTimeTreeHabituationModel
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.ui.common.LabelSelectionDialogFragment
import works.jubilee.timetree.ui.event.SelectCalendarDialogFragment
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.setFragmentResultListenerToChild
import works.jubilee.timetree.util.ColorHelper.transformColor

class AdsHabituationEventCreateDialogFragment : AdsHabituationEventFragmentBase() {

    @Inject
    lateinit var adRepository: TimeTreeAdManager

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    @Inject
    lateinit var calendarRepository: CalendarRepositoryImpl

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var importableCalendarModel: ImportableCalendarModel

    @Inject
    lateinit var labelRepository: LabelRepository

    @Inject
    lateinit var recordAdsTimeTreeBounce: PopAndRecordBounceUseCase

    @Inject
    lateinit var recordAdsTimeTreeEventCreationConversion: RecordEventCreationConversionUseCase

    @Inject
    lateinit var updateAdsTimeTreeHabituations: HabituationsUpdateUseCase

    @Inject
    lateinit var updateEvents: EventSyncUseCase

    /**
     * Read from the arguments on first access. Because the delegate is lazy, the bundle is parsed
     * once and every later mutation works on the same event objects.
     */
    private val ovenEvents by lazy { loadOvenEventsArgument() }

    /**
     * The base event is the same object as the list's first element, so edits to it show up in
     * ovenEvents. An empty list makes first() throw.
     */
    private val ovenEvent by lazy {
        ovenEvents.first()
    }

    /**
     * Paired with ovenEvents by position in onSaveClick, so this list must have at least as many
     * entries as there are events.
     */
    private val habituationIndexes by lazy {
        loadHabituationIndexes()
    }
    /**
     * These four state holders are owned by the fragment and observed by the composable, so
     * writing them from the loaders triggers recomposition.
     */
    private val calendarName = mutableStateOf("")
    private val labelName = mutableStateOf("")
    private val labelHint = mutableStateOf("")
    /**
     * Stays transparent until a local calendar color or a label color has loaded.
     */
    private val labelColor = mutableIntStateOf(Color.Transparent.toArgb())
    /**
     * Set from the base event in onCreateView; only the label id is refreshed after a calendar
     * change.
     */
    private var logBaseCalendarId: Long? = null
    private var logBaseLabelId: String = ""

    /**
     * Local events load the importable calendar on the database dispatcher and take both its name
     * and its color; if the calendar is missing, the name is empty and the color transparent.
     * Remote events use an Rx subscription tied to this fragment and set only the name, because
     * their color comes from loadLabelInfo.
     */
    private fun loadCalendarName(ovenEvent: OvenEvent) {
        if (ovenEvent.isLocalEvent()) {
            lifecycleScope.launch(appCoroutineDispatchers.database) {
                val ImportableCalendar = importableCalendarModel.load(ovenEvent.localCalendarId)
                calendarName.value = ImportableCalendar?.calendarDisplayName.orEmpty()
                labelColor.intValue =
                    ImportableCalendar?.let { it.color }
                        ?: Color.Transparent.toArgb()
            }
        } else {
            calendarRepository.load(ovenEvent.calendarId)
                .safeSubscribeWith(this) {
                    calendarName.value = it.getDisplayName(requireContext())
                }
        }
    }

    /**
     * Local events have no label, so name and hint are cleared and the color from loadCalendarName
     * is kept.
     */
    private fun loadLabelInfo(ovenEvent: OvenEvent) {
        if (ovenEvent.isLocalEvent()) {
            labelName.value = ""
            labelHint.value = ""
        } else {
            labelRepository.loadByCalendarIdAndId(ovenEvent.calendarId, ovenEvent.labelId)
                .safeSubscribeWith(this) {
                    labelName.value = it.name
                    labelHint.value = getString(LabelColor.getHintResourceId(it))
                    // The alpha byte is forced to opaque before transforming, so a stored color of
                    // 0x3366CC becomes 0xFF3366CC.
                    labelColor.intValue = transformColor(it.color.toInt() or 0xFF000000.toInt())
                }
        }
    }

    private fun loadOvenEventsArgument(): List<OvenEvent> {
        val bundle = requireArguments()
        // A missing key throws IllegalArgumentException with this message; a list that cannot be
        // read fails at requireNotNull.
        require(bundle.containsKey(EXTRA_OVEN_EVENTS)) { "Bundle has no key $EXTRA_OVEN_EVENTS" }
        return requireNotNull(
            BundleCompat.getParcelableArrayList(bundle, EXTRA_OVEN_EVENTS, OvenEvent::class.java)
        )
    }


    private fun loadHabituationIndexes(): List<Int> {
        return requireArguments().requireIntegerArrayList((EXTRA_HABITUATION_INDEXES))
    }

    /**
     * Results come from dialogs shown on childFragmentManager under the same keys used as their
     * tags.
     */
    private fun registerResultListeners() {
        setFragmentResultListenerToChild(
            REQUEST_KEY_CALENDAR_SELECT,
            ::onCalendarSelected
        )
        setFragmentResultListenerToChild(
            REQUEST_KEY_LABEL_SELECT,
            ::onLabelSelected
        )
    }

    private fun onCalendarSelected(requestKey: String, data: Bundle) {
        // A missing "selected" value defaults to 0. A true "calendar_type" means a local calendar
        // was picked.
        val selected = data.getLong("selected", 0L)
        val isLocalCalendar =
            data.getBoolean("calendar_type", false)

        if (isLocalCalendar) {
            // Marks the event as belonging to a local calendar
            ovenEvent.calendarId = -10L
            ovenEvent.localCalendarId = selected
        } else {
            ovenEvent.calendarId = selected
            // Switching to a remote calendar replaces the label with that calendar's initial
            // label, because the old label belongs to another calendar.
            ovenEvent.labelId =
                EventUrlHelper.getInitialLabelId(requireContext(), selected)
        }

        // The base must be updated before propagating, because applyBaseToEvents copies from
        // ovenEvent into the others.
        applyBaseToEvents(isLocalCalendar)
        loadCalendarName(ovenEvent)
        loadLabelInfo(ovenEvent)
        logBaseLabelId = ovenEvent.getLogLabelId()
    }

    private fun onLabelSelected(requestKey: String, data: Bundle) {
        val selected =
            data.getLong("selected_label_id", -1L)
        // A -1 value means the bundle carried no label, so the events stay unchanged.
        if (selected == -1L) {
            return
        }
        ovenEvent.labelId = selected
        // Passing false copies the calendarId and labelId just set on the base to every event.
        applyBaseToEvents(false)
        loadLabelInfo(ovenEvent)
    }

    private fun showCalendarSelectDialog() {
        // Skips showing the dialog when one with this tag already exists, so repeated taps cannot
        // stack copies.
        if (childFragmentManager.findFragmentByTag(REQUEST_KEY_CALENDAR_SELECT) != null) {
            return
        }
        SelectCalendarDialogFragment.newInstance(
            requestKey = REQUEST_KEY_CALENDAR_SELECT,
            localSelected = false,
            isOvenEventOnly = false,
            isOvenEventLoadAll = false,
            titleResId = StringResources.local_calendar_selection_title,
        ).show(childFragmentManager, REQUEST_KEY_CALENDAR_SELECT)
    }

    private fun showLabelSelectDialog(calendarId: Long, labelId: Long) {
        if (childFragmentManager.findFragmentByTag(REQUEST_KEY_LABEL_SELECT) != null) {
            return
        }
        LabelSelectionDialogFragment.newInstance(
            requestKey = REQUEST_KEY_LABEL_SELECT,
            calendarId = calendarId,
            selectedLabelId = labelId,
        ).show(childFragmentManager, REQUEST_KEY_LABEL_SELECT)
    }

    /**
     * Each event, the base included, gets createId() called before copying. For a local calendar
     * only calendarId and localCalendarId are copied and labelId is left as it was.
     */
    private fun applyBaseToEvents(isLocalCalendar: Boolean) {
        ovenEvents.forEach { event ->
            event.createId()
            if (isLocalCalendar) {
                event.calendarId = ovenEvent.calendarId
                event.localCalendarId = ovenEvent.localCalendarId
            } else {
                event.calendarId = ovenEvent.calendarId
                event.labelId = ovenEvent.labelId
            }
        }
    }

    /**
     * Habituation models are built only when an ad is present; a null result from the mapping is
     * skipped. The day is the UTC epoch day of each event's display start, so a start of
     * 86_400_000 ms gives day 1. Event i is paired with habituationIndexes[i].
     */
    private fun onSaveClick(ad: Ad.TimeTreeMolocoAd?, context: Context) {
        val habituationList = arrayListOf<AdsTimeTreeHabituationModel>()
        for ((index, event) in ovenEvents.withIndex()) {
            if (ad != null) {
                ad.toAdsTimeTreeHabituationModel(
                    event.calendarId,
                    event.id,
                    Instant.ofEpochMilli(event.getDisplayStartAt(context)).toEpochDay(ZoneOffset.UTC),
                    habituationIndexes[index]
                )?.let {
                    habituationList.add(it)
                }
            }
        }

        // The sync runs fire-and-forget with empty handlers, so a failure is swallowed and only a
        // successful completion records the conversion. The dialog dismisses without waiting for
        // the sync.
        updateEvents.execute(
            EventSyncUseCase.CreateEventParams(ovenEvents, false, true, false, false)
        )
            .doOnComplete {
                recordEventCreationConversion(ad)
            }
            .subscribe({}, {})

        // Habituations are sent for non-local events whether or not the sync succeeds.
        if (ovenEvent.isLocalEvent().not()) {
            updateAdsTimeTreeHabituations(habituationList)
        }
        dismiss()
    }

    private fun recordEventCreationConversion(ad: Ad.TimeTreeMolocoAd?) {
        // Ids are joined with commas, so two events with ids "a" and "b" give "a,b".
        val eventIds = ovenEvents.joinToString(separator = ",") { it.id }
        if (ad != null) {
            ad.toAdsTimeTreeEventCreationConversionParam(ovenEvent.calendarId, eventIds, ovenEvent.isKeep)
                ?.let {
                    recordAdsTimeTreeEventCreationConversion(it)
                }
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    /**
     * Returns an empty string for local events; otherwise returns localLabelId, or empty if it is
     * null.
     */
    private fun OvenEvent.getLogLabelId(): String = (if (isLocalEvent()) null else localLabelId).orEmpty()

    companion object {
        private const val REQUEST_KEY_CALENDAR_SELECT = "calendar_select"
        private const val REQUEST_KEY_LABEL_SELECT = "label_select"
        private const val EXTRA_UUID = "uuid"
        private const val EXTRA_OVEN_EVENTS = "oven_events"
        private const val EXTRA_HABITUATION_INDEXES = "habituation_indexes"
        private const val EXTRA_SHOW_COVER = "show_cover"

        // The list arguments are copied into ArrayLists for the bundle. habituationIndex should
        // line up with ovenEvents by position.
        fun newInstance(
            uuid: String,
            ovenEvents: List<OvenEvent>,
            habituationIndex: List<Int>,
            showCover: Boolean
        ): AdsHabituationEventCreateDialogFragment {
            return AdsHabituationEventCreateDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_UUID, uuid)
                    putParcelableArrayList(EXTRA_OVEN_EVENTS, ArrayList(ovenEvents))
                    putIntegerArrayList(EXTRA_HABITUATION_INDEXES, ArrayList(habituationIndex))
                    putBoolean(EXTRA_SHOW_COVER, showCover)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val uuid = requireArguments().getString(EXTRA_UUID).orEmpty()
        // The ad may be null. In that case no image or advertiser details are shown, and saving
        // records neither habituations nor a conversion.
        val ad = adRepository.getTta(uuid)
        val showCover = requireArguments().getBoolean(EXTRA_SHOW_COVER, false)
        // The cover image is used only when showCover was requested.
        val backgroundImage = if (showCover) ad?.image else null
        val label = ad?.advertiserImage
        val title = ad?.advertiserText.orEmpty()
        val ovenCalendar = ovenEvent.takeUnless { it.isLocalEvent() }

        // Remote events log their calendarId, while local events log their localCalendarId.
        logBaseCalendarId = ovenCalendar?.calendarId ?: ovenEvent.localCalendarId
        logBaseLabelId = ovenEvent.getLogLabelId()

        return content {
            // remember wraps the fragment-owned state objects, so reading them through delegation
            // subscribes this composition to their changes.
            val currentCalendarName by remember { calendarName }
            val currentLabelName by remember { labelName }
            val currentLabelColor by remember { labelColor }
            val currentLabelHint by remember { labelHint }
            val context = LocalContext.current
            val displayTitle = ovenEvent.getDisplayTitle(requireContext())
            // One formatted date per event, in the same order as ovenEvents.
            val displayDateList =
                ovenEvents.map { event ->
                    TimeTreeDateUtils.formatDateWeekdayWithoutYear(
                        requireContext(),
                        event.getDisplayStartAt(requireContext())
                    )
                }
            AdsEventCreateDialog(
                image = backgroundImage,
                dates = displayDateList,
                advertiserImage = label,
                advertiserName = title,
                title = displayTitle,
                calendarName = currentCalendarName,
                isShowLabel = ovenEvent.isLocalEvent().not(),
                labelName = currentLabelName,
                labelHint = currentLabelHint,
                labelColor = currentLabelColor,
                isAllDayReminder = ovenEvent.allDay,
                onReminderToggle = { isEnable -> updateReminders(isEnable) },
                onCalendarClick = ::onCalendarPickClick,
                onLabelClick = ::onLabelPickClick,
                onConfirm = { onSaveClick(ad, context) },
                onClose = ::onCancelClick,
            )
        }
    }

    /**
     * Replaces the reminders on every event. When enabled, each event gets the ads default for its
     * own allDay flag; when disabled, the list is empty.
     */
    private fun updateReminders(isEnabled: Boolean) {
        ovenEvents.forEach { ovenEvent ->
            val defaultReminders = if (isEnabled) {
                ReminderFormatter.getDefaultForAds(ovenEvent.allDay)
            } else {
                emptyList()
            }
            ovenEvent.remindersList = defaultReminders
        }
    }

    private fun onCalendarPickClick() {
        showCalendarSelectDialog()
    }

    private fun onLabelPickClick() {
        // Label picking is ignored for local events, matching isShowLabel being false for them.
        if (ovenEvent.isLocalEvent()) {
            return
        }
        showLabelSelectDialog(ovenEvent.calendarId, ovenEvent.labelId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are registered before the first loads and again each time the view is created.
        registerResultListeners()
        loadCalendarName(ovenEvent)
        loadLabelInfo(ovenEvent)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs on every dismissal, so a bounce is recorded after a save as well as after a cancel.
        recordAdsTimeTreeBounce(AdsTimeTreeBounceModel.BounceType.ViewClose, null)
    }
}
