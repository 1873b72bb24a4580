/*
 * Shows a bottom-sheet picker for one calendar, from either oven calendars or local calendars, and
 * returns the choice as a fragment result under the caller's request key. Loading is set up in
 * init: both lists load in parallel on the database dispatcher, and any failure becomes an empty
 * list. The pair is emitted into a one-slot replay flow, and a collector pushes it into the pager
 * adapter once the view and adapter exist. The pager has one page per source, each either a nested
 * list or a "no calendars" text. Tapping a row ends in setResultAndDismiss.
 */
package works.jubilee.timetree.ui.event

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.wada811.viewbindingktx.viewBinding
import designsystem.compatColor
import designsystem.obtainThemeColor
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import works.jubilee.timetree.LayoutIds
import app.resource.DimensionRes
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import app.res.ThemeColorResources as ColorResources
import permission.dialog.showPermissionDialog
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.core.sameContentAs
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.databinding.DialogSelectCalendarBinding
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.GetCalendarUsersUseCase
import works.jubilee.timetree.model.CalendarAccount
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.ui.calendar.CalendarListAdapter
import works.jubilee.timetree.ui.calendar.CalendarSelectAdapter
import works.jubilee.timetree.ui.common.BaseActivity
import works.jubilee.timetree.util.disposeOnDestroy

class SelectCalendarDialogFragment : BaseCalendarSelectDialogFragment(LayoutIds.dialog_select_calendar) {

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    override val enableEdgeToEdge: Boolean = false

    @Inject
    lateinit var getUsersFromCalendars: GetCalendarUsersUseCase

    @Inject
    lateinit var mergedCalendarModel: MergedCalendarModel

    @Inject
    lateinit var ovenCalendarModel: OvenCalendarRepository

    /**
     * Replay of 1 keeps the latest pair in replayCache, which reloadLocalCalendars reads to keep
     * the oven half when only local calendars are reloaded.
     */
    private val calendarsFlow = MutableSharedFlow<Pair<List<OvenCalendar>, List<CalendarAccount>>>(1)

    /**
     * Falls back to INVALID_CALENDAR_ID (-1) when the argument is absent. Like every getter here
     * it rereads the arguments on each access, so arguments must be set, as newInstance does,
     * before any of them runs.
     */
    private val initialSelectCalendarId: Long
        get() = requireArguments().getLong(EXTRA_INITIAL_SELECT_CALENDAR_ID, INVALID_CALENDAR_ID)

    /**
     * True means the local page is the initial one and initialSelectCalendarId is preselected
     * there rather than on the oven page.
     */
    private val isInitialSelectCalendarType: Boolean
        get() = requireArguments().getBoolean(EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL)

    private val titleResourceId: Int
        get() = requireArguments().getInt(EXTRA_TITLE_RESOURCE_ID, INVALID_TITLE_RESOURCE_ID)

    private val isEditMode: Boolean
        get() = requireArguments().getBoolean(EXTRA_IS_EDIT_MODE)

    /**
     * Chooses between loading every oven calendar and loading only the writable ones.
     */
    private val isOvenEventLoadAll: Boolean
        get() = requireArguments().getBoolean(EXTRA_OVEN_EVENT_LOAD_ALL)

    /**
     * When true the adapter reports a single page, and onViewCreated skips the tab, the page
     * callback and initial page selection.
     */
    private val isOvenEventOnly: Boolean
        get() = requireArguments().getBoolean(EXTRA_OVEN_EVENT_ONLY)

    private val binding: DialogSelectCalendarBinding by viewBinding { view ->
        DialogSelectCalendarBinding.bind(view)
    }

    /**
     * Runs at construction, before any view exists, so loading is tied to the lifecycle through
     * repeatOnStarted rather than to onViewCreated.
     */
    init {
        repeatOnStarted {
            // Both async blocks are started before either await, so the two database loads overlap
            // instead of running one after the other.
            val ovenCalendarsDeferred = async {
                withContext(appCoroutineDispatchers.database) {
                    if (isOvenEventLoadAll) {
                        ovenCalendarModel.loadAll()
                    } else {
                        mergedCalendarModel.loadWritableOvenCalendars()
                    }
                }
            }
            val localCalendarsDeferred = async {
                withContext(appCoroutineDispatchers.database) {
                    mergedCalendarModel.loadWritableLocalCalendars()
                }
            }
            // 読み込みに失敗した場合は空リストとして扱う（キャンセルはそのまま伝播させる）
            val ovenCalendarsResult: Result<List<OvenCalendar>> = try {
                Result.success(ovenCalendarsDeferred.await())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // For example, if the oven load throws and the local load returns three accounts, the
            // emitted pair is (empty, three accounts), and the oven page then shows the
            // no_calendars text.
            val ovenCalendars = ovenCalendarsResult.getOrDefault(emptyList())
            val localCalendarsResult: Result<List<CalendarAccount>> = try {
                Result.success(localCalendarsDeferred.await())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            val localCalendars = localCalendarsResult.getOrDefault(emptyList())
            calendarsFlow.emit(ovenCalendars to localCalendars)
        }
        // A pair that arrives with no view, or before the pager adapter is set, is dropped. It
        // only reaches the adapter if it is collected again later from the replay cache.
        calendarsFlow.collectLatestWhen(
            Lifecycle.State.STARTED
        ) { (ovenCalendars, osCalendars) ->
            if (view == null) {
                return@collectLatestWhen
            }
            binding.findCalendarPagerAdapter()?.setCalendars(ovenCalendars, osCalendars)
        }
    }

    /**
     * Uses setCurrentItem without smooth scroll. Landing on the local page fires onPageSelected,
     * so an initial local selection also starts the permission check.
     */
    private fun selectInitialPage() {
        if (view == null) {
            return
        }
        binding.pager.setCurrentItem(
            if (isInitialSelectCalendarType) MENU_INDEX_LOCAL else MENU_INDEX_OVEN,
            false
        )
    }

    /**
     * Used only in edit mode. The size uses COMPLEX_UNIT_PX because getDimensionPixelSize already
     * returns pixels, and a scaled unit would scale the value a second time.
     */
    private fun styleInformationText() {
        if (view == null) {
            return
        }
        with(binding.information) {
            setTextColor(requireContext().compatColor(ColorRes.text_secondary))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                requireContext().resources.getDimensionPixelSize(DimensionRes.dialog_title_text_small_size).toFloat()
            )
            typeface = Typeface.DEFAULT
        }
    }

    private fun setInformationText(@StringRes resId: Int) {
        if (view == null) {
            return
        }
        binding.information.setText(resId)
    }

    /**
     * Called after calendar permission is granted. Only the local list is read again. Errors
     * become an empty list, and the coroutine is cancelled with the view lifecycle.
     */
    private fun reloadLocalCalendars() {
        viewLifecycleOwner.lifecycleScope.launch {
            val localCalendars: List<CalendarAccount> = try {
                withContext(appCoroutineDispatchers.database) {
                    mergedCalendarModel.loadWritableLocalCalendars()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
            // Reuses the last emitted oven list. If nothing has been emitted yet, the oven half is
            // empty until the next full load.
            val ovenCalendars = calendarsFlow.replayCache.firstOrNull()?.first ?: emptyList()
            calendarsFlow.emit(ovenCalendars to localCalendars)
        }
    }

    private fun DialogSelectCalendarBinding.setPagerAdapter(adapter: CalendarPagerAdapter) {
        pager.adapter = adapter
    }

    private fun DialogSelectCalendarBinding.findCalendarPagerAdapter(): CalendarPagerAdapter? {
        // Returns null when no adapter is set yet or when the adapter has another type, so callers
        // silently skip the update.
        return pager.adapter as? CalendarPagerAdapter
    }

    /**
     * The result carries the id, whether the calendar is local, and a color. Oven selections
     * always pass color 0. The result is set before dismiss, so it is delivered under the request
     * key even though the dialog closes.
     */
    private fun setResultAndDismiss(calendarId: Long, isLocal: Boolean, color: Int) {
        val args = requireArguments()
        val requestKey = args.requireString(EXTRA_REQUEST_KEY)
        val result = bundleOf(
            EXTRA_SELECTED_CALENDAR_ID to calendarId,
            EXTRA_CALENDAR_TYPE_LOCAL to isLocal,
            EXTRA_CALENDAR_COLOR_LOCAL to color
        )
        setFragmentResult(requestKey, result)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bottomSheetBehavior comes from the base class. Skipping the collapsed state and fitting
        // to contents makes the sheet open straight to its full content height.
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.isFitToContents = true

        if (this.view == null) {
            return
        }
        // The adapter must be set before TabLayoutMediator.attach below, because attach throws if
        // the ViewPager2 has no adapter.
        binding.setPagerAdapter(
            CalendarPagerAdapter(
                lifecycleOwner = this,
                isOvenEventOnly = isOvenEventOnly,
                localSelected = isInitialSelectCalendarType,
                initialSelectCalendarId = initialSelectCalendarId,
                getUsersFromCalendars = getUsersFromCalendars,
                onCalendarSelectAction = ::setResultAndDismiss
            )
        )
        // The information text is replaced only when a title id was passed. Otherwise the layout's
        // own text stays.
        if (titleResourceId != INVALID_TITLE_RESOURCE_ID) {
            setInformationText(titleResourceId)
        }
        if (isEditMode) {
            styleInformationText()
        }
        if (!isOvenEventOnly) {
            // 個人カレンダーの選択肢を表示する
            binding.tab.isVisible = true
            // Tab labels are chosen by page position, so they must match the adapter's MENU_INDEX
            // page order.
            TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
                when (position) {
                    MENU_INDEX_OVEN -> tab.text = requireContext().getString(StringResources.event_copy_segment_timetree)
                    MENU_INDEX_LOCAL -> tab.text = requireContext().getString(StringResources.local_calendar_title)
                }
            }.attach()

            binding.pager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        if (position != MENU_INDEX_LOCAL) {
                            return
                        }
                        // Permission is requested only when the local page is shown without
                        // calendar access, and only from a BaseActivity host; otherwise
                        // nothing happens.
                        if (!PermissionGroup.CalendarGroup.isGranted(requireContext())) {
                            val activity = requireActivity()
                            if (activity !is BaseActivity) {
                                return
                            }
                            (PermissionGroup.CalendarGroup.request(activity)
                                    .subscribe { result ->
                                        val innerView = view ?: return@subscribe
                                        // Binds from the current view rather than the captured
                                        // binding, so the pager being changed belongs to the view
                                        // that exists now.
                                        val binding = DialogSelectCalendarBinding.bind(innerView)
                                        when (result) {
                                            is PermissionRequestResult.Granted -> reloadLocalCalendars()
                                            is PermissionRequestResult.Rejected -> {
                                                // 権限が拒否された場合はTimeTreeカレンダーのページに戻す
                                                binding.pager.currentItem = MENU_INDEX_OVEN
                                                // After rejection the pager is moved back to the
                                                // oven page first, so the local page is not left
                                                // showing while the permission dialog is displayed.
                                                this@SelectCalendarDialogFragment.showPermissionDialog(result)
                                            }
                                        }
                                    }).disposeOnDestroy(activity)
                        }
                    }
                }
            )
            // Posted so the selection runs after this method returns and the mediator and page
            // callback are in place. With a single page the pager simply stays on page 0.
            binding.pager.post { selectInitialPage() }
        }
    }

    /**
     * Holds the two calendar lists and rebuilds the inner adapter of a page whenever that page is
     * bound.
     */
    private class CalendarPagerAdapter(
        private val lifecycleOwner: LifecycleOwner,
        private val isOvenEventOnly: Boolean,
        private val localSelected: Boolean,
        private val initialSelectCalendarId: Long,
        private val getUsersFromCalendars: GetCalendarUsersUseCase,
        private val onCalendarSelectAction: (Long, Boolean, Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Both lists start empty, so until setCalendars is first called both pages use the
         * empty-text view type.
         */
        private var ovenCalendars = emptyList<OvenCalendar>()
        private var osCalendars = emptyList<CalendarAccount>()

        override fun getItemCount(): Int {
            return if (isOvenEventOnly) {
                // ovenカレンダーのページのみ表示
                1
            } else {
                // デフォルトは２つピッカーを表示
                2
            }
        }

        /**
         * Either page with no items maps to OVEN_HEADER_ITEM_ID, not only the oven page. For
         * example, 2 oven calendars and 0 local ones give view types 0 and 99.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == MENU_INDEX_OVEN && ovenCalendars.isEmpty() ||
                position == MENU_INDEX_LOCAL && osCalendars.isEmpty()
            ) {
                // 表示する項目が無い場合は空表示用のビュータイプを返す
                OVEN_HEADER_ITEM_ID
            } else {
                position
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View type 99 gets a centered no_calendars text. Any other type gets a fresh
            // full-size vertical RecyclerView that onBindViewHolder fills.
            return if (viewType == OVEN_HEADER_ITEM_ID) {
                // 項目が空の場合は no_calendars の文言を表示する
                val textView = MaterialTextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    gravity = Gravity.CENTER
                    textSize = 12f
                    setText(StringResources.no_calendars)
                    setTextColor(parent.context.obtainThemeColor(ColorResources.textColorSecondary))
                }
                CalendarHeaderViewHolder(textView)
            } else {
                val recyclerView = RecyclerView(parent.context).apply {
                    layoutManager = LinearLayoutManager(parent.context)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                CalendarListViewHolder(recyclerView)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Empty-text holders have a TextView as itemView, so the cast fails and there is
            // nothing to bind.
            val recyclerView = holder.itemView as? RecyclerView ?: return
            when (position) {
                MENU_INDEX_OVEN -> bindOvenCalendars(recyclerView)
                MENU_INDEX_LOCAL -> bindOsCalendars(recyclerView)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setCalendars(
            ovenCalendars: List<OvenCalendar>,
            osCalendars: List<CalendarAccount>
        ) {
            // A change is flagged before the fields are assigned. This still works because the
            // rebind, which reads the fields and getItemViewType, happens on a later layout pass
            // after the assignment.
            if (!this.ovenCalendars.sameContentAs(ovenCalendars)) {
                notifyItemChanged(MENU_INDEX_OVEN)
            }
            if (!this.osCalendars.sameContentAs(osCalendars)) {
                notifyItemChanged(MENU_INDEX_LOCAL)
            }
            this.ovenCalendars = ovenCalendars
            this.osCalendars = osCalendars
        }

        private fun bindOvenCalendars(recyclerView: RecyclerView) {
            // A new CalendarListAdapter is built on every bind. The preselected list is empty when
            // the local page is the initial one, and otherwise holds initialSelectCalendarId,
            // which may be -1.
            val adapter = CalendarListAdapter(
                lifecycleOwner,
                getUsersFromCalendars,
                true,
                null,
                ovenCalendars,
                if (localSelected) {
                    emptyList()
                } else {
                    listOf(initialSelectCalendarId)
                }
            ).apply {
                // setHasStableIds must be called before the adapter is attached, because
                // RecyclerView throws if it is changed once observers are registered. That is why
                // it sits in apply, ahead of the assignment below.
                setHasStableIds(true)
                setOnCalendarSelectedListener { calendarId, calendarIds ->
                    notifyOvenCalendarSelected(calendarId, calendarIds)
                }
            }
            recyclerView.adapter = adapter
        }

        private fun bindOsCalendars(recyclerView: RecyclerView) {
            // The initial id is preselected here only when the local page is the initial one,
            // mirroring the oven page's choice.
            recyclerView.adapter = CalendarSelectAdapter(
                recyclerView.context,
                osCalendars,
                if (localSelected) {
                    longArrayOf(initialSelectCalendarId)
                } else {
                    longArrayOf()
                },
                { calendarId, color ->
                    notifyOsCalendarSelected(calendarId, color)
                }
            )
        }

        private fun notifyOsCalendarSelected(calendarId: Long, color: Int) {
            onCalendarSelectAction(calendarId, true, color)
        }

        private fun notifyOvenCalendarSelected(calendarId: Long, calendarIds: LongArray?) {
            // The calendarIds argument is ignored. Only the tapped id is returned, marked
            // non-local with color 0.
            onCalendarSelectAction(calendarId, false, 0)
        }

        class CalendarListViewHolder(recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)
        class CalendarHeaderViewHolder(textView: MaterialTextView) : RecyclerView.ViewHolder(textView)
    }

    companion object {
        /**
         * The three public result keys are the names under which callers read the selection from
         * the fragment result bundle.
         */
        const val EXTRA_SELECTED_CALENDAR_ID = "selected"
        const val EXTRA_CALENDAR_TYPE_LOCAL = "calendar_type"
        const val EXTRA_CALENDAR_COLOR_LOCAL = "calendar_color"
        private const val EXTRA_REQUEST_KEY = "request_key"
        const val EXTRA_INITIAL_SELECT_CALENDAR_ID = "initial_select_calendar_id"
        const val EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL = "initial_select_calendar_type"
        const val EXTRA_TITLE_RESOURCE_ID = "title_resource_id"
        const val EXTRA_IS_EDIT_MODE = "is_edit_mode"
        const val EXTRA_OVEN_EVENT_ONLY = "oven_event_only"
        const val EXTRA_OVEN_EVENT_LOAD_ALL = "oven_event_load_all"
        /**
         * Used as adapter positions, tab indices and page-selection checks, so all three depend on
         * oven being 0 and local being 1.
         */
        const val MENU_INDEX_OVEN = 0
        const val MENU_INDEX_LOCAL = 1

        /**
         * Omitted optional values are stored as the -1 sentinels, which the getters and
         * onViewCreated treat as "not given". localSelected is stored under the initial calendar
         * type key.
         */
        fun newInstance(
            requestKey: String,
            localSelected: Boolean,
            isOvenEventOnly: Boolean,
            isOvenEventLoadAll: Boolean,
            initialSelectedCalendarId: Long = INVALID_CALENDAR_ID,
            @StringRes titleResId: Int = INVALID_TITLE_RESOURCE_ID,
            isEditMode: Boolean = false
        ) = SelectCalendarDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL to localSelected,
                EXTRA_INITIAL_SELECT_CALENDAR_ID to initialSelectedCalendarId,
                EXTRA_TITLE_RESOURCE_ID to titleResId,
                EXTRA_OVEN_EVENT_ONLY to isOvenEventOnly,
                EXTRA_OVEN_EVENT_LOAD_ALL to isOvenEventLoadAll,
                EXTRA_IS_EDIT_MODE to isEditMode
            )
        }

        private const val INVALID_CALENDAR_ID = -1L
        private const val INVALID_TITLE_RESOURCE_ID = -1
        /**
         * The empty-page view type is 99, which cannot clash with the page positions 0 and 1 that
         * serve as the other view types.
         */
        private const val OVEN_HEADER_ITEM_ID = 99
    }
}
