/*
 * Shows a bottom sheet where the user picks one calendar, either an oven calendar or a local
 * calendar account, and returns the pick as a fragment result under the request key from the
 * arguments. Each time the fragment is started, both lists load in parallel on the database
 * dispatcher and are pushed as a pair through a replaying shared flow. A collector hands each pair
 * to a ViewPager2 adapter whose pages are nested lists, or a centered text when a list is empty.
 * Selecting the local page asks for calendar permission; a grant reloads the local list and emits
 * it again with the last oven list. Every option comes from the arguments bundle that newInstance
 * builds.
 */
package works.jubilee.timetree.ui.event

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.res.ColorResources
import app.res.ThemeColorResources
import app.resource.DimensionRes
import app.resources4.StringResources
import designsystem.compatColor
import designsystem.obtainThemeColor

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
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.ui.calendar.CalendarListAdapter
import works.jubilee.timetree.ui.calendar.CalendarSelectAdapter
import works.jubilee.timetree.ui.common.BaseActivity
import works.jubilee.timetree.util.disposeOnDestroy

class CalendarSelectBottomSheet : InjectableCalendarSelectDialogFragment() {

    /**
     * Replay of one keeps the latest pair, so a new collection receives it at once, and the
     * permission path can read the current oven list through first() instead of loading it again.
     */
    private val calendarsFlow = MutableSharedFlow<Pair<List<OvenCalendar>, List<CalendarAccount>>>(replay = 1)

    init {
        repeatOnStarted {
            // Both loads start as async children before either is awaited, so they run at the same
            // time rather than one after the other.
            val ovenCalendarsDeferred = async {
                withContext(appCoroutineDispatchers.database) {
                    // When set, all oven calendars are loaded; otherwise only the writable ones
                    // are.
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

            // A failing load turns into an empty list, so the other page can still fill, and that
            // page shows the empty text. CancellationException is rethrown so that a cancelled
            // scope stops here and is not reported as an empty result.
            val ovenCalendars = try {
                ovenCalendarsDeferred.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
            val localCalendars = try {
                localCalendarsDeferred.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }

            // Both lists go out in one emission, so the adapter always receives a matching oven
            // and local pair.
            calendarsFlow.emit(ovenCalendars to localCalendars)
        }
        // When the view is gone the pair is skipped; the `!!` assumes the root view comes from the
        // data-binding layout inflated in onCreateView.
        calendarsFlow.collectLatestWhen(Lifecycle.State.STARTED) { (ovenCalendars, localCalendars) ->
            view?.let { fragmentView ->
                val binding = DataBindingUtil.bind<DialogSelectCalendarBinding>(fragmentView)!!
                binding.lifecycleOwner = viewLifecycleOwner
                // The adapter is null until onViewCreated has set it, and in that case this pair
                // is not applied.
                binding.getCalendarPagerAdapter()?.setCalendars(ovenCalendars, localCalendars)
            }
        }
    }

    @Inject
    lateinit var mergedCalendarModel: MergedCalendarModel

    @Inject
    lateinit var ovenCalendarModel: OvenCalendarModel

    /**
     * Not used by the fragment itself; it is passed through the pager adapter to the oven page's
     * list adapter.
     */
    @Inject
    lateinit var getUsersFromCalendars: GetCalendarUsersUseCase

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No binding field is kept; other methods get the binding back from the root view with
        // DataBindingUtil.bind.
        return DialogSelectCalendarBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets the sheet go straight to hidden instead of stopping at the collapsed state.
        bottomSheetBehavior.skipCollapsed = true
        this.view?.let { fragmentView ->
            val binding = DataBindingUtil.bind<DialogSelectCalendarBinding>(fragmentView)!!
            binding.lifecycleOwner = viewLifecycleOwner
            // The selection callback writes the id, the local flag and the color (0 for oven
            // picks) under the caller's request key, then dismisses, so each sheet reports at most
            // one pick.
            binding.setCalendarPagerAdapter(
                CalendarPagerAdapter(
                    this,
                    isOvenEventOnly,
                    initialSelectCalendarType,
                    initialSelectCalendarId,
                    getUsersFromCalendars
                ) { calendarId: Long, isLocalCalendar: Boolean, color: Int ->
                    val arguments = requireArguments()
                    setFragmentResult(
                        arguments.requireString(EXTRA_REQUEST_KEY),
                        bundleOf(
                            EXTRA_SELECTED_CALENDAR_ID to calendarId,
                            EXTRA_CALENDAR_TYPE_LOCAL to isLocalCalendar,
                            EXTRA_CALENDAR_COLOR_LOCAL to color
                        )
                    )
                    dismiss()
                }
            )
            // -1 is both the getter default and the newInstance default, meaning no title was
            // given, so the layout's own information text stays.
            if (titleResourceId != -1) {
                setInformationText(titleResourceId)
            }
            // Edit mode only restyles the information text; the lists and the selection behave the
            // same.
            if (isEditMode) {
                styleInformationText()
            }

            // Tabs and the page callback exist only in the two-page case; with isOvenEventOnly the
            // adapter has a single page and no tab is configured.
            if (!isOvenEventOnly) {
                binding.tab.visibility = View.VISIBLE
                TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
                    tab.configureTab(position)
                }.attach()

                binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        when (position) {
                            // Position 1 is the local page, the only one that needs a permission.
                            1 -> {
                                val locationPermissionGroup = PermissionGroup.CalendarGroup
                                // The check runs on every selection of the local page, and a
                                // request is made only while the calendar permission is missing.
                                if (!locationPermissionGroup.isGranted(requireContext())) {
                                    // この Fragment の親が BaseActivity の場合にだけ権限を要求する
                                    val activity = requireActivity() as? BaseActivity ?: return
                                    // The subscription is tied to the activity's destruction, not
                                    // to this fragment, so the result lambda checks that the
                                    // fragment's view still exists.
                                    locationPermissionGroup
                                        .request(activity)
                                        .subscribe { results ->
                                            this@CalendarSelectBottomSheet.view?.let { currentView ->
                                                val resultBinding =
                                                    DataBindingUtil.bind<DialogSelectCalendarBinding>(currentView)!!
                                                resultBinding.lifecycleOwner = viewLifecycleOwner
                                                when (results) {
                                                    is PermissionRequestResult.Granted -> {
                                                        resultBinding.getCalendarPagerAdapter()?.apply {
                                                            // Rebinds the local page at once with the lists the
                                                            // adapter holds now; the reload below then brings in
                                                            // the calendars that are readable after the grant.
                                                            notifyItemChanged(1)
                                                        }
                                                        // The local calendars are loaded again now that access
                                                        // is granted, and passed on with the last oven calendars.
                                                        viewLifecycleOwner.lifecycleScope.launch {
                                                            val localCalendars = try {
                                                                withContext(appCoroutineDispatchers.database) {
                                                                    mergedCalendarModel.loadWritableLocalCalendars()
                                                                }
                                                            } catch (e: CancellationException) {
                                                                throw e
                                                            } catch (e: Exception) {
                                                                emptyList()
                                                            }
                                                            // first() on the replaying flow returns the last
                                                            // oven list; if the first load has not emitted yet,
                                                            // it waits for it.
                                                            calendarsFlow.emit(calendarsFlow.first().first to localCalendars)
                                                        }
                                                    }
                                                    is PermissionRequestResult.Rejected -> {
                                                        // On a refusal the pager returns to the oven page
                                                        // before the explanation dialog is shown, so the
                                                        // empty local page is not left open.
                                                        resultBinding.pager.currentItem = 0
                                                        this@CalendarSelectBottomSheet.showPermissionDialog(results)
                                                    }
                                                }
                                            }
                                        }.disposeOnDestroy(activity)
                                }
                            }
                        }
                    }
                })
                // Posted so the page is set after the pager has been attached and laid out; the
                // jump is immediate, not animated.
                binding.pager.post {
                    binding.selectInitialPage()
                }
            }
        }
    }

    private val initialSelectCalendarId: Long
        get() {
            // -1L means no preselected calendar.
            return requireArguments().getLong(EXTRA_INITIAL_SELECT_CALENDAR_ID, -1L)
        }

    private val initialSelectCalendarType: Boolean
        get() {
            // True means the initial calendar is local; this picks both the starting page and
            // which list receives the preselected id.
            return requireArguments().getBoolean(EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL)
        }

    private val isOvenEventLoadAll: Boolean
        get() {
            return requireArguments().getBoolean(EXTRA_OVEN_EVENT_LOAD_ALL)
        }

    private val titleResourceId: Int
        get() {
            return requireArguments().getInt(EXTRA_TITLE_RESOURCE_ID, -1)
        }

    private val isOvenEventOnly: Boolean
        get() {
            return requireArguments().getBoolean(EXTRA_OVEN_EVENT_ONLY)
        }

    private val isEditMode: Boolean
        get() {
            return requireArguments().getBoolean(EXTRA_IS_EDIT_MODE)
        }

    private fun TabLayout.Tab.configureTab(position: Int) {
        when (position) {
            // Only positions 0 and 1 get a label; any other position leaves the tab text unset.
            MENU_INDEX_OVEN -> setText(requireContext().getString(StringResources.event_copy_segment_timetree))
            MENU_INDEX_LOCAL -> setText(requireContext().getString(StringResources.local_calendar_title))
        }
    }

    private fun setInformationText(textResourceId: Int) {
        view?.let { fragmentView ->
            val binding = DataBindingUtil.bind<DialogSelectCalendarBinding>(fragmentView)!!
            binding.lifecycleOwner = viewLifecycleOwner
            binding.information.setText(textResourceId)
        }
    }

    private fun styleInformationText() {
        view?.let { fragmentView ->
            val binding = DataBindingUtil.bind<DialogSelectCalendarBinding>(fragmentView)!!
            binding.lifecycleOwner = viewLifecycleOwner
            binding.information.setTextColor(requireContext().compatColor(ColorResources.text_secondary))
            binding.information.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                requireContext().resources.getDimensionPixelSize(DimensionRes.dialog_title_text_small_size).toFloat()
            )
            binding.information.typeface = Typeface.DEFAULT
        }
    }

    private fun DialogSelectCalendarBinding.selectInitialPage() {
        if (initialSelectCalendarType) {
            pager.setCurrentItem(MENU_INDEX_LOCAL, false)
        } else {
            pager.setCurrentItem(MENU_INDEX_OVEN, false)
        }
    }

    /**
     * Each pager item is one whole page; the page view is a nested RecyclerView for a non-empty
     * list, or a text view when that list is empty.
     */
    private class CalendarPagerAdapter(
        private val lifecycleOwner: LifecycleOwner,
        private val isOvenEventOnly: Boolean,
        private val localSelected: Boolean,
        private val initialSelectCalendarId: Long,
        private val getUsersFromCalendars: GetCalendarUsersUseCase,
        private val onCalendarSelectAction: (Long, Boolean, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each list is compared with the held one before it is replaced, and only a page whose
         * list changed is notified. The rebind happens on a later layout pass, when both fields
         * already hold the new lists. Example: the first call with oven [A, B] and an empty local
         * list notifies only page 0.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setCalendars(ovenCalendars: List<OvenCalendar>, osCalendars: List<CalendarAccount>) {
            if (!this.ovenCalendars.sameContentAs(ovenCalendars)) {
                notifyItemChanged(MENU_INDEX_OVEN)
            }
            if (!this.osCalendars.sameContentAs(osCalendars)) {
                notifyItemChanged(MENU_INDEX_LOCAL)
            }
            this.ovenCalendars = ovenCalendars
            this.osCalendars = osCalendars
        }

        private var ovenCalendars: List<OvenCalendar> = emptyList()
        private var osCalendars: List<CalendarAccount> = emptyList()

        override fun getItemCount(): Int {
            // One page when only oven calendars are offered, otherwise oven and local.
            return if (isOvenEventOnly) 1 else 2
        }

        override fun getItemViewType(position: Int): Int {
            // An empty list yields EMPTY_VIEW_TYPE, any other page uses its position as its type.
            // Example: an empty local list gives type 99 for position 1, and a later non-empty
            // list gives type 1, so notifying that item makes a new holder of the other kind.
            return if ((position == MENU_INDEX_OVEN && ovenCalendars.isEmpty()) ||
                (position == MENU_INDEX_LOCAL && osCalendars.isEmpty())
            ) {
                EMPTY_VIEW_TYPE
            } else {
                position
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == EMPTY_VIEW_TYPE) {
                // The empty page fills the pager with a centered 12sp secondary-colored message.
                EmptyViewHolder(
                    MaterialTextView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        gravity = Gravity.CENTER
                        textSize = 12.0f
                        setText(StringResources.no_calendars)
                        setTextColor(parent.context.obtainThemeColor(ThemeColorResources.textColorSecondary))
                    }
                )
            } else {
                // A non-empty page is a full-size vertical list whose adapter is attached in
                // onBindViewHolder, so each rebind rebuilds it with the current list.
                CalendarListViewHolder(
                    RecyclerView(parent.context).apply {
                        layoutManager = LinearLayoutManager(parent.context)
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Empty pages are text views, not lists, so binding them does nothing.
            val listView = holder.itemView as? RecyclerView ?: return
            when (position) {
                MENU_INDEX_OVEN -> setOvenCalendarsAdapter(listView)
                MENU_INDEX_LOCAL -> setLocalCalendarsAdapter(listView)
            }
        }

        private fun setOvenCalendarsAdapter(
            listView: RecyclerView
        ) {
            // The oven list marks the initial id as selected only when the initial type is not
            // local; otherwise no oven calendar is preselected.
            listView.adapter = CalendarListAdapter(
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
                // The second listener argument is ignored; an oven pick is reported as not local,
                // with color 0.
                setOnCalendarSelectedListener { calendarId: Long, _: LongArray? ->
                    onCalendarSelectAction(calendarId, false, 0)
                }
            }
        }

        private fun setLocalCalendarsAdapter(
            listView: RecyclerView
        ) {
            // The local list gets the initial id only when the initial type is local, and the
            // color it reports is passed on unchanged.
            listView.adapter = CalendarSelectAdapter(
                listView.context,
                osCalendars,
                if (localSelected) {
                    longArrayOf(initialSelectCalendarId)
                } else {
                    LongArray(0)
                }
            ) { calendarId: Long, color: Int ->
                onCalendarSelectAction(calendarId, true, color)
            }
        }

        class EmptyViewHolder(view: MaterialTextView) : RecyclerView.ViewHolder(view)

        class CalendarListViewHolder(view: RecyclerView) : RecyclerView.ViewHolder(view)
    }

    /**
     * The pager's adapter is the only place the adapter instance is kept; it is read back through
     * the getter below.
     */
    private fun DialogSelectCalendarBinding.setCalendarPagerAdapter(adapter: CalendarPagerAdapter) {
        pager.adapter = adapter
    }

    private fun DialogSelectCalendarBinding.getCalendarPagerAdapter(): CalendarPagerAdapter? {
        // Null when no adapter is set yet or the adapter is of another type; callers then skip
        // their update.
        return (pager.adapter as? CalendarPagerAdapter)
    }

    companion object {
        /**
         * The default of -1 for the id and the title means no preselection and no title.
         * localSelected is stored as the initial calendar type.
         */
        fun newInstance(
            requestKey: String,
            localSelected: Boolean,
            isOvenEventOnly: Boolean,
            isOvenEventLoadAll: Boolean,
            initialSelectedCalendarId: Long = -1L,
            titleResId: Int = -1,
            isEditMode: Boolean = false
        ): CalendarSelectBottomSheet {
            return CalendarSelectBottomSheet().apply {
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
        }

        /**
         * The caller's own key, read back with requireString to address the fragment result.
         */
        private const val EXTRA_REQUEST_KEY = "request_key"

        /**
         * Keys of the result bundle that the caller reads after a pick.
         */
        const val EXTRA_SELECTED_CALENDAR_ID = "selected"
        const val EXTRA_CALENDAR_TYPE_LOCAL = "calendar_type"
        const val EXTRA_CALENDAR_COLOR_LOCAL = "calendar_color"

        const val EXTRA_INITIAL_SELECT_CALENDAR_ID = "initial_select_calendar_id"
        const val EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL = "initial_select_calendar_type"
        const val EXTRA_TITLE_RESOURCE_ID = "title_resource_id"
        const val EXTRA_OVEN_EVENT_ONLY = "oven_event_only"
        const val EXTRA_OVEN_EVENT_LOAD_ALL = "oven_event_load_all"
        const val EXTRA_IS_EDIT_MODE = "is_edit_mode"

        /**
         * 99 keeps the empty type apart from the page positions 0 and 1, which double as the other
         * two view types.
         */
        private const val EMPTY_VIEW_TYPE = 99
        const val MENU_INDEX_OVEN = 0
        const val MENU_INDEX_LOCAL = 1
    }
}
