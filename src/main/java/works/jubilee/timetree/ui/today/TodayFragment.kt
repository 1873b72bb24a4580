/*
 * Shows the Today screen as a bottom sheet that lists modules from TodayViewModel and turns the
 * view model's callbacks into navigation, dialogs, scrolling and list updates. onViewCreated
 * builds the views, subscribes to the callback stream and then calls viewModel.init, so the
 * adapter exists before any callback uses it. A LoadResult is held in loadResult and handed to the
 * adapter only when the sheet reaches STATE_EXPANDED, from either the callback or the sheet's
 * state callback. After each submit, the fragment records which item types were fully visible and
 * scrolls to any pending target type. The scroll offset drives the toolbar fade, and a floating
 * update toast can point the user at an updated module.
 */
package works.jubilee.timetree.ui.today

import app.launch.launchSafe
import app.analytics.EventLogger as Analytics
import app.analytics.AnalyticsEvent
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import savedstate.savedState
import app.account.events.AccountEvent
import works.jubilee.timetree.constant.eventbus.EBSelectedCalendarChanged
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import works.jubilee.timetree.R
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.constant.TodayItemType
import app.calendar4.TooltipType
import works.jubilee.timetree.core.ui.view.insetStatusBar
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.ui.view.roundCorners
import works.jubilee.timetree.core.ui.view.FragmentExtensions.setChildFragmentResultListener
import works.jubilee.timetree.core.ui.view.setupWithFragment
import works.jubilee.timetree.databinding.TodayFragmentBinding
import works.jubilee.timetree.features.norrotia.suggestion.NorroTiaDiscoverLauncher
import works.jubilee.timetree.ui.calendarmonthly.DailyCalendarDialogFragment
import works.jubilee.timetree.ui.common.ConfirmDialogFragment
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.mainstreet.MainStreetLinearLayoutManager
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity
import works.jubilee.timetree.ui.todayarticles.TodayRecentArticleListActivity
import works.jubilee.timetree.ui.todaytimesale.TimeSaleActivity
import works.jubilee.timetree.ui.weatherlocationsetting.WeatherLocationSettingFragment
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.core.core.getEnum
import works.jubilee.timetree.util.postMain
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.util.setFragmentResultListenerToChild
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Bottom sheet for the Today list; arguments come from newInstance and must include a referer, or
 * onViewCreated throws.
 */
class TodayFragment : BaseBottomSheetFragment() {

    lateinit var binding: TodayFragmentBinding
    /**
     * The update toast currently created by showUpdateToast, if any; it is cleared on ON_STOP and
     * dismissed in onDismiss.
     */
    var updateToast: UpdateToast? = null

    private val viewModel: TodayViewModel by viewModels()
    /**
     * Lazy because requireContext only works once the fragment is attached; onCreate is its first
     * use.
     */
    private val tooltipPresenter: TooltipPresenter by lazy {
        TooltipPresenter(
            TooltipType.TODAY_MODULE_PIN,
            TooltipPopup.Builder(requireContext())
                .setAbove(true),
            false
        )
    }
    private lateinit var adapter: TodayAdapter
    /**
     * Vertical scroll offset of the list in pixels, written by the scroll listener and by
     * saveScrollOffset, reset to 0 on each submit and read to fade the toolbar.
     */
    private var scrollOffset = 0

    private val state by savedState()

    /**
     * Type to scroll to after the next submit, kept in saved state under the same key newInstance
     * uses for its argument; scrollToItemType clears it only once the type is found, so a missing
     * type is retried on later loads.
     */
    private var scrollTargetItemType: TodayItemType? by state.property(
        { getString(EXTRA_FIRST_VISIBLE_ITEM_TYPE)?.let { value -> TodayItemType.get(value) } },
        { _, value -> putString(EXTRA_FIRST_VISIBLE_ITEM_TYPE, value?.itemType) }
    )

    /**
     * Kept in saved state so the pin-removal dialog result can still find its item type after the
     * fragment is recreated.
     */
    private var removePinTargetItemType: TodayItemType? by state.property(
        { getString("removePinTargetItemType")?.let { value -> TodayItemType.get(value) } },
        { _, value -> putString("removePinTargetItemType", value?.itemType) }
    )

    /**
     * A load result waiting for the sheet to be expanded; null once it has been submitted.
     */
    private var loadResult: TodayViewModel.Action.LoadResult? = null

    @Inject
    lateinit var norroTiaDiscoverLauncher: NorroTiaDiscoverLauncher

    /**
     * Registered at construction, as the activity result API requires registration before the
     * fragment is created.
     */
    private val profileSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onProfileSettingsResult(it)
        }
    
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
            // Disabling itself lets the next back press go to the activity's other handlers
            // instead of calling dismiss again.
            isEnabled = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tooltipPresenter.onCreated(savedInstanceState)

        // When the weather location child dialog sends its result, the whole Today list is
        // reloaded.
        setFragmentResultListenerToChild("WeatherLocationSettingFragment") { _, _ ->
            viewModel.load()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TodayFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tooltip presenter gets the new view here and drops it in onDestroyView, matching the
        // view's lifetime.
        tooltipPresenter.takeView(view, savedInstanceState)

        val padding = resources.getDimensionPixelSize(R.dimen.oven_bottom_sheet_corner_radius)
        binding.root.roundCorners(padding, top = false)
        binding.toolbar.setupWithFragment(this, onBack = { dismiss() })
        binding.viewModel = viewModel
        // initViews must come before observeEvents and viewModel.init because callbacks such as
        // LoadResult and NotifyPinned use the adapter it creates.
        initViews()
        observeEvents()
        viewModel.init()
        // requireArguments throws when there are no arguments and requireNotNull throws when the
        // referer is absent.
        val referer = requireNotNull(
            requireArguments().getEnum<AnalyticsEvent.TodayShown.Referer>("referer")
        )
        Analytics.log(AnalyticsEvent.TodayShown(referer))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tooltipPresenter.dropView()
    }

    override fun onResume() {
        super.onResume()
        // Reload when the shown content is older than an hour
        val displayedTime = viewModel.displayedTime
        // Skipped when displayedTime is null; for example content shown 61 minutes ago gives
        // 3,660,000 ms, above the 3,600,000 ms limit, so it reloads.
        if (displayedTime != null && System.currentTimeMillis() - displayedTime > TimeUnit.HOURS.toMillis(1)) {
            viewModel.load()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.logEngagementTime()
        // Detaching the adapter stops ItemUpdated callbacks from notifying the list, since that
        // branch needs a non-null adapter.
        binding.list.adapter = null
        updateToast?.takeIf { it.isShowing }?.dismiss()
        // The MS_TODAY_TOOLTIP event is posted on the main thread only while the TODAY tooltip is
        // not yet completed.
        if (!EntryPointAccessors.fromApplication(requireContext(), TooltipPresenter.TooltipManagerProvider::class.java).tooltipManager().isCompleted(TooltipType.TODAY)) {
            EventBus.getDefault().postMain(AccountEvent.MS_TODAY_TOOLTIP)
        }
    }

    @Subscribe
    fun onEvent(e: EBSelectedCalendarChanged) {
        // A calendar change to a different calendar closes the sheet, because its contents belong
        // to viewModel.calendarId.
        if (e.calendarId != viewModel.calendarId) {
            dismiss()
        }
    }

    private fun initViews() {
        binding.rootContainer.insetStatusBar()
        binding.toolbar.background?.alpha = 0
        binding.list.layoutManager = MainStreetLinearLayoutManager(requireContext())
        // A single Empty item is shown until the first load result is submitted.
        adapter = TodayAdapter(viewModel).apply { submitList(listOf(TodayItem.Empty)) }
        binding.list.adapter = adapter
        binding.toolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Runs once: the listener removes itself and only then adds the scroll listener,
                // so the toolbar has been laid out and has a height before the fade uses it.
                v.removeOnLayoutChangeListener(this)
                binding.list.addOnScrollListener(ToolbarScrollListener(this@TodayFragment))
            }
        })
        // Only the FirstVisible kind of target sets the item type the view model highlights.
        if (scrollTargetItemType is TodayItemType.FirstVisible) {
            val firstVisible = scrollTargetItemType as TodayItemType.FirstVisible
            viewModel.firstVisibleHighlightItemType = firstVisible.firstVisibleTodayItemType
        }
    }

    private fun observeEvents() {
        // One stream carries both TodayViewModel.Action and TodayItemHandler.Callback values; the
        // subscription lasts until the fragment is destroyed.
        viewModel.callbacks
            .subscribe { callback ->
                when (callback) {
                    is TodayViewModel.Action.LoadResult -> {
                        loadResult = callback
                        // If the sheet is not yet expanded, the result stays in loadResult until
                        // the sheet's state callback submits it.
                        submitLoadResult()
                    }
                    TodayItemHandler.Callback.ShowNorroTia -> {
                        norroTiaDiscoverLauncher.show()
                    }
                    TodayViewModel.Action.Reset -> {
                        profileSettingsLauncher.launchSafe(AccountProfileEditActivity.createIntent(requireContext()))
                    }
                    is TodayViewModel.Action.ShowEventDetail -> {
                        val oven = callback.ovenInstance
                        // Events without an ovenEvent, or whose ovenEvent is deleted, open
                        // nothing.
                        val ovenEvent = oven.ovenEvent ?: return@subscribe
                        if (ovenEvent.isDeleted) return@subscribe

                        startActivity(DetailEventActivity.createIntent(requireContext(), callback.ovenInstance, null, true))
                    }
                    is TodayViewModel.Action.ShowDaily -> {
                        // Opened on the parent fragment manager, outside this sheet, for the view
                        // model's calendar and the callback's date.
                        DailyCalendarDialogFragment.newInstance(
                            viewModel.calendarId,
                            null,
                            "",
                            callback.date,
                        ).show(parentFragmentManager, "daily")
                    }
                    is TodayViewModel.Action.LaunchWebView -> {
                        // Both web view branches use the same tag on the child fragment manager.
                        TodayWebViewFragment.newInstance(callback.url)
                            .show(childFragmentManager, "TodayWebViewFragment")
                    }
                    is TodayItemHandler.Callback.ShowTodayWebView -> {
                        TodayWebViewFragment.newInstance(
                            callback.todayItemType,
                            callback.article,
                            viewModel.calendarId
                        ).show(childFragmentManager, "TodayWebViewFragment")
                    }
                    is TodayItemHandler.Callback.Launch -> {
                        // Any Throwable from the launcher is logged, and the sheet stays as it
                        // is.
                        try {
                            callback.launcher.launch(requireActivity())
                        } catch (e: Throwable) {
                            Log.w("TodayFragment", "Module launch failed", e)
                        }
                    }
                    is TodayItemHandler.Callback.ScrollToModule -> {
                        scrollToItemType(callback.todayItemType)
                    }
                    TodayViewModel.Action.Refresh -> {
                        startActivity(TimeSaleActivity.createIntent(requireContext()))
                    }
                    is TodayViewModel.Action.ShowLocationSelect -> {
                        WeatherLocationSettingFragment.newInstance(callback.referer)
                            .show(childFragmentManager, "location_setting")
                    }
                    is TodayViewModel.Action.ItemUpdated -> {
                        binding.list.adapter?.let {
                            // The position is checked against itemCount so a stale position past
                            // the list end is ignored.
                            if (it.itemCount > callback.position) {
                                it.notifyItemChanged(callback.position)
                            }
                        }
                    }
                    is TodayViewModel.Action.ShowUpdateToast -> {
                        showUpdateToast(callback.todayItemType, callback.messageResId, callback.imageUrls)
                    }
                    TodayViewModel.Action.Dismiss -> {
                        // The Dismiss action opens NewsListActivity rather than closing the sheet.
                        startActivity(NewsListActivity.createIntent(requireContext()))
                    }
                    is TodayViewModel.Action.ScrollToModule -> {
                        scrollToItemType(callback.itemType)
                    }
                    is TodayViewModel.Action.ShowRecentArticles -> {
                        startActivity(
                            TodayRecentArticleListActivity.createIntent(
                                requireContext(),
                                callback.type,
                                viewModel.eventCreateCalendarId
                            )
                        )
                        Analytics.log(AnalyticsEvent.RecentArticles(callback.type, callback.referer))
                    }
                    is TodayViewModel.Action.NotifyPinned -> {
                        val list = adapter.currentList
                        // The current list is re-sorted before the snackbar appears so the pinned
                        // module moves to its new place; the snackbar action then scrolls to it.
                        viewModel.sortTodayItems(list)

                        Snackbar.make(
                                requireView(),
                                callback.message,
                                Snackbar.LENGTH_SHORT
                            ).setAction(
                                R.string.today_module_pin_add_action
                            ) {
                                scrollToItemType(callback.type)
                            }
                            .show()
                    }
                    is TodayViewModel.Action.ConfirmRemovePin -> {
                        // Stored first so the result listener below can read the type when the
                        // confirm dialog answers.
                        removePinTargetItemType = callback.type
                        ConfirmDialogFragment.Builder()
                            .setTitle(requireContext().getString(R.string.today_module_pin_remove_confirm_title))
                            .setPositiveButton(requireContext().getString(R.string.today_module_pin_remove_confirm_button))
                            .setNegativeButton(requireContext().getString(R.string.cancel))
                            .setRequestKey("ConfirmRemovePin")
                            .build()
                            .show(childFragmentManager, "ConfirmRemovePin")
                    }
                }
            }
            .disposeOnDestroy(this)
        // Acts only on a positive answer with a stored type; after removePin, the first item of
        // that type is redrawn and the list re-sorted.
        setChildFragmentResultListener("ConfirmRemovePin") { _, result ->
            if (result.getBoolean("positive_button_clicked")) {
                val itemType = removePinTargetItemType ?: return@setChildFragmentResultListener
                viewModel.removePin(itemType)
                adapter.notifyFirstItemOfType(itemType)
                viewModel.sortTodayItems(adapter.currentList)
            }
        }
    }

    private fun onProfileSettingsResult(result: ActivityResult) {
        // Reloads only on RESULT_OK with birthday_changed true; a missing result intent makes the
        // comparison false.
        if (result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("birthday_changed", false) == true
        ) {
            viewModel.load()
        }
    }

    private fun scrollToItemType(todayItemType: TodayItemType) {
        val list = adapter.currentList
        // indexOfFirst returns -1 for a missing type, which equals RecyclerView.NO_POSITION, so
        // nothing scrolls and the pending target stays set.
        val position = list.indexOfFirst { it.type == todayItemType }
        if (position != RecyclerView.NO_POSITION) {
            scrollTargetItemType = null
            (binding.list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            // Posted so the offset is read after the scroll has been laid out.
            binding.list.post(this::saveScrollOffset)
        }
    }

    private fun saveScrollOffset() {
        // Skipped when the view is no longer started, since the posted call can run after the view
        // has stopped.
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        scrollOffset = binding.list.computeVerticalScrollOffset()
    }

    override fun onShowDialog(dialog: Dialog) {
        super.onShowDialog(dialog)
        // Each sheet state change retries the pending load result, which is how a result that
        // arrived during opening gets shown once the sheet is expanded.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                submitLoadResult()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    // The loaded items are only shown once the sheet is fully expanded
    private fun submitLoadResult() {
        val loadResult = loadResult ?: return
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) return

        // Cleared before submitting so the same result is not submitted again by a later state
        // change.
        this.loadResult = null
        scrollOffset = 0
        // onSubmitted runs in the submitList commit callback, after the adapter holds the new
        // list.
        adapter.submitList(loadResult.data) {
            onSubmitted(loadResult)
        }
    }

    private fun onSubmitted(loadResult: TodayViewModel.Action.LoadResult) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        // Posted so the layout manager has laid out the new items before visibility is measured.
        binding.list.post {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@post
            // Remember which item types were fully visible right after loading
            val lastVisiblePosition =
                (binding.list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            // With last fully visible position 2, the first three item types are added; with -1
            // (none fully visible) take(0) adds nothing.
            viewModel.initialDisplayedItemTypes.addAll(loadResult.data.take(lastVisiblePosition + 1).map { it.type })
        }
        // A target type passed in the arguments, or restored from saved state, is scrolled to only
        // after data exists to find it in.
        scrollTargetItemType?.let { scrollToItemType(it) }
    }

    private fun showUpdateToast(
        todayItemType: TodayItemType,
        @StringRes messageResId: Int,
        imageUrls: List<String>
    ) {
        // While a toast is showing, further update toasts are ignored.
        if (updateToast?.isShowing == true) return

        val toast = UpdateToast(requireContext()).also {
            updateToast = it
        }
        // The toast is dismissed and the field cleared when the view stops, so it does not stay
        // over other screens.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    toast.dismiss()
                    updateToast = null
                }
            }
        })
        toast.setImages(imageUrls)
        toast.setMessage(messageResId)
        toast.arrowDirection = UpdateToast.Direction.Down
        toast.setOnClicked {
            scrollToItemType(todayItemType)
            Analytics.log(AnalyticsEvent.UpdateToastClicked)
        }
        // Y offset from the top of the screen: the ScreenUtils.getSystemHeight value minus the tab
        // height and a 20dp space; for example 2000 − (150 + 60) = 1790 px.
        val offset = ScreenUtils.getSystemHeight(requireContext()) -
                (requireContext().resources.getDimensionPixelOffset(R.dimen.select_tab_height) +
                        requireContext().resources.getDimensionPixelOffset(R.dimen.space_20dp))
        toast.showAtLocation(binding.root, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, offset)
        Analytics.log(AnalyticsEvent.UpdateToastShown)
        // Hide the toast automatically after 15 seconds
        Completable.complete().delay(15, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only dismissed if still showing, since ON_STOP, onDismiss or a newer toast may
                // already have closed it.
                toast.takeIf { it.isShowing }?.dismiss()
            }
            .disposeOnLifecycle(this)
    }

    // Fades in the toolbar background and elevation while the list scrolls
    private class ToolbarScrollListener(private val fragment: TodayFragment) : RecyclerView.OnScrollListener() {
        /**
         * The fade grows with the list's offset up to one toolbar height; with a 100 px toolbar,
         * 40 px gives progress 0.4, alpha 102 and elevation 0.4, and any offset of 100 px or more
         * gives full opacity.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            fragment.scrollOffset = fragment.binding.list.computeVerticalScrollOffset()

            val workingScrollOffset = fragment.scrollOffset
            val clampedOffset = workingScrollOffset.coerceIn(0, fragment.binding.toolbar.height)
            // A zero-height toolbar makes 0/0 produce NaN, which falls back to full progress 1.
            val progress = (clampedOffset / fragment.binding.toolbar.height.toFloat()).takeIf { !it.isNaN() } ?: 1f
            val alpha = (255 * progress).toInt()
            fragment.binding.toolbar.background?.alpha = alpha
            fragment.binding.toolbar.elevation = progress
        }
    }

    companion object {

        const val EXTRA_FIRST_VISIBLE_ITEM_TYPE = "firstVisibleItemType"

        /**
         * calendar_id, referer and the optional first visible item type (as its itemType string,
         * or null) are packed into the arguments bundle.
         */
        @JvmStatic
        fun newInstance(
            calendarId: Long,
            referer: AnalyticsEvent.TodayShown.Referer,
            firstVisibleItemType: TodayItemType? = null
        ): TodayFragment {
            val args = Bundle().apply {
                putLong("calendar_id", calendarId)
                putEnum("referer", referer)
                putString(EXTRA_FIRST_VISIBLE_ITEM_TYPE, firstVisibleItemType?.itemType)
            }
            return TodayFragment().apply {
                `arguments` = args
            }
        }

    }
}
