/*
 * Runs the event search screen: typed keywords, debounced by 400 ms, or choices made in
 * bottom-sheet menus for the user's own events, attendees or labels are turned into a SearchParams
 * value, and performSearch queries eventRepository and fills the result list. The searchParams
 * field is the shared state: performSearch replaces it, lifecycle callbacks save and restore it,
 * and every EventBus handler filters incoming events against it so the open results follow
 * creates, edits and deletes. The rewriteResult flag marks that the next batch or visibility
 * refresh starts a new result set. The screen shows one of three states: results, search history,
 * or a notice.
 */
package works.jubilee.timetree.ui.searchevent

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger

import app.res.ColorResources as ColorRes
import com.google.android.material.bottomsheet.BottomSheetDialog

import androidx.core.os.BundleCompat.getParcelable

import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import works.jubilee.timetree.constant.eventbus.EBBaseCalendarUpdate
import app.account.events.ClickEvent
import app.oven.EventBatch
import works.jubilee.timetree.constant.eventbus.EBEventCreate
import works.jubilee.timetree.constant.eventbus.EBEventUpdate

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import works.jubilee.timetree.LayoutIds

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import ui.presenter.Presenter

import event.search.EventSearchHistoryLoader

import app.resources4.StringResources

import app.calendar4.TooltipType

import com.wada811.viewbindingktx.viewBinding

import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.error.showConfirmDestructiveDialog
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.core.keyboard.platform.showKeyboard
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.rounded
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.databinding.ActivitySearchEventBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toInstancesForSearch
import works.jubilee.timetree.domain.GetCalendarUsers
import works.jubilee.timetree.domain.GetCalendarUsersUseCase
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.model.EventSearchHistoryStore
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.event.matchesEvent
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.searchmonthly.SearchMonthlyActivity
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.safeDispose
import works.jubilee.timetree.xt.AttendeesByCalendar
import works.jubilee.timetree.xt.LabelIdsByCalendar

/**
 * イベント検索画面
 */
class SearchEventActivity : SearchEventActivityBase(LayoutIds.activity_search_event) {

    companion object {
        private const val ANIMATE_TIME = 200
        /**
         * Bundle key under which searchParams is saved in onSaveInstanceState and read back in
         * onCreate.
         */
        private const val EXTRA_SEARCH_PARAMS = "search_params"

        /**
         * 検索画面を開くIntentを作成する
         * @param calendarId calendar id
         */
        fun newIntent(context: Context, calendarId: Long): Intent {
            // The calendar id is stored under the "calendar_id" extra.
            val intent = Intent(context, SearchEventActivity::class.java)
            intent.putExtra("calendar_id", calendarId)
            return intent
        }
    }

    /**
     * Chooses how the search was built; updateLogState maps it to the analytics method string, and
     * only the keyword portion is shared between types.
     */
    enum class SearchType {
        Keyword, Mine, Attendee, Label,
    }

    /**
     * Parcelable so it can be stored in the instance state bundle and survive recreation of the
     * activity.
     */
    @Parcelize
    data class SearchParams(
        val searchType: SearchType,
        val keywords: List<String> = emptyList(),
        val calendarIds: List<Long> = emptyList(),
        val attendees: AttendeesByCalendar = AttendeesByCalendar(),
        val labelIds: LabelIdsByCalendar = LabelIdsByCalendar(),
    ) : Parcelable {
        /**
         * Ignores calendarIds and searchType: params with calendar ids but no keywords, attendees
         * or labels still count as empty, which makes refreshResultVisibility show history or the
         * "no keyword" notice instead of "no result".
         */
        fun isEmptySearch(): Boolean {
            return keywords.isEmpty() && attendees.isEmpty() && labelIds.isEmpty()
        }

        /**
         * Leaves out calendarIds and searchType; performSearch passes calendarIds to
         * searchInstances separately.
         */
        fun toEventFilter(): EventFilter {
            return EventFilter(keywords, attendees, labelIds)
        }
    }

    /**
     * Set by performSearch; the first addResultInstances or refreshResultVisibility afterwards
     * consumes it and resets it to false, so only the first batch of a new search is passed as a
     * rewrite and a search with no results still clears the old list.
     */
    private var rewriteResult = false
    /**
     * Set for each new search and cleared as soon as the user touches the list, so late result
     * batches do not yank the scroll position away from what the user is reading.
     */
    private var adjustResultPosition = false
    /**
     * Starts as a keyword search with all lists empty, so before any input isEmptySearch is true.
     */
    private var searchParams: SearchParams = SearchParams(SearchType.Keyword)

    @Inject
    internal lateinit var eventSearchHistoryModel: EventSearchHistoryStore

    @Inject
    internal lateinit var eventSearchHistoryRepository: EventSearchHistoryLoader

    @Inject
    internal lateinit var currentTimeProvider: DateTimeProvider

    /**
     * Holds the running searchInstances query so a newer search or onDestroy can dispose it before
     * it delivers stale results.
     */
    private var subscription: Disposable? = null

    @Inject
    internal lateinit var calendarUserModel: CalendarUserRepository

    @Inject
    internal lateinit var ovenCalendarModel: OvenCalendarRepository

    @Inject
    internal lateinit var labelRepository: LabelRepository

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var getUsersFromEventAttendeeList: GetCalendarUsers

    @Inject
    internal lateinit var getUsersFromCalendars: GetCalendarUsersUseCase

    /**
     * The bottom sheet currently shown, or null; showBottomSheet and dismissMenu keep at most one
     * open.
     */
    private var menuContainer: Dialog? = null

    // イベント詳細遷移時に渡すlog用のメソッド文字列
    private var logMethod: String? = null

    // キーワード検索履歴のログ
    private var logHistoryKeyword: String? = null

    private val binding: ActivitySearchEventBinding by viewBinding(ActivitySearchEventBinding::bind)
    /**
     * Both adapters are lazy, so the first setup call that touches them creates them.
     */
    private val eventAdapter: SearchEventListAdapter by lazy { createEventAdapter() }
    private val historyAdapter: EventSearchHistoryAdapter by lazy { createHistoryAdapter() }

    override fun registerPresenters(presenters: MutableList<Presenter>) {
        super.registerPresenters(presenters)
        // Registers the tooltip presenter for the overflow-menu option; onCreate later posts the
        // ClickEvent that targets it.
        presenters.add(TooltipPresenter(TooltipType.SEARCH_EVENT_OPTION, TooltipPopup.Builder(this)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window's edge-to-edge setup is in place when the
        // layout is inflated.
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)
        setupKeywordInput()
        setupOverflowMenu()
        setupEventList()
        setupHistoryList()
        focusKeyword()
        // One-shot listener: it removes itself on the first layout pass, so the tooltip event is
        // posted once, after overflowMenu has a size and position to anchor to.
        binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                EventBus.getDefault().post(ClickEvent(TooltipType.SEARCH_EVENT_OPTION, binding.overflowMenu))
            }
        })
        binding.toolbar.setupWithActivity(this)
        // A saved SearchParams replaces the default only when the bundle has one; on a first
        // launch savedInstanceState is null and the keyword default stays.
        val savedSearchParam = savedInstanceState?.let { getParcelable(it, EXTRA_SEARCH_PARAMS, SearchParams::class.java) }
        if (savedSearchParam != null) {
            searchParams = savedSearchParam
        }
        // Both log fields start empty rather than null, so the detail and monthly screens get ""
        // until a search sets a method.
        logMethod = ""
        logHistoryKeyword = ""
    }

    override fun onDestroy() {
        // Persists the last keyword set as one space-joined history entry, e.g. ["team", "lunch"]
        // becomes "team lunch"; the completable is subscribed without keeping its disposable.
        if (searchParams.keywords.isNotEmpty()) {
            eventSearchHistoryModel.add(searchParams.keywords.joinToString(" "))
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe()
        }
        // Stops any search still delivering results before the views go away.
        if (null != subscription) {
            subscription!!.safeDispose()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.keyword.hideKeyboard()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Both overloads store searchParams under the same key, so either save path allows
        // onCreate to restore it.
        outState.putParcelable(EXTRA_SEARCH_PARAMS, searchParams)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_SEARCH_PARAMS, searchParams)
    }

    /**
     * 検索ワードの入力イベントの購読
     */
    private fun setupKeywordInput() {
        // Each text change is pushed as a string, with a null Editable sent as empty text, and
        // debounce emits only after 400 ms without further typing; typing "abc" quickly therefore
        // runs a single search for "abc".
        val textChangeSubject = PublishSubject.create<String>()
        binding.keyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                textChangeSubject.onNext(s?.toString() ?: "")
            }
        })
        // The subscription is tied to ON_DESTROY, so pending debounced searches stop with the
        // activity.
        textChangeSubject
            .debounce(400, TimeUnit.MILLISECONDS)
            .safeSubscribeWith(this, Lifecycle.Event.ON_DESTROY) { keyword ->
                searchFromKeywordChange(keyword)
            }
        // The IME search key runs a search right away with the current text, bypassing the
        // debounce.
        binding.keyword.setOnEditorActionListener { v, actionId, event ->
            onKeywordEditorAction(v, actionId, event)
        }
    }

    // キーボードの検索アクションで検索を実行する
    private fun onKeywordEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the action; other actions return false so the default handling
        // stays.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            binding.keyword.hideKeyboard()
            searchWithKeyword()
            return true
        }
        return false
    }

    // 入力されたキーワードで検索
    private fun searchFromKeywordChange(keyword: String) {
        // Passes the current searchParams, so attendee or label criteria already chosen stay in
        // place and only keywords and calendar ids are replaced.
        searchWithKeyword(keyword, true, searchParams)
    }

    private fun searchWithKeyword(
        keyword: String? = binding.keyword.text?.toString(),
        closeMenu: Boolean = true,
        inSearchParams: SearchParams = searchParams
    ) {
        // The search counts as complete without a query whenever the keywords are empty, so
        // clearing the text empties the list even while attendee or label criteria stay in
        // searchParams.
        performSearch(keyword, closeMenu, inSearchParams) {
            Pair(it.keywords.isEmpty(), it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupEventList() {
        eventAdapter.setOnEventClickListener {
            onEventInstanceClick(it)
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = eventAdapter
        // Returns false so the touch still reaches the list for scrolling; it only turns off the
        // automatic scroll to the first result.
        binding.list.setOnTouchListener { _, _ ->
            adjustResultPosition = false
            false
        }
        // Tints the monthly button with the base color via SRC_ATOP, keeping the drawable's shape
        // and alpha.
        binding.monthly.background.setColorFilter(PorterDuffColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP))
        binding.monthly.setOnClickListener {
            // Hands over the current filter and logMethod so the monthly view shows the same
            // matches and logs the same search method.
            startActivity(SearchMonthlyActivity.newIntent(this, calendarId, searchParams.toEventFilter(), logMethod)) // log用のmethodを渡す
            eventLogger.logEvent(AnalyticsEvent.SearchMonthly)
        }
    }

    // 検索結果のイベント詳細表示タップ
    private fun onEventInstanceClick(event: OvenInstance) {
        // The detail screen receives the active EventFilter and logMethod together with the tapped
        // instance.
        startActivity(
            DetailEventActivity.createIntent(
                this,
                event,
                false,
                true,
                false,
                searchParams.toEventFilter(),
                logMethod // ログ用にmethodを渡す
            )
        )
    }


    /**
     * 上部メニューのクリックを購読
     */
    private fun setupOverflowMenu() {
        binding.overflowMenu.setOnClickListener {
            binding.keyword.hideKeyboard()
            showOverflowMenu()
            // Resets to a keyword-only search with the current keywords while the menu opens;
            // closeMenu is false so the sheet just shown is not dismissed by this search.
            searchWithKeyword(closeMenu = false, inSearchParams = SearchParams(SearchType.Keyword, searchParams.keywords))
        }
    }

    private fun focusKeyword() {
        binding.keyword.showKeyboard()
    }


    /**
     * カレンダーのイベント更新を受信
     */
    @Subscribe
    fun onEvent(e: EBEventCreate) {
        // Only events for this calendar pass, or any event when calendarId is -20.
        if (!isForThisCalendar(e)) {
            return
        }

        // Loads the new event, drops it unless it matches the active keywords, attendees and
        // labels, expands it into instances relative to the current time, and appends them.
        eventRepository.loadById(e.eventId)
            .filter { matchesSearchFilter(it) }
            .map { toSearchInstances(it) }
            .safeSubscribeWith(this) { instances ->
                onInstancesFetched(instances)
            }
    }

    private fun isForThisCalendar(event: EBBaseCalendarUpdate): Boolean {
        return event.calendarId == calendarId || calendarId == -20L
    }

    /**
     * Builds the same filter as searchParams.toEventFilter() from the current params.
     */
    private fun matchesSearchFilter(event: OvenEvent): Boolean {
        return EventFilter(searchParams.keywords, searchParams.attendees, searchParams.labelIds).matchesEvent(event)
    }

    private fun toSearchInstances(event: OvenEvent): List<OvenInstance> {
        return event.toInstancesForSearch(currentTimeProvider.get())
    }

    /**
     * Appends, then refreshes so the result container appears when the list was empty before.
     */
    private fun onInstancesFetched(instances: List<OvenInstance>) {
        addResultInstances(instances)
        refreshResultVisibility()
    }

    /**
     * イベントの変更を受信し、検索結果から外して削除されていなければ再追加する
     * @param e event
     */
    @Subscribe
    fun onEvent(e: EBEventUpdate) {
        if (!isForThisCalendar(e)) {
            return
        }

        // Removed first so an edited event is never listed twice; if it now fails the filter or
        // was deleted it simply stays removed.
        eventAdapter.del(e.eventId)

        // A deleted event is dropped before filtering, so only live events that still match are
        // re-added.
        eventRepository.loadById(e.eventId)
            .filter { isNotDeleted(it) }
            .filter { matchesSearchFilterAfterDelete(it) }
            .map { toInstancesAfterDelete(it) }
            .safeSubscribeWith(this) { instances ->
                onInstancesReplaced(instances)
            }
    }

    private fun isNotDeleted(event: OvenEvent): Boolean {
        return !event.isDeleted
    }

    private fun matchesSearchFilterAfterDelete(event: OvenEvent): Boolean {
        return EventFilter(searchParams.keywords, searchParams.attendees, searchParams.labelIds).matchesEvent(event)
    }

    private fun toInstancesAfterDelete(event: OvenEvent): List<OvenInstance> {
        return event.toInstancesForSearch(currentTimeProvider.get())
    }

    private fun onInstancesReplaced(instances: List<OvenInstance>) {
        addResultInstances(instances)
        refreshResultVisibility()
    }

    @Subscribe
    fun onEvent(e: EventBatch) {
        // Checks membership in calendarIds rather than isForThisCalendar. Created and updated
        // events, including updated parent events, are first removed and then re-added only if
        // they match, so an edit that no longer matches drops out of the list.
        val ids = calendarIds
        (e.createEvents + e.updateEvents + e.updateOvenParentEvents)
            .filter { ids.contains(it.calendarId) }
            .onEach { eventAdapter.del(it.id) }
            .filter { EventFilter(searchParams.keywords, searchParams.attendees, searchParams.labelIds).matchesEvent(it) }
            .forEach { addResultInstances(it.toInstancesForSearch(currentTimeProvider.get())) }
        refreshResultVisibility()

        // Deleted events are only removed, and the second refresh shows the notice if the list
        // became empty.
        e.deleteEvents
            .filter { ids.contains(it.calendarId) }
            .forEach { eventAdapter.del(it.id) }
        refreshResultVisibility()
    }


    /**
     * イベントのアクティビティを受信し、未表示のイベントを検索結果に追加
     */
    @Subscribe
    fun onEvent(e: EBEventActivitiesCreateOrUpdate) {
        if (!isForThisCalendar(e)) {
            return
        }
        // Only events not already in the list are loaded, so activity updates on shown events
        // cause no duplicates.
        val eventIds = e.activities
            .filterNot { eventAdapter.exist(it.eventId) }
            .map { it.eventId }
        if (eventIds.isNotEmpty()) {
            // Flattens the loaded events, filters them, expands each into instances, then collects
            // all instances into a single list so they are added in one call.
            eventRepository.loadByIds(eventIds)
                .toObservable()
                .flatMapIterable { it }
                .filter { EventFilter(searchParams.keywords, searchParams.attendees, searchParams.labelIds).matchesEvent(it) }
                .map { it.toInstancesForSearch(currentTimeProvider.get()) }
                .flatMapIterable { it }
                .toList()
                .safeSubscribeWith(this) { instances ->
                    onActivitySearchResult(instances)
                }
        }
    }

    private fun onActivitySearchResult(instances: List<OvenInstance>) {
        addResultInstances(instances)
        refreshResultVisibility()
    }

    /**
     * 検索結果を表示
     * @param keyword 空白区切りの検索キーワード
     * @param closeMenu trueなら表示中のメニューを閉じる
     */
    private fun performSearch(
        keyword: String? = binding.keyword.text?.toString(),
        closeMenu: Boolean = true,
        inSearchParams: SearchParams = searchParams,
        searchBody: (inSearchParams: SearchParams) -> Pair<Boolean, SearchParams>,
    ) {
        // Menus that call with closeMenu false keep the sheet open so the user can refine the
        // selection.
        if (closeMenu) {
            dismissMenu()
        }
        // Marks the next result as a fresh set, and turns automatic scrolling back on for this
        // search.
        rewriteResult = true
        adjustResultPosition = true
        // The old query is disposed before the new one starts so its late emissions cannot mix
        // into the new results.
        if (null != subscription) {
            subscription?.dispose()
        }

        val searchCalendarIds = calendarIds
        // Splits on runs of whitespace and drops empty pieces: "  team  lunch " gives ["team",
        // "lunch"], while null or blank text gives an empty list.
        val keywords = keyword?.split("\\s+".toRegex())?.filter { it.isNotEmpty() } ?: emptyList()
        // searchBody receives the params with fresh keywords and calendar ids and returns whether
        // the search is already complete, meaning nothing to query, together with the params to
        // keep.
        val (isComplete, newParams) = searchBody(inSearchParams.copy(
            keywords = keywords,
            calendarIds = searchCalendarIds,
        ))
        // Stored even when complete, so isEmptySearch and later EventBus filtering use the new
        // criteria.
        searchParams = newParams
        if (isComplete) {
            // With rewriteResult still true, this refresh clears the old results before choosing
            // what to show.
            refreshResultVisibility()
            return
        }

        // Gives the adapter the keywords and attendees before results arrive.
        eventAdapter.setKeyword(searchParams.keywords)
        eventAdapter.setAttendees(searchParams.attendees)

        // Each emission goes to onSearchResultsLoaded on the scheduler set by
        // applyObservableSchedulers; completion refreshes visibility once more, which shows the
        // "no result" notice if nothing was emitted.
        subscription = eventRepository.searchInstances(
            searchParams.calendarIds,
            searchParams.toEventFilter(),
        )
            .compose(RxSchedulers.applyObservableSchedulers())
            .doOnComplete { refreshAfterSearchComplete() }
            .subscribe(::onSearchResultsLoaded)

        // ログ用処理
        updateLogState(searchParams, keyword)
    }

    private fun onSearchResultsLoaded(instances: List<OvenInstance>) {
        addResultInstances(instances)
        refreshResultVisibility()
        // The first batch of a new search scrolls to the result nearest the current time until the
        // user touches the list.
        if (adjustResultPosition) {
            scrollToFirstResult()
        }
    }

    private fun updateLogState(newSearchParams: SearchParams, keyword: String?) {
        // search method (定数 + 画面条件)
        logMethod = when (newSearchParams.searchType) {
            SearchType.Keyword -> "text"
            SearchType.Mine -> if (newSearchParams.keywords.isEmpty()) "myself" else "text+myself"
            SearchType.Attendee -> if (newSearchParams.keywords.isEmpty()) "attendee" else "text+attendee"
            SearchType.Label -> if (newSearchParams.keywords.isEmpty()) "label" else "text+label"
        }

        // キーワード検索の履歴
        if (logHistoryKeyword != keyword) { // キーワードが異なる場合はリセット
            // Example: after tapping history entry "lunch", searching "lunch" keeps it, while
            // searching "lunch team" clears it to "".
            logHistoryKeyword = ""
        }
    }

    // 現在時刻を基準にした最初の結果位置へスクロールさせる
    private fun scrollToFirstResult() {
        // Scrolls the position the adapter reports for the current time to the top of the list
        // with no offset.
        val manager = binding.list.layoutManager as LinearLayoutManager
        manager.scrollToPositionWithOffset(eventAdapter.getFirstViewPosition(System.currentTimeMillis()), 0)
    }

    private fun refreshAfterSearchComplete() {
        refreshResultVisibility()
    }

    /**
     * Decides between three states: results when the adapter has items, history or the "no
     * keyword" notice when searchParams is empty, and otherwise the "no result" notice.
     */
    private fun refreshResultVisibility() {
        // A pending rewrite means the new search produced nothing yet, so the stale list is
        // cleared before counting items.
        if (rewriteResult) {
            rewriteResult = false
            eventAdapter.clear()
        }
        if (eventAdapter.itemCount > 0) {
            binding.resultContainer.visibility = View.VISIBLE
            binding.notice.visibility = View.GONE
            binding.historyContainer.visibility = View.GONE
        } else {
            binding.resultContainer.visibility = View.GONE
            // History is shown only when nothing is searched and there are history entries;
            // otherwise the notice asks for a keyword.
            if (searchParams.isEmptySearch()) {
                if (historyAdapter.itemCount > 0) {
                    binding.historyContainer.visibility = View.VISIBLE
                    binding.notice.visibility = View.GONE
                } else {
                    binding.notice.visibility = View.VISIBLE
                    binding.notice.setText(StringResources.search_event_no_keyword)
                    binding.historyContainer.visibility = View.GONE
                }
            } else {
                binding.notice.visibility = View.VISIBLE
                binding.notice.setText(StringResources.search_event_no_result)
                binding.historyContainer.visibility = View.GONE
            }
        }
    }

    /**
     * イベント検索結果を追加
     * @param ovenInstances events
     */
    private fun addResultInstances(ovenInstances: List<OvenInstance>) {
        // The pending rewriteResult flag goes with the batch, and the flag is then reset so later
        // batches of the same search are passed with false.
        eventAdapter.add(ovenInstances, rewriteResult)
        rewriteResult = false
    }

    /**
     * オーバーフローメニューを表示
     */
    private fun showOverflowMenu() {
        // The view is built inside the provider lambda, so showBottomSheet dismisses any previous
        // sheet before this one is created.
        showBottomSheet {
            val view = SearchEventMenuSelectView(this@SearchEventActivity)


            // Users for calendarIds load asynchronously and fill the menu once they arrive.
            calendarUserModel.loadUser(calendarIds).safeSubscribeWith(this){
                updateMenuUsers(view, it)
            }

            view.setOnMenuSelectListener(object : SearchEventMenuSelectView.OnMenuSelectListener {
                override fun onMine() {
                    // Uses the default closeMenu, so choosing "mine" closes the sheet; the search
                    // is complete with no query when there are neither keywords nor own-attendee
                    // entries.
                    performSearch {
                        Pair(it.keywords.isEmpty() && view.getMine().isEmpty(), it.copy(
                            searchType = SearchType.Mine,
                            attendees = view.getMine()
                        ))
                    }
                }

                override fun onAttendee() {
                    showAttendeeMenu()
                }

                override fun onLabel() {
                    showLabelMenu()
                }

            })
            view
        }
    }

    /**
     * オーバーフローメニューの参加者タップ
     */
    private fun showAttendeeMenu() {
        showBottomSheet {
            val view = SearchEventAttendeeSelectView(this@SearchEventActivity)
            // Calendars, the local user id and the last used calendar id are read up front; the
            // calendar users come from a coroutine and the view is filled only after they load.
            val calendars = ovenCalendarModel.loadByCalendarIds(calendarIds)
            val myId = localUserRepository.requireUser().id
            val lastId = ovenCalendarModel.displayLastUsedCalendarId
            lifecycleScope.launch {
                val users = getUsersFromCalendars(calendarIds)
                view.set(myId, calendars, users, lastId, isMergedCalendar)
            }
            view.onSearchListener = SearchEventAttendeeSelectView.OnSearchListener {
                // The attendee selection's map keys become the search calendar ids, so only
                // calendars with selected attendees are searched, e.g. a selection keyed by 5 and
                // 9 gives calendarIds [5, 9].
                performSearch(closeMenu = false) {
                    val attendees = view.selected
                    Pair(it.keywords.isEmpty() && attendees.isEmpty(), it.copy(
                        searchType = SearchType.Attendee,
                        calendarIds = attendees.keys.toList(),
                        attendees = attendees
                    ))
                }
            }
            view
        }
    }

    /**
     * オーバーフローメニューのラベルタップ
     */
    private fun showLabelMenu() {
        showBottomSheet {
            val view = SearchEventLabelSelectView(this@SearchEventActivity)
            val calendars = ovenCalendarModel.loadByCalendarIds(calendarIds)
            val lastId = ovenCalendarModel.displayLastUsedCalendarId
            // Labels for all calendarIds load asynchronously before the view is filled.
            labelRepository.loadByCalendarIds(calendarIds).safeSubscribeWith(this) { labels ->
                view.set(calendars, labels, lastId, isMergedCalendar)
            }
            view.onSearchListener = SearchEventLabelSelectView.OnSearchListener {
                // As with attendees, the selected label map's keys narrow calendarIds; empty
                // labels and empty keywords make the search complete without a query.
                performSearch(closeMenu = false) {
                    val selectedLabels = view.getSelected()
                    Pair(it.keywords.isEmpty() && selectedLabels.isEmpty(), it.copy(
                        searchType = SearchType.Label,
                        calendarIds = selectedLabels.keys.toList(),
                        labelIds = selectedLabels
                    ))
                }
            }
            view
        }
    }

    /**
     * Returns true only when a sheet was open and has been dismissed and forgotten.
     */
    private fun dismissMenu(): Boolean {
        menuContainer?.let {
            it.dismiss()
            menuContainer = null
            return true
        }
        return false
    }

    private fun createEventAdapter(): SearchEventListAdapter {
        return SearchEventListAdapter(this, getBaseColor(), getUsersFromEventAttendeeList)
    }

    /**
     * 検索履歴エリアUIを構成する
     */
    private fun setupHistoryList() {
        // Setting the text fires the text watcher, and since the search runs after the 400 ms
        // debounce, logHistoryKeyword is set by then and updateLogState keeps it.
        historyAdapter.setOnHistoryClickListener { keyword ->
            binding.keyword.setText(keyword)
            logHistoryKeyword = keyword
        }
        binding.historyList.layoutManager = LinearLayoutManager(this)
        binding.historyList.adapter = historyAdapter
        val defaultColor = ContextCompat.getColor(this, ColorRes.text_secondary)
        val historyDeleteColor = ColorHelper.getColorStateList(defaultColor, getBaseColor(), defaultColor)
        binding.historyDeleteIcon.setTextColor(historyDeleteColor)
        binding.historyDeleteText.setTextColor(historyDeleteColor)
        binding.historyDelete.setOnClickListener {
            confirmClearHistory()
        }

        // Loads stored history once and refreshes so the history list appears if no search is
        // active.
        eventSearchHistoryRepository.load()
            .compose(RxSchedulers.applySingleSchedulers())
            .safeSubscribeWith(this) {
                historyAdapter.add(it)
                refreshResultVisibility()
            }
    }

    private fun createHistoryAdapter(): EventSearchHistoryAdapter {
        return EventSearchHistoryAdapter()
    }


    private fun confirmClearHistory() {
        this.showConfirmDestructiveDialog(
            messageResId = StringResources.search_event_history_clear_confirm,
            positiveButtonResId = StringResources.common_delete,
            positiveCallback = {
                clearSearchHistory()
            },
        )
    }


    /**
     * The stored history is deleted asynchronously while the list is cleared at once, so the
     * screen updates without waiting.
     */
    private fun clearSearchHistory() {
        eventSearchHistoryModel.delete()
            .compose(RxSchedulers.applyCompletableSchedulers())
            .subscribe()
        // Refreshing after the clear swaps the history list for the "no keyword" notice when no
        // search is active.
        historyAdapter.clear()
        refreshResultVisibility()
    }

    private fun showBottomSheet(viewProvider: () -> View) {
        // Only one sheet is tracked at a time, so the old one is closed before the new one is
        // built.
        dismissMenu()
        val container = BottomSheetDialog(this)
        val containerView = viewProvider()
        container.setContentView(containerView)
        // The identity check stops a late dismiss callback from an older sheet from clearing the
        // reference to the newer one.
        container.setOnDismissListener { if (menuContainer === container) menuContainer = null }
        container.rounded()
        container.show()
        menuContainer = container
    }

    private fun updateMenuUsers(myView: SearchEventMenuSelectView, users: List<CalendarUser>) {
        // カレンダーに所属するユーザーを更新する
        myView.setCalendarUsers(users)
        // With a merged calendar the menu is built from the local user; otherwise from
        // loadDefaultDummy for calendarId and the local user id.
        if (isMergedCalendar) {
            myView.setMenus(myView.localUserRepository.requireUser())
        } else {
            myView.setMenus(calendarUserModel.loadDefaultDummy(calendarId, myView.localUserRepository.requireUser().id))
        }
    }
}
