/*
 * Shows a dialog where the user picks days on a paged month grid, then creates one copy of a given
 * event on each picked day. onCreate restores the source event and an optional filter, either from
 * saved state or from the arguments. onViewCreated builds the pager first and the controls second.
 * Picked days are read from the static MonthGridView.selectedPositions. The selection listener
 * keeps the description and the visible grids current. Submit builds the copies, syncs them
 * through EventSyncUseCase, logs each one, queues a Created action for the source event and
 * dismisses the dialog.
 */
package works.jubilee.timetree.ui.eventcreate

import app.ad.headline.ZalsaRaManager
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.analytics.logEventCreateOk
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.calendar4.CalendarPositions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import works.jubilee.timetree.LayoutIds
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import app.resources4.StringResources
import org.threeten.bp.ZoneId as ZoneId2
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.databinding.CreateEventMultipleCopyDialogBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.createId
import works.jubilee.timetree.db.displayColor
import works.jubilee.timetree.db.displaySort
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.TimeTreeDateUtils
import javax.inject.Inject
import javax.inject.Provider

/**
 * The base class receives the layout id, and the binding below attaches to the view it inflates.
 */
class CreateEventMultipleCopyDialogFragment : CreateEventMultipleCopyDialogFragmentBase(
    LayoutIds.dialog_create_event_multiple_copy
) {

    @Inject
    lateinit var updateEvents: EventSyncUseCase

    @Inject
    internal lateinit var eventActionHandler: EventActionViewModel

    @Inject
    internal lateinit var loadAd: ZalsaRaManager

    @Inject
    lateinit var getOvenInstances: OvenInstanceQuery

    @Inject
    lateinit var eventRepository: EventRepository2

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var systemDefaultZoneIdProvider: Provider<ZoneId2>

    @Inject
    lateinit var systemDefaultDateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    lateinit var userSettingManager: UserSettingRepository

    /**
     * Usable only while the fragment has a view, which covers the listener and click handlers.
     */
    private val binding by viewBinding(CreateEventMultipleCopyDialogBinding::bind)

    /**
     * Assigned in onCreate; every later step reads it, and an earlier access throws.
     */
    private lateinit var event: OvenEvent
    /**
     * Null when no filter was given, and it is saved back as null.
     */
    private var searchParameters: EventFilter? = null
    /**
     * Set in setupViews before the first updateDescription call, which joins the picked days with
     * it.
     */
    private lateinit var separator: String

    /**
     * When isMax is true, neither the description nor the pages are updated, so the view stays as
     * it was before the rejected pick.
     */
    private val actionListener: MonthGridView.SelectionListener = object : MonthGridView.SelectionListener {
        override fun onUpdateSelect(isMax: Boolean) {
            if (!isMax) {
                updateDescription()
                (binding.monthlyPager.adapter as MonthlyAdapter).refresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence, so after recreation the copy written in
        // onSaveInstanceState is used instead of the original arguments.
        val bundle = savedInstanceState ?: requireArguments()
        // A missing key fails here with IllegalArgumentException.
        require(bundle.containsKey(EXTRA_EVENT)) { "Bundle has no key $EXTRA_EVENT" }
        val parcelable: Parcelable =
            requireNotNull(BundleCompat.getParcelable(bundle, EXTRA_EVENT, OvenEvent::class.java))
        event = parcelable as? OvenEvent ?: error("Wrong type key $EXTRA_EVENT")
        searchParameters = BundleCompat.getParcelable(bundle, EXTRA_SEARCH_PARAMETERS, EventFilter::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setupViews because setupMonthlyPager clears the shared selection. The first
        // updateDescription call then sees an empty list, which disables the button.
        setupMonthlyPager()
        setupViews()

        // Requests ad caching for the event's calendar; the stream's result is ignored.
        loadAd.execute(ZalsaRaManager.AdCommand.CacheCreation(event.calendarId)).subscribe()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // clear disposes all page queries and releases every live grid. The adapter is then
        // detached so the pager keeps no pages.
        binding.monthlyPager.adapter?.let { (it as? MonthlyAdapter)?.clear() }
        binding.monthlyPager.adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values go under the same keys that onCreate reads.
        outState.putParcelable(EXTRA_EVENT, event)
        outState.putParcelable(EXTRA_SEARCH_PARAMETERS, searchParameters)
    }

    private fun setupViews() {
        separator = resources.getString(StringResources.recur_label_separator)
        binding.title.text = event.title
        binding.bottomSheetCta.submitButton.setOnClickListener { v -> this.onSubmitClick(v) }
        binding.next.setOnClickListener { v -> this.onNextClick(v) }
        binding.prev.setOnClickListener { v -> this.onPrevClick(v) }
        updateDescription()
    }

    /**
     * Resets the button label, then chooses between two cases. With no picks, the button is
     * disabled and the hint is shown. Otherwise each day position is formatted as month and day
     * and joined by separator; for example, two picks produce "first", then the separator, then
     * "second".
     */
    private fun updateDescription() {
        binding.bottomSheetCta.submitButton.text =
            getString(StringResources.event_create_multiple_copy_button)
        // Shared static state, not state held by the adapter.
        val targets = MonthGridView.selectedPositions
        if (targets.isEmpty()) {
            binding.bottomSheetCta.submitButton.isEnabled = false
            binding.description.text =
                getString(StringResources.event_create_multiple_copy_hint, "30")
        } else {
            binding.bottomSheetCta.submitButton.isEnabled = true
            val targetMonths = buildString {
                for (position in targets) {
                    // The separator goes only between entries, never before the first one.
                    if (isNotEmpty()) {
                        append(separator)
                    }
                    append(
                        TimeTreeDateUtils.formatMonthAndDay(
                            requireContext(),
                            TimeTreeDateUtils.getMillisByDayPosition(position),
                            false
                        )
                    )
                }
            }
            binding.description.text = getString(
                StringResources.event_create_multiple_copy_message,
                targetMonths
            )
        }
    }

    private fun submitCopies(selectedPosition: List<Int>) {
        // All-day events are read in UTC so their stored day is kept. Timed events use the device
        // zone.
        val zoneOffset: DateTimeZone =
            if (event.allDay) DateTimeZone.UTC
            else systemDefaultDateTimeZoneProvider.get()
        val baseStartAt = DateTime(event.startAt, zoneOffset)
        val baseEndAt = DateTime(event.endAt, zoneOffset)
        // Counts the calendar days from the start date to the end date, ignoring time of day. For
        // example, a start at 22:00 on the 3rd and an end at 01:00 on the 5th gives 2.
        val eventDiff = Days.daysBetween(
            baseStartAt.withTimeAtStartOfDay(),
            baseEndAt.withTimeAtStartOfDay()
        ).days
        val eventReferer = if (event.isKeep) {
            AnalyticsEvent.EventCreateOk.EventReferer.MemoCreateCompleted
        } else {
            AnalyticsEvent.EventCreateOk.EventReferer.EventCreateCompleted
        }
        // One copy per picked position, in list order. Each copy gets a new id and its source's
        // calendar.
        val events = selectedPosition.mapTo(ArrayList(selectedPosition.size)) {
            val targetLocalDate = TimeTreeDateUtils.getLocalDateByDayPosition(it)
            OvenEvent.obtainForCopy(event).apply {
                calendarId = event.calendarId
                createId()
                // withDate replaces only the date and keeps the time of day. A start at 10:00 on
                // March 3 copied to April 8 becomes April 8 at 10:00.
                startAt = DateTime(event.startAt, zoneOffset)
                    .withDate(
                        targetLocalDate.year,
                        targetLocalDate.monthOfYear,
                        targetLocalDate.dayOfMonth
                    ).millis
                // The end is also moved to the target date and then shifted by eventDiff. An end
                // at 12:00 on March 4 (eventDiff 1) becomes April 9 at 12:00, so the span is kept.
                endAt = DateTime(event.endAt, zoneOffset)
                    .withDate(
                        targetLocalDate.year,
                        targetLocalDate.monthOfYear,
                        targetLocalDate.dayOfMonth
                    ).plusDays(eventDiff)
                    .millis
                // For local copies, the local calendar id and color come from the source.
                if (isLocalEvent()) {
                    localCalendarId = event.localCalendarId
                    localCalendarColor = event.localCalendarColor
                }
            }
        }

        // The copies' ids are registered before the sync starts.
        for (e in events) {
            CreateEventNotifier.addOpenConfirmDialogEventId(e.id)
        }

        // Logging is chained before the scheduler switch and onCopyComplete after it. On error the
        // dialog only dismisses, with no logging or Created action.
        updateEvents.execute(
            EventSyncUseCase.CreateEventParams(
                events,
                false,
                true,
                false,
                false
            )
        )
            .doOnComplete { logCopiedEvents(events, eventReferer) }
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnComplete { onCopyComplete() }
            .subscribe({}, { if (isAdded) dismiss() })
    }

    private fun setupMonthlyPager() {
        // Clears picks left over from an earlier use of the shared selection.
        MonthGridDrawer.clearSelectedPositions()
        // Local events use a fixed calendar id
        val calendarId = if (event.isLocalEvent()) -20L else event.calendarId
        binding.monthlyPager.run {
            adapter =
                MonthlyAdapter(
                    requireContext(),
                    calendarId,
                    event.displayColor,
                    searchParameters,
                    getOvenInstances,
                    actionListener,
                    systemDefaultZoneIdProvider,
                    userSettingManager
                )
            // Keeps one page on each side alive, so at most three grids and three queries exist at
            // a time.
            offscreenPageLimit = 1
            addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // Sets the month title from the selected page position.
                    override fun onPageSelected(position: Int) {
                        binding.month.text = TimeTreeDateUtils.formatYearShortMonthName(
                            requireContext(),
                            TimeTreeDateUtils.getMillisByMonthPosition(position)
                        )
                    }
                }
            )
            // Opens at the month containing the event's display start, in the device zone.
            currentItem = CalendarPositions.getMonthPosition(
                event.getDisplayStartAt(requireContext()),
                systemDefaultDateTimeZoneProvider.get()
            )
        }
    }

    private fun logCopiedEvents(
        copiedEvents: List<OvenEvent>,
        eventReferer: AnalyticsEvent.EventCreateOk.EventReferer
    ) {
        // Logs one create-ok event per copy with that copy's day count.
        for (copiedEvent in copiedEvents) {
            eventLogger.logEventCreateOk(
                copiedEvent,
                eventReferer,
                AnalyticsEvent.EventCreateOk.EventCreateMethod.EventCreateCompletedCopyDate,
                AnalyticsEvent.EventCreateOk.EventHistory2.Direct,
                copiedEvent.getEventDayCount()
            )
        }
    }

    /**
     * Registers the source event's id as well. The queued action carries the source event, not the
     * copies.
     */
    private fun onCopyComplete() {
        CreateEventNotifier.addOpenConfirmDialogEventId(event.id)
        eventActionHandler.queueEventAction(
            EventActionViewModel.OvenEventAction.Created(event, searchParameters)
        )
        // Completion can arrive after the fragment is detached; dismiss is skipped then.
        if (isAdded) {
            dismiss()
        }
    }

    private fun onSubmitClick(v: View) {
        submitCopies(MonthGridView.selectedPositions)
    }

    private fun onNextClick(v: View) {
        with(binding.monthlyPager) {
            // ViewPager clamps the item to its page range, so stepping past the first or last page
            // does nothing.
            currentItem++
        }
    }

    private fun onPrevClick(v: View) {
        with(binding.monthlyPager) {
            currentItem--
        }
    }

    /**
     * Each page position is a month position. It keys the grid, the query and that page's
     * disposable.
     */
    private class MonthlyAdapter(
        private val context: Context,
        private val calendarId: Long,
        private val color: Int,
        private val searchParameters: EventFilter? = null,
        private val getOvenInstances: OvenInstanceQuery,
        private val actionListener: MonthGridView.SelectionListener,
        private val systemDefaultZoneIdProvider: Provider<ZoneId2>,
        private val userSettingManager: UserSettingRepository
    ) : PagerAdapter() {

        /**
         * Only live pages are stored here; destroyItem deletes their entries.
         */
        private val views: SparseArray<MonthGridView> = SparseArray<MonthGridView>()
        private val compositeDisposable = CompositeDisposable()
        private val disposables: SparseArray<Disposable> = SparseArray<Disposable>()

        /**
         * After dispose, any disposable added to the composite is disposed at once, so the adapter
         * cannot load pages again. onDismiss detaches it right after.
         */
        fun clear() {
            compositeDisposable.dispose()
            for (i in 0 until views.size()) {
                views.valueAt(i).release()
            }
            views.clear()
        }

        /**
         * CompositeDisposable.remove also disposes the page's query, so a late result cannot reach
         * a released grid.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as MonthGridView)
            obj.release()
            disposables.get(position)?.let { compositeDisposable.remove(it) }
            disposables.delete(position)
            views.delete(position)
        }

        // Total number of month pages
        override fun getCount(): Int {
            return 1560
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A new grid is built for every call, using the user's first day of week and the page
            // position.
            val view = MonthGridView(context, userSettingManager.getFirstDayOfWeek(), position, color)
            view.setOnActionListener(actionListener)
            container.removeView(view)
            container.addView(view)
            views.put(position, view)

            // Loads that month's instances for calendarId and the filter. They are sorted with
            // displaySort in the device zone and delivered to the grid on completion.
            val disposable = getOvenInstances.execute(
                OvenInstanceQuery.QueryParams(
                    context, 1, position, calendarId,
                    false,
                    false,
                    searchParameters
                )
            )
                .toList()
                .map {
                    it.displaySort(
                        context,
                        systemDefaultZoneIdProvider.get()
                    )
                }
                .compose(RxSchedulers.applySingleSchedulers<List<OvenInstance>>())
                .subscribe(view::setInstances)
            // Tracked both in the composite, for clear, and per position, for destroyItem.
            disposable.addTo(compositeDisposable)
            disposables.put(position, disposable)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Pages are the views themselves, so this is an identity check.
            return view == obj
        }

        /**
         * Redraws only the live grids so they show the new selection.
         */
        fun refresh() {
            for (i in 0 until views.size()) {
                views.valueAt(i).invalidate()
            }
        }
    }

    companion object {

        /**
         * The same keys are used for the arguments and for the saved state.
         */
        private const val EXTRA_EVENT: String = "event"
        private const val EXTRA_SEARCH_PARAMETERS: String = "search_parameters"

        /**
         * @param event            参照イベント、コピーするイベントの日付のジャンプ先にもなる
         * @param searchParameters 検索パラメータ
         */
        fun newInstance(
            event: OvenEvent,
            searchParameters: EventFilter? = null
        ): CreateEventMultipleCopyDialogFragment {
            val fragment = CreateEventMultipleCopyDialogFragment()
            val arguments = bundleOf(EXTRA_EVENT to event)
            // The filter key is written only when a filter is given; onCreate reads a missing key
            // as null.
            searchParameters?.let { arguments.putParcelable(EXTRA_SEARCH_PARAMETERS, it) }
            fragment.arguments = arguments
            return fragment
        }
    }
}
