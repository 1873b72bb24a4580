/*
 * Turns an ad's proposed event into a real calendar event, letting the user pick a calendar, a
 * label and reminders before saving. The OvenEvent is read lazily from the arguments and edited in
 * place by the pickers, whose results come back through child fragment result listeners. Calendar
 * name, label name, hint and color sit in Compose state fields that the async loads write and the
 * composable reads. onCreateView records a baseline calendar id and localLabelId, and confirming
 * compares against them for analytics. Saving runs asynchronously, and each dismissal records a
 * bounce.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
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
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.rxkotlin.unsafeSubscribeWith
import kotlinx.coroutines.launch
import javax.inject.Inject
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.calendar4.LabelColor
import app.resources4.StringResources
import works.jubilee.timetree.components.ads.ui.AdsEventCreateDialog
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.createId
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.hasReminders
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.domain.SaveEventUseCase
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.PopAndRecordBounceUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.RecordEventCreationConversionUseCase
import works.jubilee.timetree.model.ImportableCalendarModel
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.ad.toAdsTimeTreeEventCreationConversionParam
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.ui.common.LabelSelectionDialogFragment
import works.jubilee.timetree.ui.event.SelectCalendarDialogFragment
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class AdsEventCreateDialogFragment : AdsEventFragmentBase() {

    companion object {
        private const val REQUEST_KEY_CALENDAR_SELECT = "calendar_select"
        private const val REQUEST_KEY_LABEL_SELECT = "label_select"

        private const val EXTRA_FROM_MONTHLY = "from_monthly"
        private const val EXTRA_UUID = "uuid"
        private const val EXTRA_OVEN_EVENT = "oven_event"

        /**
         * The event must be parcelable, since loadOvenEvent reads it back with
         * BundleCompat.getParcelable. The uuid picks the ad in onCreateView: through
         * getTtaForModel when fromMonthly is true, and getTta otherwise.
         */
        fun newInstance(
            fromMonthly: Boolean,
            uuid: String,
            ovenEvent: OvenEvent,
        ) = AdsEventCreateDialogFragment().apply {
            arguments =
                bundleOf(
                    EXTRA_FROM_MONTHLY to fromMonthly,
                    EXTRA_UUID to uuid,
                    EXTRA_OVEN_EVENT to ovenEvent,
                )
        }
    }

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var adRepository: TimeTreeAdManager

    @Inject
    lateinit var recordAdsTimeTreeBounce: PopAndRecordBounceUseCase

    @Inject
    lateinit var createEvent: SaveEventUseCase
    /**
     * Set in onCreateView to calendarId for a non-local event, or localCalendarId for a local one,
     * and compared in onCreateClick.
     */
    private var logBaseCalendarId: Long? = null

    /**
     * The first access reads the arguments and throws if the event is missing. The pickers mutate
     * this single instance, so save, analytics and UI all see their edits.
     */
    private val ovenEvent: OvenEvent by lazy {
        loadOvenEvent()
    }

    /**
     * These state holders are remembered inside onCreateView's content, so writes from the loaders
     * recompose the dialog. labelColor stays transparent until a calendar or label load sets it.
     */
    private val calendarName = mutableStateOf("")
    private val labelName = mutableStateOf("")
    private val labelHint = mutableStateOf("")
    private val labelColor = mutableIntStateOf(Color.Transparent.toArgb())

    @Inject
    lateinit var calendarRepository: CalendarRepositoryImpl

    @Inject
    lateinit var labelRepository: LabelRepository

    @Inject
    lateinit var importableCalendarModel: ImportableCalendarModel

    @Inject
    lateinit var recordAdsTimeTreeEventCreationConversion: RecordEventCreationConversionUseCase

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    // ベースラインの localLabelId を記録
    private var logBaseLabelId: String = ""

    /**
     * Results arrive from the picker dialogs shown on childFragmentManager, matched by the same
     * request keys used as their fragment tags.
     */
    private fun registerResultListeners() {
        setFragmentResultListenerToChild(REQUEST_KEY_CALENDAR_SELECT) { requestKey, bundle ->
            onCalendarSelected(requestKey, bundle)
        }
        setFragmentResultListenerToChild(REQUEST_KEY_LABEL_SELECT) { requestKey, bundle ->
            onLabelSelected(requestKey, bundle)
        }
    }

    private fun onCalendarSelected(
        requestKey: String,
        data: Bundle,
    ) {
        // A missing id reads as 0. The calendar_type flag decides whether it is stored as a device
        // calendar id or a calendar id.
        val calendarId = data.getLong("selected", 0L)
        if (data.getBoolean("calendar_type", false)) {
            // Device calendar selected -> create local event
            ovenEvent.calendarId = -10L
            ovenEvent.localCalendarId = calendarId
        } else {
            ovenEvent.calendarId = calendarId
            ovenEvent.apply {
                // For a normal calendar the label is reset to that calendar's initial label. This
                // stops the previous calendar's label id from being carried over.
                labelId = EventUrlHelper.getInitialLabelId(requireContext(), calendarId)
            }
        }
        // createId runs only after the calendar fields are set, and before the name and label
        // reloads.
        ovenEvent.createId()
        loadCalendarName(ovenEvent)
        loadLabel(ovenEvent)
        // カレンダー選択後に比較のベースとなる localLabelId を再記録
        logBaseLabelId = resolveLocalLabelId(ovenEvent)
    }

    private fun onLabelSelected(
        requestKey: String,
        data: Bundle
    ) {
        // -1 marks an absent id. In that case the current label is kept and nothing reloads.
        val labelId = data.getLong("selected_label_id", -1L)
        if (labelId != -1L) {
            ovenEvent.labelId = labelId
            loadLabel(ovenEvent)
        }
    }

    private fun showCalendarSelect() {
        val fragmentTag = REQUEST_KEY_CALENDAR_SELECT
        // Repeated taps would otherwise stack duplicate pickers. The tag lookup returns early
        // while one is already showing.
        if (childFragmentManager.findFragmentByTag(fragmentTag) != null) {
            return // already open
        }
        SelectCalendarDialogFragment.newInstance(
            requestKey = REQUEST_KEY_CALENDAR_SELECT,
            localSelected = false,
            isOvenEventOnly = false,
            isOvenEventLoadAll = false,
            titleResId = StringResources.local_calendar_selection_title,
        ).show(childFragmentManager, fragmentTag)
    }

    private fun showLabelSelect(calendarId: Long, selectedLabelId: Long) {
        val fragmentTag = REQUEST_KEY_LABEL_SELECT
        if (childFragmentManager.findFragmentByTag(fragmentTag) != null) {
            return // already open
        }
        LabelSelectionDialogFragment.newInstance(
            requestKey = REQUEST_KEY_LABEL_SELECT,
            calendarId = calendarId,
            selectedLabelId = selectedLabelId,
        ).show(childFragmentManager, fragmentTag)
    }

    /**
     * The arguments are checked in three steps: the key must exist (IllegalArgumentException), the
     * value must be non-null, and it must cast to OvenEvent (IllegalStateException).
     */
    private fun loadOvenEvent(): OvenEvent {
        val bundle = requireArguments()
        require(bundle.containsKey(EXTRA_OVEN_EVENT)) { "Bundle has no key $EXTRA_OVEN_EVENT" }
        val parcelable = requireNotNull(BundleCompat.getParcelable(bundle, EXTRA_OVEN_EVENT, OvenEvent::class.java))
        return parcelable as? OvenEvent ?: throw IllegalStateException("Wrong type key $EXTRA_OVEN_EVENT")
    }

    private fun loadCalendarName(ovenEvent: OvenEvent) {
        if (ovenEvent.isLocalEvent()) {
            // Device calendar info is loaded on the database dispatcher. When the info is missing,
            // the name becomes empty and the color transparent. The color comes from the calendar
            // here because local events have no label.
            lifecycleScope.launch(appCoroutineDispatchers.database) {
                val calendarInfo = importableCalendarModel.load(ovenEvent.localCalendarId)

                calendarName.value = calendarInfo?.calendarDisplayName ?: ""
                labelColor.intValue = calendarInfo?.color ?: Color.Transparent.toArgb()
            }
        } else {
            // The subscription is tied to this fragment through safeSubscribeWith(this), and the
            // display name needs a Context.
            calendarRepository.load(ovenEvent.calendarId)
                .safeSubscribeWith(this) { calendar ->
                    updateCalendarName(calendar)
                }
        }
    }

    private fun updateCalendarName(calendar: OvenCalendar) {
        calendarName.value = calendar.getDisplayName(requireContext())
    }

    /**
     * A local event clears the name and hint but leaves labelColor alone, because loadCalendarName
     * supplies that color.
     */
    private fun loadLabel(ovenEvent: OvenEvent) {
        if (ovenEvent.isLocalEvent()) {
            // Local event doesn't have a label
            labelName.value = ""
            labelHint.value = ""
            return
        }

        labelRepository.loadByCalendarIdAndId(ovenEvent.calendarId, ovenEvent.labelId)
            .safeSubscribeWith(this) { label ->
                updateLabel(label)
            }
    }

    private fun updateLabel(label: Label) {
        labelName.value = label.name
        labelHint.value = requireContext().resources.getString(LabelColor.getHintResourceId(label))
        // OR-ing with -0x1000000 forces the alpha byte to 0xFF before the transform. For example,
        // 0x3F8CE0 becomes the opaque 0xFF3F8CE0.
        labelColor.intValue = ColorHelper.transformColor(label.color or -0x1000000)
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A missing uuid becomes an empty string. When no ad is found, image and advertiserImage
        // are null and advertiserName is empty.
        val uuid: String = requireArguments().getString(EXTRA_UUID).orEmpty()
        val ad =
            if (requireArguments().getBoolean(EXTRA_FROM_MONTHLY)) {
                adRepository.getTtaForModel(uuid)
            } else {
                adRepository.getTta(uuid)
            }

        val image = ad?.image
        val advertiserImage = ad?.advertiserImage
        val advertiserName = ad?.advertiserText.orEmpty()

        // Holds the event only when it is non-local, so the baseline falls back to localCalendarId
        // for local events.
        val nonLocalEvent = ovenEvent.takeIf { !it.isLocalEvent() }

        logBaseCalendarId = nonLocalEvent?.calendarId ?: ovenEvent.localCalendarId
        // ベースラインの localLabelId を記録
        logBaseLabelId = resolveLocalLabelId(ovenEvent)

        // remember wraps the fragment's existing state objects rather than creating new ones, so
        // the delegated reads follow writes made outside composition.
        return content {
            val calendarName by remember { this@AdsEventCreateDialogFragment.calendarName }
            val labelName by remember { this@AdsEventCreateDialogFragment.labelName }
            val labelColor by remember { this@AdsEventCreateDialogFragment.labelColor }
            val labelHint by remember { this@AdsEventCreateDialogFragment.labelHint }
            // Formatted on each composition from the current event fields, as a one-element list.
            val dateTimeText = listOf(
                TimeTreeDateUtils.formatDateTime(
                    requireContext(),
                    ovenEvent.getDisplayStartAt(requireContext()),
                    ovenEvent.getDisplayEndAt(requireContext()),
                    ovenEvent.allDay,
                ),
            )
            AdsEventCreateDialog(
                title = ovenEvent.getDisplayTitle(requireContext()),
                image = image,
                dates = dateTimeText,
                advertiserImage = advertiserImage,
                advertiserName = advertiserName,
                calendarName = calendarName,
                isShowLabel = !ovenEvent.isLocalEvent(),
                labelName = labelName,
                labelHint = labelHint,
                labelColor = labelColor,
                isAllDayReminder = ovenEvent.allDay,
                onReminderToggle = ::applyReminders,
                onCalendarClick = ::onCalendarClick,
                onLabelClick = ::onLabelClick,
                onConfirm = {
                    onCreateClick(ad)
                },
                onClose = ::onCloseClick,
            )
        }
    }

    /**
     * The toggle replaces the whole reminder list. On gives the ad defaults for the event's
     * all-day flag, off gives an empty list. hasReminders later reads the result for analytics.
     */
    private fun applyReminders(hasReminder: Boolean) {
        ovenEvent.remindersList =
            if (hasReminder) {
                ReminderFormatter.getDefaultForAds(ovenEvent.allDay)
            } else {
                listOf()
            }
    }

    private fun onCalendarClick() {
        showCalendarSelect()
    }

    private fun onLabelClick() {
        // Only non-local events open the label picker, matching isShowLabel in the dialog.
        if (!ovenEvent.isLocalEvent()) {
            showLabelSelect(
                ovenEvent.calendarId,
                ovenEvent.labelId,
            )
        }
    }

    /**
     * The save is subscribed but not awaited. Analytics and dismiss run straight away, and the
     * conversion is recorded later in onSuccess only.
     */
    private fun onCreateClick(ad: Ad2.TimeTreeMolocoAd?) {
        createEvent.execute(SaveEventUseCase.Params(ovenEvent))
            .unsafeSubscribeWith(
                onSuccess = { event ->
                    onEventCreated(ad, event)
                },
            )
        val adsCampaignId = ad?.campaignId.orEmpty()
        val remindersSet = ovenEvent.hasReminders()
        // A null baseline counts as a changed calendar. For a local event the comparison is
        // against localCalendarId, otherwise against calendarId.
        val changedCalendar = logBaseCalendarId?.let {
            it != (if (ovenEvent.isLocalEvent()) ovenEvent.localCalendarId else ovenEvent.calendarId)
        } ?: true
        // The label comparison is made against the baseline from resolveLocalLabelId. That
        // baseline is re-recorded after each calendar change, so label resets caused by switching
        // calendars count as unchanged.
        val changedLabel = ovenEvent.localLabelId != logBaseLabelId

        eventLogger.logEvent(
            eventType =
                AnalyticsEvent.NewEventCreateAdEventCreated(
                    campaignId = adsCampaignId,
                    alert = remindersSet,
                    calendarChanged = changedCalendar,
                    labelChanged = changedLabel,
                ),
        )
        // Dismissing also triggers onDismiss, so a ViewClose bounce is recorded after a create as
        // well.
        dismiss()
    }

    // ローカルイベントは空文字、それ以外は localLabelId を返す
    private fun resolveLocalLabelId(event: OvenEvent): String {
        // orEmpty turns a null localLabelId into an empty string, so the baseline is never null.
        return if (event.isLocalEvent()) "" else event.localLabelId.orEmpty()
    }

    private fun onEventCreated(
        ad: Ad2.TimeTreeMolocoAd?,
        createdEvent: OvenEvent,
    ) {
        // A conversion is recorded only when an ad exists and the param conversion yields a
        // non-null identifier. It uses the saved event's calendarId, id and isKeep rather than the
        // draft's.
        ad?.let { originalAd ->
            originalAd.toAdsTimeTreeEventCreationConversionParam(
                createdEvent.calendarId,
                createdEvent.id,
                createdEvent.isKeep,
            )?.let { identifier ->
                recordAdsTimeTreeEventCreationConversion(identifier)
            }
        }
    }

    private fun onCloseClick() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, whether from close, confirm or system back, and passes null as
        // the second argument.
        recordAdsTimeTreeBounce(AdsTimeTreeBounceModel.BounceType.ViewClose, null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are registered before the first loads. The initial calendar name and label are
        // loaded here, once the view exists, so the state can be filled for the composable.
        registerResultListeners()
        loadCalendarName(ovenEvent)
        loadLabel(ovenEvent)
    }
}
