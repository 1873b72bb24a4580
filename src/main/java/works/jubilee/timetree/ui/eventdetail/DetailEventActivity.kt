/*
 * Shows the detail screen for one calendar event instance and keeps it current while open.
 * onCreate reads the OvenInstance from saved state or the launch intent, takes its event, and
 * attaches either a local-calendar fragment or an OvenDetailEventFragment to the main container.
 * Event-bus handlers then reload or replace the held event, or finish the screen, and each change
 * that is kept is followed by refreshToolbar, so the toolbar color and edit menu follow the latest
 * copy. The event and instance fields are the state that the toolbar, eventId, analytics and saved
 * state all read. The companion createIntent builders write the extras that onCreate requires,
 * including the mandatory calendar_id.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import app.account.events.AccountEvent
import app.account.events.CalendarDeletedEvent
import app.oven.CalendarRef
import app.oven.EventBatch
import works.jubilee.timetree.constant.eventbus.EBEventUpdate
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.config3.AppEnvironment
import app.prefs.SharedPreferencesHelper
import app.resources.R
import app.resources4.R as StringsR
import com.wada811.viewbindingktx.viewBinding
import org.greenrobot.eventbus.Subscribe
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import androidx.core.os.BundleCompat
import ui.presenter.Presenter
import works.jubilee.timetree.core.navigation.OpenEventDetailOption
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.display.findOverflowMenuView
import works.jubilee.timetree.core.ui.display.setTint
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.data.state.OpenedEventState
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.databinding.ActivityDetailEventBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.domain.ads.usecase.timetree.VideoDrawablesUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.AddBounceUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.AddNorroTiaConversionUseCase
import works.jubilee.timetree.domain.event.LoadEventUseCase
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.ui.common.ad.AdPresenter

class DetailEventActivity : DetailEventActivityBase(R.layout.activity_detail_event) {

    val binding: ActivityDetailEventBinding by viewBinding(ActivityDetailEventBinding::bind)

    /**
     * Created lazily on first use, in onStart, by which time injection has filled
     * sharedPreferencesHelper.
     */
    private val tooltipPresenter: EditEventTooltip by lazy {
        EditEventTooltip(this, sharedPreferencesHelper)
    }

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var eventDisplayState: OpenedEventState

    @Inject
    lateinit var getEvent: LoadEventUseCase

    @Inject
    lateinit var environmentConfig: AppEnvironment

    @Inject
    lateinit var userFlagsState: UserFlagsState

    @Inject
    lateinit var adRepository: TimeTreeAdManager

    @Inject
    lateinit var setAdsTimeTreeVideoDrawables: VideoDrawablesUseCase

    @Inject
    lateinit var addAdsTimeTreeBounce: AddBounceUseCase

    @Inject
    lateinit var addAdsTimeTreeNorroTiaConversion: AddNorroTiaConversionUseCase

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    @Inject
    lateinit var getCyraNixUseCase: GetCyraNixUseCase

    @Inject
    internal lateinit var appStarter: AppNavigationStarter

    @Inject
    internal lateinit var appIntentProvider: AppStarter

    /**
     * Holds the instance's start and end times. EventBatch updates overwrite them, and
     * onSaveInstanceState persists the instance, so a restored screen keeps the latest times.
     */
    private lateinit var instance: OvenInstance
    /**
     * Null only when the opened instance carried no event; onCreate then finishes at once, so
     * later code unwraps it with requireNotNull.
     */
    private var event: OvenEvent? = null
    private lateinit var detailEventFragment: EventDetailBaseFragment<*>
    private var fromSearchEvent = false
    private var fromSearchMonthly = false
    /**
     * Set only while fromSearchMonthly is true and a calendar-start request arrives. Once set,
     * back and up open the home screen for this calendar instead of simply finishing.
     */
    private var searchEventUpdated = false
    private var fromReferer = AnalyticsEvent.EventDetail.DetailReferer.Other

    // Shows the event's sync status outside of release builds.
    @SuppressLint("SetTextI18n")
    private fun updateDebugSyncStatus() {
        // Release builds leave the debug label in its layout state and return before touching it.
        if (environmentConfig.isReleasePhase) {
            return
        }
        binding.debugSyncStatus.apply {
            visibility = View.VISIBLE
            // The tap toast reads event at click time, so it shows the flags of whatever event
            // copy is held at that moment.
            setOnClickListener {
                ToastUtils.show(
                    this@DetailEventActivity,
                    String.format(
                        "SyncStatusFlags: %s",
                        requireNotNull(event).syncStatusFlags,
                    ),
                )
            }
        }
        val syncStatus = requireNotNull(event).syncStatus
        // Only the codes 0 to 3 set a label. Any other value leaves the previous text, or the
        // layout default, in place.
        when (syncStatus) {
            0 -> binding.debugSyncStatus.text = "SyncStatus: default"
            1 -> binding.debugSyncStatus.text = "SyncStatus: not synchronized"
            2 -> binding.debugSyncStatus.text = "SyncStatus: synchronized"
            3 -> binding.debugSyncStatus.text = "SyncStatus: failed"
        }
    }

    /**
     * The fragment fills the toolbar menu itself, so the menu items depend on which fragment type
     * onCreate chose.
     */
    private fun populateEditMenu(toolbar: Toolbar) {
        detailEventFragment.populateEditMenuDialog(toolbar, toolbar.menu)
    }

    /**
     * Called after each change to event, so the menu and tint are rebuilt from the current copy
     * rather than the one loaded at start.
     */
    private fun refreshToolbar() {
        val toolbar = binding.toolbar
        populateEditMenu(toolbar)
        toolbar.setTint(getBaseColor())
    }

    /**
     * The toolbar's up action. Unlike onBackPressed, it does not first cancel an open comment
     * edit.
     */
    private fun exitToHome() {
        if (searchEventUpdated) {
            appStarter.launchIntent(this, appIntentProvider.homeIntent(calendarId))
            return
        }
        finish()
    }

    override fun getBaseColor(): Int {
        // Before an event is known, the base class color is used. Afterwards the color comes from
        // the event's display color.
        val event = event ?: return super.getBaseColor()
        return event.getDisplayColor()
    }

    /**
     * The ad presenter is added after the base presenters, so it comes later in the list.
     */
    override fun registerPresenters(presenters: MutableList<Presenter>) {
        super.registerPresenters(presenters)
        presenters.add(
            AdPresenter(
                this,
                adRepository,
                localUserRepository,
                addAdsTimeTreeNorroTiaConversion,
                getCyraNixUseCase,
                addAdsTimeTreeBounce,
                setAdsTimeTreeVideoDrawables,
                applicationScope,
            ),
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes an active comment edit on an Oven fragment and stays on the screen.
        // Only a second back leaves.
        val fragment = detailEventFragment
        if (fragment is OvenDetailEventFragment) {
            if (fragment.isCommentEditing) {
                fragment.cancelCommentEdit()
                return
            }
        }
        if (searchEventUpdated) {
            appStarter.launchIntent(this, appIntentProvider.homeIntent(calendarId))
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // -1 marks a missing extra, and require then throws IllegalArgumentException. The
        // createIntent builders always write calendar_id from instance.calendarId.
        val calendarId = intent.getLongExtra("calendar_id", -1L)
        require(calendarId != -1L) { "calendar id is not specified." }
        val data = intent
        // A saved instance wins over the intent's, so times changed by EventBatch survive
        // recreation. With no saved copy, a missing EXTRA_INSTANCE throws.
        instance = savedInstanceState?.let { BundleCompat.getParcelable(it, STATE_INSTANCE, OvenInstance::class.java) }
            ?: requireNotNull(IntentCompat.getParcelableExtra(data, EXTRA_INSTANCE, OvenInstance::class.java))
        fromSearchEvent = data.getBooleanExtra(EXTRA_FROM_SEARCH_EVENT, false)
        fromSearchMonthly = data.getBooleanExtra(EXTRA_FROM_SEARCH_MONTHLY, false)
        // A missing referer extra falls back to the value of Other before DetailReferer.get maps
        // it.
        fromReferer = AnalyticsEvent.EventDetail.DetailReferer.get(
            data.getStringExtra(EXTRA_FROM_REFERER)
                ?: AnalyticsEvent.EventDetail.DetailReferer.Other.value,
        )
        // The instance and event are set before super.onCreate runs, and the empty-event check
        // comes after it.
        event = instance.ovenEvent
        super.onCreate(savedInstanceState)
        if (event == null) {
            ToastUtils.show(this, StringsR.string.event_detail_event_not_found)
            // Finishing inside onCreate skips onStart and onResume, so their requireNotNull(event)
            // calls are not reached on this path.
            finish()
            return
        }
        val existing = supportFragmentManager.findFragmentById(R.id.main_container)
        // On recreation the fragment manager restores the fragment itself. Reusing it here avoids
        // adding a second copy on top.
        if (savedInstanceState != null && existing is EventDetailBaseFragment<*>) {
            detailEventFragment = existing
        } else {
            if (isLocalCalendar) {
                detailEventFragment = LocalEventDetailFragment.newInstance(calendarId, instance)
            } else {
                // This local named event holds the open-detail option, not the event. A missing
                // extra gives flag 0, since createIntent writes the extra only for a non-null
                // option.
                val event = OpenEventDetailOption(data.getIntExtra(EXTRA_EVENT_OPTION, 0))
                val showCalendar = data.getBooleanExtra(EXTRA_SHOW_EVENT_CALENDAR, false)
                val logMethod = data.getStringExtra(EXTRA_SEARCH_LOG_METHOD)
                val searchParameters =
                    IntentCompat.getParcelableExtra(data, EXTRA_SEARCH_PARAMETERS, EventFilter::class.java)
                val fromHabituationReminderReferer =
                    AnalyticsEvent.HabituationDetailImpression.Referer.get(
                        data.getStringExtra(EXTRA_FROM_HABITUATION_REMINDER_REFERER)
                            ?: AnalyticsEvent.HabituationDetailImpression.Referer.Other.value,
                    )
                val isHabituationTooltipVisible =
                    data.getBooleanExtra(EXTRA_IS_HABITUATION_TOOLTIP_VISIBLE, false)
                detailEventFragment = OvenDetailEventFragment.newInstance(
                    calendarId,
                    instance,
                    event,
                    showCalendar,
                    searchParameters,
                    logMethod,
                    fromHabituationReminderReferer,
                    isHabituationTooltipVisible,
                )
                // The debug label and the detail-view counter run only for non-local calendars and
                // only on a fresh start, not on restore.
                updateDebugSyncStatus()
                userFlagsState.incrementOvenDetailEventCount()
            }
            // The transaction runs only on the fresh-start branch, so a restored fragment is never
            // added twice.
            supportFragmentManager.beginTransaction()
                .add(R.id.main_container, detailEventFragment)
                .commit()
        }
        binding.toolbar.setupWithActivity(this, onBack = { exitToHome() })
    }

    /**
     * Throws if no event is held. It is read from onResume and the bus handlers, which run only
     * after onCreate has confirmed an event.
     */
    val eventId: String
        get() = requireNotNull(event).id

    @Subscribe
    override fun onEvent(e: AccountEvent) {
        // Only a calendar-start request counts, and only when the screen was opened from a monthly
        // search. The base class still handles every event.
        if (e == AccountEvent.REQ_START_CALENDAR_ACTIVITY && fromSearchMonthly) {
            searchEventUpdated = true
        }
        super.onEvent(e)
    }

    override fun onPause() {
        // The opened event id is set only while this screen is resumed, so other components see it
        // cleared once the screen is paused.
        eventDisplayState.openedEventId = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        eventDisplayState.openedEventId = eventId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_INSTANCE, instance)
    }

    override fun onStart() {
        super.onStart()
        // Search-opened details log only SearchDetail. All others log type (local or not),
        // category (Memo when isKeep) and the referer read in onCreate.
        if (fromSearchEvent) {
            eventLogger.logEvent(AnalyticsEvent.SearchDetail)
        } else {
            val detailType =
                if (isLocalCalendar) AnalyticsEvent.EventDetail.DetailType.Local else AnalyticsEvent.EventDetail.DetailType.Timetree
            val category =
                if (requireNotNull(event).isKeep) AnalyticsEvent.EventDetail.DetailCategory.Memo else AnalyticsEvent.EventDetail.DetailCategory.Event
            eventLogger.logEvent(AnalyticsEvent.EventDetail(detailType, category, fromReferer))
        }
        refreshToolbar()
        tooltipPresenter.setBaseColor(getBaseColor())
        // Throws if the toolbar has no overflow menu view, so refreshToolbar is called just
        // before, so the menu is filled before the overflow view is looked up.
        tooltipPresenter.setAnchorView(requireNotNull(binding.toolbar.findOverflowMenuView()))
    }

    @Subscribe
    fun onEvent(e: EBEventUpdate) {
        // Updates to other events are ignored. A match reloads this event by calendar and id and
        // stores the result unconditionally via onEventLoaded.
        if (e.eventId != eventId) {
            return
        }
        getEvent.execute(LoadEventUseCase.LoadEventParams(calendarId, eventId))
            .safeSubscribeWith(
                this,
                onSuccess = { onEventLoaded(it) },
            )
    }

    @Subscribe
    fun onEvent(e: CalendarRef) {
        // A change to this calendar triggers a reload, but onEventUpdatedAtChanged keeps the
        // result only if its updatedAt differs.
        if (e.calendarId != calendarId) {
            return
        }
        getEvent.execute(LoadEventUseCase.LoadEventParams(calendarId, eventId))
            .safeSubscribeWith(
                this,
                onSuccess = { onEventUpdatedAtChanged(it) },
            )
    }

    @Subscribe
    fun onEvent(e: CalendarDeletedEvent) {
        if (e.calendarId != calendarId) {
            finish()
        }
    }

    @Subscribe
    fun onEvent(e: EventBatch) {
        // Both the plain update list and the parent update list are searched, and the first entry
        // with this id is used.
        val updatedEvent = (e.updateEvents + e.updateOvenParentEvents).find { it.id == eventId }
        updatedEvent?.let {
            // The screen closes when either copy is recurring and the recurrence values differ.
            // For example, an update that adds recurrence to a one-off event closes it, while two
            // non-recurring copies skip this check.
            if ((it.hasRecurrences() || requireNotNull(event).hasRecurrences()) &&
                it.recurrences != requireNotNull(event).recurrences
            ) {
                finish()
                return
            }

            // A copy with the same updatedAt is treated as unchanged. Otherwise the event is
            // replaced and its start and end are copied into instance, which onSaveInstanceState
            // later persists.
            if (it.updatedAt != requireNotNull(event).updatedAt) {
                event = it
                instance.startAt = it.startAt
                instance.endAt = it.endAt
                refreshToolbar()
            }
        }
        // Deletion is checked after the update handling, so an event that is both updated and
        // deleted in one batch still closes the screen.
        if (e.deleteEvents.any { it.id == eventId }) {
            finish()
        }
    }

    private fun onEventLoaded(event: OvenEvent) {
        this.event = event
        refreshToolbar()
    }

    private fun onEventUpdatedAtChanged(event: OvenEvent) {
        // A loaded copy without updatedAt is dropped, and so is one whose updatedAt equals the
        // held event's. Only a differing, non-null value replaces it.
        if (event.updatedAt != null) {
            if (event.updatedAt != requireNotNull(this.event).updatedAt) {
                this.event = event
                refreshToolbar()
            }
        }
    }

    companion object {
        /**
         * The saved-state key and the intent key share the same string but live in different
         * bundles.
         */
        private const val STATE_INSTANCE = "instance"
        const val EXTRA_INSTANCE = "instance"
        const val EXTRA_SHOW_EVENT_CALENDAR = "show_event_calendar"
        const val EXTRA_FROM_SEARCH_EVENT = "from_search_event"
        const val EXTRA_FROM_SEARCH_MONTHLY = "from_search_monthly"
        const val EXTRA_SEARCH_PARAMETERS = "search_parameters"
        const val EXTRA_SEARCH_LOG_METHOD = "search_log_method"
        const val EXTRA_EVENT_OPTION = "event_option"
        const val EXTRA_FROM_REFERER = "from_referer"
        const val EXTRA_FROM_HABITUATION_REMINDER_REFERER = "from_habituation_reminder_referer"
        const val EXTRA_IS_HABITUATION_TOOLTIP_VISIBLE = "is_habituation_tooltip_visible"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            instance: OvenInstance,
            openEventDetailOption: OpenEventDetailOption?,
            showEventCalendar: Boolean,
            fromSearchEvent: Boolean = false,
            fromSearchMonthly: Boolean = false,
            searchParameters: EventFilter? = null,
            searchLogMethod: String? = null,
            fromReferer: AnalyticsEvent.EventDetail.DetailReferer = AnalyticsEvent.EventDetail.DetailReferer.Daily,
            fromHabituationReminderReferer: AnalyticsEvent.HabituationDetailImpression.Referer =
                AnalyticsEvent.HabituationDetailImpression.Referer.Other,
            isHabituationTooltipVisible: Boolean = false,
        ): Intent = Intent(context, DetailEventActivity::class.java).apply {
            putExtra("calendar_id", instance.calendarId)
            putExtra(EXTRA_INSTANCE, instance)
            putExtra(EXTRA_SHOW_EVENT_CALENDAR, showEventCalendar)
            putExtra(EXTRA_FROM_SEARCH_EVENT, fromSearchEvent)
            putExtra(EXTRA_FROM_SEARCH_MONTHLY, fromSearchMonthly)
            putExtra(EXTRA_SEARCH_PARAMETERS, searchParameters)
            putExtra(EXTRA_SEARCH_LOG_METHOD, searchLogMethod)
            putExtra(EXTRA_FROM_REFERER, fromReferer.value)
            putExtra(EXTRA_FROM_HABITUATION_REMINDER_REFERER, fromHabituationReminderReferer.value)
            putExtra(EXTRA_IS_HABITUATION_TOOLTIP_VISIBLE, isHabituationTooltipVisible)
            // The option extra is written only when non-null, so onCreate sees the default flag 0
            // otherwise.
            openEventDetailOption?.let { putExtra(EXTRA_EVENT_OPTION, it.flag) }
        }

        /**
         * Always marks the launch as not from search, so onStart logs EventDetail with the Daily
         * referer instead of SearchDetail.
         */
        @JvmStatic
        fun createIntentForHabituation(
            context: Context,
            instance: OvenInstance,
            showEventCalendar: Boolean = false,
            fromSearchMonthly: Boolean = false,
            searchParameters: EventFilter? = null,
            searchLogMethod: String? = null,
            fromHabituationReminderReferer: AnalyticsEvent.HabituationDetailImpression.Referer,
            isHabituationTooltipVisible: Boolean = false,
        ): Intent = Intent(context, DetailEventActivity::class.java).apply {
            putExtra("calendar_id", instance.calendarId)
            putExtra(EXTRA_INSTANCE, instance)
            putExtra(EXTRA_SHOW_EVENT_CALENDAR, showEventCalendar)
            putExtra(EXTRA_FROM_SEARCH_EVENT, false)
            putExtra(EXTRA_FROM_SEARCH_MONTHLY, fromSearchMonthly)
            putExtra(EXTRA_SEARCH_PARAMETERS, searchParameters)
            putExtra(EXTRA_SEARCH_LOG_METHOD, searchLogMethod)
            putExtra(EXTRA_FROM_REFERER, AnalyticsEvent.EventDetail.DetailReferer.Daily.value)
            putExtra(EXTRA_FROM_HABITUATION_REMINDER_REFERER, fromHabituationReminderReferer.value)
            putExtra(EXTRA_IS_HABITUATION_TOOLTIP_VISIBLE, isHabituationTooltipVisible)
        }

        /**
         * Forwards to the full builder with no option, no search data, the habituation referer
         * Other, and the tooltip hidden.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            instance: OvenInstance,
            showEventCalendar: Boolean,
            fromReferer: AnalyticsEvent.EventDetail.DetailReferer = AnalyticsEvent.EventDetail.DetailReferer.Other,
        ): Intent = createIntent(
            context,
            instance,
            null,
            showEventCalendar,
            false,
            false,
            null,
            null,
            fromReferer,
            AnalyticsEvent.HabituationDetailImpression.Referer.Other,
            false,
        )

        /**
         * Forwards with no option and the full builder's defaults for the referer (Daily), the
         * habituation referer and the tooltip.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            instance: OvenInstance,
            showEventCalendar: Boolean,
            fromSearchEvent: Boolean,
            fromSearchMonthly: Boolean,
            searchParameters: EventFilter? = null,
            searchLogMethod: String? = null,
        ): Intent = createIntent(
            context,
            instance,
            null,
            showEventCalendar,
            fromSearchEvent,
            fromSearchMonthly,
            searchParameters,
            searchLogMethod,
        )
    }
}
