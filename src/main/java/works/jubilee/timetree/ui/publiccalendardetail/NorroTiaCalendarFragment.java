/*
 * Shows a public calendar as a paged grid of months or weeks above a scrolling list of its events,
 * with a dragger that resizes the grid and switches between the two layouts. A ViewPager fed by
 * MonthlyAdapter pages months or weeks according to the shared `mode` field. Each page selection
 * turns the pager position into a day range, which sets ListAdapter's visible range, the view
 * model's title and date, and its next-event lookup. Events from the view model's onDataLoaded
 * callback go into ListAdapter's full store and are then filtered into the shown list. Height
 * changes from the dragger or from month views pass through applyPagerHeight, and the end of
 * valueAnimator decides whether the mode flips.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.OvenDate;
import works.jubilee.timetree.constant.eventbus.EBNorroTia;
import works.jubilee.timetree.databinding.FragmentNorroTiaCalendarBinding;
import works.jubilee.timetree.databinding.ViewNorroTiaEventListItemBinding;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivity;
import works.jubilee.timetree.util.AnimationUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;

/**
 * Acts as the view model's Callback, so close, menu, data and move requests from
 * NorroTiaCalendarFragmentModel arrive at the methods under the Callback heading.
 */
public class NorroTiaCalendarFragment extends BaseFragment
        implements NorroTiaCalendarFragmentModel.Callback {
    /**
     * Argument key for the calendar id. Both onCreate and onActivityCreated read it and fall back
     * to 0 when there are no arguments.
     */
    private static final String EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id";

    private FragmentNorroTiaCalendarBinding binding;
    private NorroTiaCalendarFragmentModel viewModel;
    private ListAdapter listAdapter;
    /**
     * One animator is reused for every pager height change. animateHeightTo sets its values before
     * each run.
     */
    private ValueAnimator valueAnimator;

    /**
     * Values of `mode`; they decide whether a pager position counts months or weeks.
     */
    private static final int MONTHLY_VIEW_WEEKLY_MODE  = 1;
    private static final int MONTHLY_VIEW_MONTHLY_MODE = 2;
    /**
     * The one key passed to NorroTiaMonthlyView.setInit and resetSerialKey for every month view
     * this fragment makes.
     */
    private static final int MONTHLY_VIEW_SERIAL_KEY   = 1;

    /**
     * Starts in monthly mode. getCount, instantiateItem and every position helper read this field,
     * so it must change before a new adapter is attached.
     */
    private int mode = MONTHLY_VIEW_MONTHLY_MODE;
    /**
     * Last pager height applied on the instant path of applyPagerHeight, clamped between
     * weeklyHeight and the usable monthly height. The settle path compares it with those targets.
     */
    private int height;
    /**
     * Only meaningful in monthly mode. It is toggled at animation end when the pager is at least
     * singleHeight tall, and is recomputed when leaving weekly mode.
     */
    private boolean monthlyExpanded;
    private int weeklyHeight;
    private int singleHeight;
    private int draggerHeight;
    /**
     * Flags for the one-time drag hint. Once dragHelpComplete is true, startDragHelperAnimation
     * does nothing again.
     */
    private boolean dragHelpComplete;
    private boolean dragHelpAnimating;

    /**
     * Stores the id in a fresh argument bundle, since a newly constructed fragment has no
     * arguments yet.
     */
    public static NorroTiaCalendarFragment newInstance(long norroTiaId) {
        NorroTiaCalendarFragment fragment = new NorroTiaCalendarFragment();
        Bundle args = fragment.getArguments();
        if( args == null ){
            args = new Bundle();
        }
        args.putLong(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is built here, before onCreateView binds it into the layout.
        long norroTiaId = getArguments() != null ? getArguments().getLong(EXTRA_PUBLIC_CALENDAR_ID,
                0) : 0;
        viewModel = new NorroTiaCalendarFragmentModel(getBaseActivity(), norroTiaId,
                this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapters are detached from the pager and list after the view model is shut down.
        viewModel.onDestroy();

        if( binding.pager != null ) {
            binding.pager.setAdapter(null);
        }
        if( binding.list != null ) {
            binding.list.setAdapter(null);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on onCreate having already created viewModel, because the binding receives it
        // immediately.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_public_calendar_calendar, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The status bar height is only written on Lollipop and later; on older versions the field
        // keeps whatever value it already had.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            viewModel.statusBarHeight.set(ScreenUtils.getStatusBarHeight());
        }
        int actionBarHeight = ScreenUtils.getSystemUIHeightCompat(getContext());
        viewModel.actionBarHeight.set(actionBarHeight);

        long norroTiaId = 0;
        if( getArguments() != null ) {
            norroTiaId = getArguments().getLong(EXTRA_PUBLIC_CALENDAR_ID, 0);
        }

        // The list adapter is created before the pager, so the pager's first page selection can
        // already hand its day range to listAdapter.
        setupEventList();
        setupMonthlyPager(norroTiaId);
        setupDragAnimation(norroTiaId);

        // 前回の値を破棄
        NorroTiaMonthlyView v = new NorroTiaMonthlyView(getContext());
        // This instance only serves as the argument to the static resetSerialKey, together with
        // the key every page here uses.
        NorroTiaMonthlyView.resetSerialKey(v, MONTHLY_VIEW_SERIAL_KEY);
    }

    //
    // Callback
    //

    @Override
    public void onCloseClick() {
        // Posts type 1 on the default bus. This fragment's own onEvent ignores that type.
        EventBus.getDefault().post(new EBNorroTia(1));
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onOpenMenu() {
        // Posts type 3 on the default bus for other subscribers.
        EventBus.getDefault().post(new EBNorroTia(3));
    }

    @Override
    public void onDataLoaded(PublicEvent ev) {
        // Data that arrives before setupEventList has run is dropped, since there is no adapter
        // yet.
        if( listAdapter != null ) {
            listAdapter.addOrUpdateEvent(ev);
        }
    }

    @Override
    public void onMovePosition(int datePosition) {
        // datePosition is a day position. In monthly mode the pager jumps to that day's month; in
        // weekly mode it jumps to the week row containing the day.
        if( mode == MONTHLY_VIEW_MONTHLY_MODE ) {
            binding.pager.setCurrentItem(OvenDate.getMonthPosition(datePosition));
        }
        else {
            binding.pager.setCurrentItem(getWeekStartOfPosition(datePosition));
        }
    }

    /**
     * Handles EBNorroTia posts by type. Type 101 moves to the day position returned by
     * OvenDate.getDayPosition(), type 102 logs the current view mode, and every other type is
     * ignored.
     */
    public void onEvent(EBNorroTia data) {
        switch( data.getType() ) {
        case 101:
            onMovePosition(OvenDate.getDayPosition());
            break;
        case 102:
            trackViewMode();
            break;
        default:
            break;
        }
    }

    /**
     * Builds the pager for the current mode. It keeps one page on each side alive, and those pages
     * are the views getMonthlyView can find.
     */
    private void setupMonthlyPager(long norroTiaId) {
        binding.pager.setAdapter(new MonthlyAdapter(getContext(), norroTiaId));
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The list is narrowed to the new page's days first. The title, date and
                // next-event lookup then follow from the same position.
                if( listAdapter != null ) {
                    listAdapter.setVisibleRange(getPageStartPosition(position), getPageEndPosition(position));
                }

                // In weekly mode the page index is a week, so it is first mapped to its month
                // before the month date is built from the initial date.
                int monthPosition = toMonthPosition(position);
                LocalDate localDate = CalendarUtils.getInitialUnixtime().plusMonths(monthPosition);
                viewModel.actionBarTitle.set(CalendarUtils.formatYearMonthName(getContext(), localDate));
                viewModel.setDate(monthPosition);
                // The end passed here is one past the page's last day, since getPageEndPosition
                // returns an inclusive end.
                viewModel.updateNextEventDate(
                        getPageStartPosition(position),
                        getPageEndPosition(position) + 1
                );
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the month that contains OvenDate's day position. Because the item changes from
        // 0, onPageSelected fires for it.
        binding.pager.setCurrentItem(OvenDate.getMonthPosition(OvenDate.getDayPosition()));
    }

    private void setupEventList() {
        listAdapter = new ListAdapter();
        binding.list.setAdapter(listAdapter);
        // Every item gets spacing_m above it, and only the last item also gets it below. Math.max
        // keeps the comparison at index 0 when the adapter is empty.
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
                if(
                        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() ==
                        Math.max(0, parent.getAdapter().getItemCount() - 1)
                ) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
                }
            }
        });
        // Smooth scrolling snaps the target to the top edge. After the first interim step, it may
        // jump ahead when the list is far down.
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(
                    RecyclerView recyclerView, RecyclerView.State state, int position) {

                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                    // False for the first interim target, so the first step always runs unchanged
                    // and only later steps can jump.
                    private boolean skip;

                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }

                    @Override
                    protected void updateActionForInterimTarget(Action action) {
                        // 意図しない位置からの移動の場合には見えている位置や近くにジャンプ
                        if( skip ) {
                            // Example: when scrolling to position 0 while the first visible item
                            // is 50, the scroller jumps to item 3 and scrolls smoothly only the
                            // last few rows.
                            if( ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition()
                                    > 10 ) {
                                action.jumpTo(position + 3);
                            }
                        }
                        else {
                            skip = true;
                        }
                        super.updateActionForInterimTarget(action);
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        // The list starts faded out. syncEventToList fades it back in when the first event is
        // shown.
        AnimationUtils.fadeOut(binding.list);
    }

    /**
     * Finds the week page holding a day. Example: if the month's start position is 700 and the day
     * is 716, weekIndex is 16 / 7 = 2, so the row starts at 714, and that day is mapped to its
     * week page.
     */
    private int getWeekStartOfPosition(int position) {
        int monthlyPosition = OvenDate.getMonthPosition(position);
        OvenDate.MonthlyInfo monthlyInfo = new OvenDate.MonthlyInfo(monthlyPosition, viewModel.getWeekStart());
        int weekIndex = ( position - monthlyInfo.getStartPosition() ) / 7;
        return OvenDate.getWeekPosition(monthlyInfo.getStartPosition() + (weekIndex * 7));
    }

    /**
     * Returns the first day position shown on a page. In monthly mode this is the month's start.
     * In weekly mode it is the focused week row of the cached view, or a value computed from the
     * page index when no view is cached.
     */
    private int getPageStartPosition(int position) {
        if( mode == MONTHLY_VIEW_MONTHLY_MODE ) {
            OvenDate.MonthlyInfo monthlyInfo = new OvenDate.MonthlyInfo(position, viewModel.getWeekStart());
            return monthlyInfo.getStartPosition();
        }
        else {
            NorroTiaMonthlyView view = getMonthlyView(position);
            if( view != null ) {
                OvenDate.MonthlyInfo monthlyInfo = new OvenDate.MonthlyInfo(
                        view.getMonthPosition(), viewModel.getWeekStart());
                return monthlyInfo.getStartPosition() + (view.getFocusWeek() * 7);
            }
            else {
                return getWeeklyStartPosition(position);
            }
        }
    }

    /**
     * Mirrors getPageStartPosition but returns the inclusive last day. Weekly pages always span
     * start + 6, so a week starting at 714 ends at 720.
     */
    private int getPageEndPosition(int position) {
        if( mode == MONTHLY_VIEW_MONTHLY_MODE ) {
            OvenDate.MonthlyInfo monthlyInfo = new OvenDate.MonthlyInfo(position, viewModel.getWeekStart());
            return monthlyInfo.getEndPosition();
        }
        else {
            NorroTiaMonthlyView view = getMonthlyView(position);
            if( view != null ) {
                OvenDate.MonthlyInfo monthlyInfo = new OvenDate.MonthlyInfo(
                        view.getMonthPosition(), viewModel.getWeekStart());
                return monthlyInfo.getStartPosition() + (view.getFocusWeek() * 7) + 6;
            }
            else {
                return getWeeklyStartPosition(position) + 6;

            }
        }
    }

    /**
     * Weekly page p is taken as the date 7·p days after the initial date. Example: page 3 is day
     * 21. The row start is then that day's month start plus whole weeks, so a day 16 days into the
     * month gives 16 / 7 = 2 rows and a start 14 days after the month start.
     */
    private int getWeeklyStartPosition(int position) {
        LocalDate localDate = CalendarUtils.getInitialUnixtime().plusDays(position * 7);
        OvenDate.MonthlyInfo monthlyInfo =
                new OvenDate.MonthlyInfo(CalendarUtils.getMonthPosition(localDate),
                        viewModel.getWeekStart());
        int weekIndex = (OvenDate.getDayPosition(localDate) - monthlyInfo.getStartPosition()) / 7;

        return monthlyInfo.getStartPosition() + (weekIndex * 7);
    }

    /**
     * Prefers the month stored on the cached view. When no view is cached, it derives the month
     * from the week's date.
     */
    private int toMonthPosition(int position) {
        if( mode == MONTHLY_VIEW_WEEKLY_MODE ) {
            NorroTiaMonthlyView view = getMonthlyView(position);
            if( view != null ) {
                return view.getMonthPosition();
            }
            else {
                return CalendarUtils.getMonthPosition(
                        CalendarUtils.getInitialUnixtime().plusDays(position * 7));
            }
        }
        else {
            return position;
        }
    }

    /**
     * Converts a month page to the week page of the month's first row, then adds the cached view's
     * focused week. With no cached view, the result is the first row.
     */
    private int toWeekPosition(int position) {
        if( mode == MONTHLY_VIEW_MONTHLY_MODE ) {
            OvenDate.MonthlyInfo monthlyInfo =
                    new OvenDate.MonthlyInfo(position, viewModel.getWeekStart());
            int pos = OvenDate.getWeekPosition(monthlyInfo.getStartPosition());
            NorroTiaMonthlyView view = getMonthlyView(position);
            if( view != null ) {
                pos += view.getFocusWeek();
            }
            return pos;
        }
        else {
            return position;
        }
    }

    /**
     * Pages are NorroTiaMonthlyView instances cached by page index in monthlyViews.
     * instantiateItem adds entries and destroyItem removes them. cacheView seeds a view before a
     * mode switch, so the new adapter reuses it at the converted index.
     */
    private class MonthlyAdapter extends PagerAdapter {
        private Context context;
        private long    norroTiaId;

        private SparseArray<NorroTiaMonthlyView> monthlyViews;

        MonthlyAdapter(Context context, long norroTiaId) {
            monthlyViews = new SparseArray<>();

            this.context = context;
            this.norroTiaId = norroTiaId;
        }

        @Override
        public int getCount() {
            if( mode == MONTHLY_VIEW_WEEKLY_MODE ) {
                // The page count depends on mode, so an adapter must only be attached after `mode`
                // holds the layout it will serve.
                return 6783;
            }
            else {
                return 1560;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int viewPosition) {
            // In weekly mode the page index is converted to a month and a week row within it. In
            // monthly mode the index is already the month and the row stays 0.
            int monthPosition = viewPosition;
            int week = 0;
            if( mode == MONTHLY_VIEW_WEEKLY_MODE ) {
                LocalDate localDate = CalendarUtils.getInitialUnixtime().plusDays(viewPosition * 7);
                monthPosition = CalendarUtils.getMonthPosition(localDate);

                OvenDate.MonthlyInfo monthlyInfo =
                        new OvenDate.MonthlyInfo(monthPosition, viewModel.getWeekStart());
                week = (CalendarUtils.getDatePosition(localDate) - monthlyInfo.getStartPosition()) / 7;
            }

            NorroTiaMonthlyView view;
            if( monthlyViews.get(viewPosition) != null ) {
                // cached view (ex. after modeChanged)
                view = monthlyViews.get(viewPosition);
            }
            else {
                view = new NorroTiaMonthlyView(context);
            }
            // Only newly created views are initialised. A cached view keeps its year, month, row
            // and selection state.
            if( monthlyViews.get(viewPosition) == null ) {
                LocalDate localDate = CalendarUtils.getInitialUnixtime().plusMonths(monthPosition);
                NorroTiaMonthlyView.setInit(view, MONTHLY_VIEW_SERIAL_KEY,
                        localDate.getYear(), localDate.getMonthOfYear(), week,
                        viewModel.isSundayStart());
            }
            // The id and listener are reapplied on every instantiate, replacing whatever a cached
            // view had before.
            NorroTiaMonthlyView.setNorroTiaId(view, norroTiaId);
            view.setOnActionListener(new NorroTiaMonthlyView.OnActionListener() {
                @Override
                public void onSize(int height, int streamHeight, boolean instantly) {
                    // The month view reports a height change as a delta, so it is added to the
                    // pager's current height.
                    applyPagerHeight(binding.pager.getHeight() + streamHeight, instantly, false);
                }

                @Override
                public void onUpdateSelect() {
                    // Refreshes every cached page, not just this one, so neighbouring pages show
                    // the new selection too.
                    for( int i = 0; i < monthlyViews.size(); i++ ) {
                        monthlyViews.valueAt(i).update();
                    }
                }

                @Override
                public void onTouchRequest() {
                    // The pager stops paging while a month view handles a touch, until that view
                    // releases it.
                    binding.pager.lock();
                }

                @Override
                public void onTouchRelease() {
                    binding.pager.unlock();
                }

                @Override
                public void onSelectRange(int viewMonthPosition, Integer startPosition, Integer endPosition) {

                    // The reset post goes out on every callback, even when the range turns out to
                    // be empty.
                    EventBus.getDefault().post(new EBNorroTia(5, -1, -1));

                    // No start means nothing is selected, so only the reset is posted. A missing
                    // end makes a one-day range.
                    if( startPosition == null ) {
                        return;
                    }
                    else if( endPosition == null ) {
                        endPosition = startPosition;
                    }
                    viewModel.setSelectPosition(startPosition, endPosition);

                    if( listAdapter != null ) {
                        listAdapter.setSelectRange(startPosition, endPosition);
                    }

                    // The timed post is only sent when this view's month lies within the months of
                    // the range. Example: start 100 is sent as 100 × MILLIS_OF_DAY.
                    int sm = OvenDate.getMonthPosition(startPosition);
                    int em = OvenDate.getMonthPosition(endPosition);
                    if( viewMonthPosition >= sm && viewMonthPosition <= em ) {
                        EventBus.getDefault().post(
                                new EBNorroTia(5,
                                        startPosition * CalendarUtils.MILLIS_OF_DAY,
                                        CalendarUtils.MILLIS_OF_DAY * (long) endPosition));
                    }

                    // Picking days in expanded monthly mode shrinks the grid back to singleHeight,
                    // which frees room for the list.
                    if( mode == MONTHLY_VIEW_MONTHLY_MODE && monthlyExpanded ) {
                        animateHeightTo(singleHeight);
                    }
                }
            });

            // A cached view may still be attached to the pager, so it is removed before being
            // added, which avoids adding a view that already has a parent.
            container.removeView(view);
            container.addView(view);

            monthlyViews.put(viewPosition, view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((NorroTiaMonthlyView) object);
            // Keeps the cache limited to pages the pager still holds.
            monthlyViews.delete(position);
        }

        /**
         * Releases every cached view before emptying the cache; mode switches use this on the
         * outgoing adapter.
         */
        public void clear() {
            for( int i = 0; i < monthlyViews.size(); i++ ) {
                monthlyViews.valueAt(i).release();
            }
            monthlyViews.clear();
        }

        public NorroTiaMonthlyView getView(int position) {
            return monthlyViews.get(position);
        }

        void cacheView(NorroTiaMonthlyView view, int position) {
            monthlyViews.put(position, view);
        }
    }

    /**
     * Reads the three height dimensions and wires the single height animator and the dragger.
     * norroTiaId is kept for the mode switches made at animation end.
     */
    private void setupDragAnimation(long norroTiaId) {
        weeklyHeight = getResources().getDimensionPixelSize(R.dimen.public_calendar_weekly_height);
        singleHeight = getResources().getDimensionPixelSize(R.dimen.public_calendar_single_height);
        draggerHeight = getResources().getDimensionPixelSize(R.dimen.public_calendar_dragger_height);

        // The values given here are replaced by animateHeightTo before every start.
        valueAnimator = ValueAnimator.ofInt(0);
        valueAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        valueAnimator.addUpdateListener(this::onHeightAnimated);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The final value is applied first. In monthly mode, ending below singleHeight
                // switches to weekly; otherwise the expanded state flips. Any end in weekly mode
                // switches back to monthly, and the new height decides whether it counts as
                // expanded.
                applyPagerHeight((int) valueAnimator.getAnimatedValue(), true, false);
                switch( mode ) {
                case MONTHLY_VIEW_MONTHLY_MODE:
                    if( binding.pager.getHeight() < singleHeight ) {
                        switchToWeeklyMode(norroTiaId);
                    }
                    else {
                        monthlyExpanded = !monthlyExpanded;
                    }
                    break;
                case MONTHLY_VIEW_WEEKLY_MODE:
                    switchToMonthlyMode(norroTiaId);
                    monthlyExpanded = binding.pager.getHeight() > singleHeight;
                    break;
                }
                if( monthlyExpanded && !dragHelpAnimating ) {
                    startDragHelperAnimation();
                }
                trackViewMode();
            }
        });

        // A drag passes a delta that is subtracted from the pager height. A click goes down the
        // settle path with stopAnimation set, so it always animates to a target.
        binding.dragger.setOnActionListener(new VerticalDraggerView.OnActionListener() {
            @Override
            public void onDrag(int streamHeight, boolean instantly) {
                applyPagerHeight(binding.pager.getHeight() - streamHeight, instantly, false);
            }

            @Override
            public void onClick() {
                applyPagerHeight(0, false, true);
            }
        });
    }

    /**
     * Every animation frame goes through the instant path, so frames are clamped the same way as a
     * drag.
     */
    private void onHeightAnimated(ValueAnimator a) {
        applyPagerHeight((int) a.getAnimatedValue(), true, false);
    }

    /**
     * Acts only when leaving weekly mode. The current view is seeded into the new adapter at its
     * month index, and the old adapter's views are released. mode is set before setAdapter, so
     * getCount and instantiateItem already see monthly mode.
     */
    private void switchToMonthlyMode(long norroTiaId) {
        if( mode == MONTHLY_VIEW_WEEKLY_MODE ) {
            int position = binding.pager.getCurrentItem();

            int pos = toMonthPosition(position);
            MonthlyAdapter adapter = new MonthlyAdapter(getContext(), norroTiaId);
            NorroTiaMonthlyView mv = getMonthlyView(position);
            if( mv != null ) {
                adapter.cacheView(mv, pos);
            }

            clearMonthlyViews();

            mode = MONTHLY_VIEW_MONTHLY_MODE;
            binding.pager.setAdapter(adapter);

            binding.pager.setCurrentItem(pos);
            viewModel.expanded.set(true);
        }
    }

    /**
     * Acts only when leaving monthly mode. The current view is seeded at its week page, and the
     * same steps as switchToMonthlyMode apply in reverse.
     */
    private void switchToWeeklyMode(long norroTiaId) {
        if( mode == MONTHLY_VIEW_MONTHLY_MODE ) {
            int position = binding.pager.getCurrentItem();

            int pos = toWeekPosition(position);
            MonthlyAdapter adapter = new MonthlyAdapter(getContext(), norroTiaId);
            NorroTiaMonthlyView mv = getMonthlyView(position);
            if( mv != null ) {
                adapter.cacheView(mv, pos);
            }

            clearMonthlyViews();

            mode = MONTHLY_VIEW_WEEKLY_MODE;
            binding.pager.setAdapter(adapter);

            binding.pager.setCurrentItem(pos);
            viewModel.expanded.set(false);
        }
    }

    /**
     * Returns null when there is no adapter or the page is not cached, for example when it lies
     * outside the offscreen limit.
     */
    private NorroTiaMonthlyView getMonthlyView(int position) {
        MonthlyAdapter adapter = (MonthlyAdapter) binding.pager.getAdapter();
        if( adapter != null ) {
            return adapter.getView(position);
        }
        else {
            return null;
        }
    }

    private void clearMonthlyViews() {
        MonthlyAdapter adapter = (MonthlyAdapter) binding.pager.getAdapter();
        if( adapter != null ) {
            adapter.clear();
        }
        // Detaches the old pages from the pager before the next adapter adds its own.
        binding.pager.removeAllViews();
    }

    private void applyPagerHeight(int newHeight, boolean instantly, boolean stopAnimation) {
        // 初回のアニメーション中に操作したときには、ヘルパーも消す
        if( !dragHelpComplete && dragHelpAnimating ) {
            dragHelpComplete = true;
            binding.dragHelper1.setVisibility(View.INVISIBLE);
            binding.dragHelper2.setVisibility(View.INVISIBLE);
        }

        int actionBarHeight = (int) viewModel.actionBarHeight.get();
        int calendarListHeight = getResources().getDimensionPixelOffset(
                R.dimen.public_calendar_calendar_list_margin);

        // The usable monthly height is what remains below the action bar and the list margin.
        // Example: root 1800 − 150 − 300 = 1350.
        int monthlyHeight = binding.getRoot().getHeight() - actionBarHeight - calendarListHeight;
        if( instantly && !stopAnimation ) {
            // Clamps to the range weeklyHeight to monthlyHeight. With weeklyHeight 200 and a limit
            // of 1350, a request of 100 becomes 200 and a request of 1500 becomes 1350.
            height = Math.max(weeklyHeight, newHeight);
            height = Math.min(monthlyHeight, height);
            DataBindingUtils.setLayoutHeight(binding.pager, height);

            if( mode == MONTHLY_VIEW_MONTHLY_MODE ) {
                // The dragger shrinks as the grid approaches full height, and it is capped at
                // draggerHeight. Example: draggerHeight 40, monthly 1350, single 750, height 1050
                // gives 40 × 300 / 600 = 20. At full height it is 0.
                DataBindingUtils.setLayoutHeight(binding.dragger,
                        Math.min(draggerHeight, draggerHeight * (monthlyHeight - height) / (monthlyHeight - singleHeight)));
            }
        }
        else {
            // Settle path, used when a gesture ends or the dragger is clicked: it animates to a
            // target chosen by mode.
            switch( mode ) {
            case MONTHLY_VIEW_MONTHLY_MODE:
                // Nothing happens only when the grid is expanded, already at full height and not
                // forced. Below singleHeight it snaps toward weeklyHeight, and the end listener
                // then switches to weekly. Otherwise it goes to single or full height according to
                // the expanded state.
                if( stopAnimation || !monthlyExpanded || height != monthlyHeight ) {
                    if( height < singleHeight ) {
                        // 縮みすぎのときは弱制限
                        animateHeightTo(weeklyHeight);
                    }
                    else {
                        animateHeightTo(monthlyExpanded ? singleHeight : monthlyHeight);
                    }
                }
                break;
            case MONTHLY_VIEW_WEEKLY_MODE:
                // In weekly mode it settles at singleHeight or at full height, and either end then
                // switches to monthly mode.
                if( stopAnimation || height != weeklyHeight ) {
                    animateHeightTo(height < singleHeight ? singleHeight : monthlyHeight);
                }
                break;
            }
        }
    }

    /**
     * A running animation is redirected from its current value and keeps its timing. Otherwise a
     * new 200 ms run starts from the pager's actual height.
     */
    private void animateHeightTo(int height) {
        if( valueAnimator.isRunning() ) {
            valueAnimator.setIntValues((int) valueAnimator.getAnimatedValue(), height);
        }
        else {
            valueAnimator.setIntValues(binding.pager.getHeight(), height);
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }

    //
    // DragHelpAnimation
    //

    private void startDragHelperAnimation() {
        // Runs at most once. The animation goes from 0 to 2 over 2000 ms after a 500 ms delay,
        // giving two one-second cycles.
        if( !dragHelpComplete && !dragHelpAnimating ) {
            dragHelpAnimating = true;
            binding.dragHelper1.setVisibility(View.VISIBLE);
            binding.dragHelper2.setVisibility(View.VISIBLE);
            binding.dragHelper1.setAlpha(0.0f);
            binding.dragHelper2.setAlpha(0.0f);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 2.0f);
            animator.addUpdateListener(this::updateDragHelperAlpha);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dragHelpComplete = true;
                }
            });
            animator.setDuration(2000);
            animator.setStartDelay(500);
            animator.start();
        }
    }

    /**
     * Each cycle uses the fractional part of the value. Under 0.2 both helpers are hidden; then
     * helper 1 fades in, and from 0.4 helper 2 follows. Example: 1.5 gives 0.5, so the alphas are
     * 0.6 and 0.2. From 1.9 on, both are hidden.
     */
    private void updateDragHelperAlpha(ValueAnimator a) {
        float rawValue = (float) a.getAnimatedValue();
        float fractionValue = rawValue % 1.0f;
        if( rawValue >= 1.9f ) {
            binding.dragHelper1.setVisibility(View.INVISIBLE);
            binding.dragHelper2.setVisibility(View.INVISIBLE);
        }
        else if( fractionValue < 0.2f ) {
            binding.dragHelper1.setAlpha(0.0f);
            binding.dragHelper2.setAlpha(0.0f);
        }
        else if( fractionValue < 0.4 ) {
            binding.dragHelper1.setAlpha(Math.min(1.0f, (fractionValue - 0.2f) / 0.5f));
            binding.dragHelper2.setAlpha(0.0f);
        }
        else {
            binding.dragHelper1.setAlpha(Math.min(1.0f, (fractionValue - 0.2f) / 0.5f));
            binding.dragHelper2.setAlpha(Math.min(1.0f, (fractionValue - 0.4f) / 0.5f));
        }
    }

    //
    // ListAdapter
    //
    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements NorroTiaEventListItemViewModel.Callback {

        /**
         * itemStores holds every event received for the current range. items holds the subset
         * shown, filtered by the visible range and the selection.
         */
        private List<PublicEvent> itemStores;
        private List<PublicEvent> items;

        /**
         * The day range of the current pager page, inclusive at both ends.
         */
        private int startPosition;
        private int endPosition;

        /**
         * A selection start of Integer.MIN_VALUE means nothing is selected. showSelectRange says
         * whether the selection overlaps the visible range.
         */
        private int selectStartPosition;
        private int selectEndPosition;
        private boolean showSelectRange;

        // 最後にアニメーションを済ませたアイテムのindex
        private int animatePosition;

        ListAdapter() {
            itemStores = new ArrayList<>();
            items = new ArrayList<>();

            // With these defaults the selection spans every day, so even when showSelectRange is
            // true, the filter lets every day through.
            selectStartPosition = Integer.MIN_VALUE;
            selectEndPosition = Integer.MAX_VALUE;

            // Starting at -1 makes the first bound item animate.
            animatePosition = -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewNorroTiaEventListItemBinding binding =
                    ViewNorroTiaEventListItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                            parent, false);
            return new ItemHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).binding
                    .setVariable(41, createItemViewModel(getItemAt(position)));
            // An item animates only when its position is beyond every position animated so far, so
            // scrolling back does not replay it.
            animateItemIn(holder.itemView, position);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            // Stops any running entrance animation, so a reused view does not keep it.
            holder.itemView.clearAnimation();
        }

        /**
         * Destroys the item view model created in onBindViewHolder before the holder is reused.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            ((ItemHolder) holder).binding.getViewModel().onDestroy();
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        private PublicEvent getItemAt(int position) {
            return items.get(position);
        }

        private NorroTiaEventListItemViewModel createItemViewModel(PublicEvent ev) {
            return new NorroTiaEventListItemViewModel(ev.getId(), this);
        }

        /**
         * Each check returns true to reload, false to keep the list, or null to defer to the next
         * check. When no check decides, removeEventsOutsideRange settles it. A reload empties both
         * lists, so only events delivered later through addOrUpdateEvent appear.
         */
        void setVisibleRange(int startPosition, int endPosition) {
            Boolean flag = matchesZeroStart();
            if( flag == null ) {
                flag = matchesWeekLengthClass(startPosition, endPosition);
            }
            if( flag == null ) {
                flag = checkSelectionOverlap(startPosition, endPosition);
            }
            if( flag == null ) {
                flag = refreshLongRange(startPosition, endPosition);
            }
            boolean reload = flag != null ? flag : removeEventsOutsideRange(startPosition, endPosition);

            // range update
            this.startPosition = startPosition;
            this.endPosition = endPosition;

            // Recomputed after the fields change, because the overlap depends on the new range.
            updateShowSelectRange();

            if( reload ) {
                itemStores.clear();
                clearItems();
            }
        }

        /**
         * Compares the previous start, so a range that previously started at 0, as it does before
         * the first page, always reloads.
         */
        private Boolean matchesZeroStart() {
            return startPosition == 0 ? true : null;
        }

        /**
         * Reloads when the previous and new ranges are both shorter than 7 days, or both 7 or
         * more. Only a change between the two sizes falls through.
         */
        private Boolean matchesWeekLengthClass(int startPosition, int endPosition) {
            boolean wasWideRange = this.endPosition - this.startPosition >= 7;
            boolean isWideRange = endPosition - startPosition >= 7;
            return wasWideRange == isWideRange ? true : null;
        }

        /**
         * Walks the selected days. It returns true if any day changes between shown and hidden
         * across the old and new ranges, and false if some day was shown and none changed.
         * Example: selection 10–12, old range 7–13, new range 14–20 gives true.
         */
        private Boolean checkSelectionOverlap(int startPosition, int endPosition) {
            if( selectStartPosition != Integer.MIN_VALUE ) {
                boolean checked = false;
                for( int i = selectStartPosition; i <= selectEndPosition; i++ ) {
                    boolean shouldShow = i >= this.startPosition && i <= this.endPosition;
                    checked |= shouldShow;
                    if( shouldShow != (i >= startPosition && i <= endPosition) ) {
                        return true;
                    }
                }
                if( checked ) {
                    return false;
                }
            }
            return null;
        }

        /**
         * For ranges of 7 days or more, the shown list is rebuilt from the store. The fields are
         * set first, because syncEventToList filters by them.
         */
        private Boolean refreshLongRange(int startPosition, int endPosition) {
            if( endPosition - startPosition >= 7 ) {
                this.startPosition = startPosition;
                this.endPosition   = endPosition;
                for( PublicEvent pe : itemStores ) {
                    syncEventToList(pe, items, false);
                }
                // The scroll is posted to the thread's looper, so it runs after the current update
                // pass.
                new Handler().post(this::scrollListToTop);
                return false;
            }
            return null;
        }

        private void scrollListToTop() {
            binding.list.smoothScrollToPosition(0);
        }

        /**
         * An event is obsolete when any of its date positions for the new bounds falls outside
         * them. With no obsolete events nothing changes. When every shown event is obsolete, the
         * result is a reload, but only if the store holds anything; otherwise the obsolete events
         * are removed one by one.
         */
        private boolean removeEventsOutsideRange(int startPosition, int endPosition) {
            OvenDate.DailyInfo startDI = new OvenDate.DailyInfo(startPosition);
            OvenDate.DailyInfo endDI   = new OvenDate.DailyInfo(endPosition);
            List<PublicEvent> obsoleteEvents = new ArrayList<>();
            for( PublicEvent pe : items ) {
                // 対象位置外にかぶる位置があることをチェック
                for( int p : pe.getDatePositions(startDI, endDI) ) {
                    if( p < startPosition || p > endPosition ) {
                        obsoleteEvents.add(pe);
                        break;
                    }
                }
            }
            if( obsoleteEvents.size() == 0 ) {
                // 範囲外のitemはない
                return false;
            }
            else if( items.size() == obsoleteEvents.size() ) {
                return itemStores.size() > 0;
            }
            else {
                // EnumerateでremoveがNG
                for( PublicEvent pe : obsoleteEvents ) {
                    // delList gives the removed index, or a negative value when the event is not
                    // in the list.
                    int position = PublicEvent.delList(items, pe);
                    if( position >= 0 ) {
                        notifyItemRemoved(position);
                    }
                }
                return false;
            }
        }

        /**
         * Resetting animatePosition makes refilled items animate again, and the list fades out
         * until an event is shown.
         */
        private void clearItems() {
            int size = items.size();
            items.clear();
            notifyItemRangeRemoved(0, size);
            animatePosition = -1;

            AnimationUtils.fadeOut(binding.list, 100);
        }

        /**
         * The store always keeps the event, while the shown list applies the range and selection
         * filter.
         */
        void addOrUpdateEvent(PublicEvent ev) {
            syncEventToList(ev, itemStores, true);
            syncEventToList(ev, items, false);
        }

        /**
         * Events without a start are ignored. The store path only inserts or replaces the event.
         * The shown path removes events that are not visible and inserts or replaces visible ones.
         * setList returns a negative value when the event is new, and addList then inserts it and
         * reports the index for the insert notification.
         */
        private void syncEventToList(PublicEvent ev, List<PublicEvent> list, boolean isStore) {
            if( ev.getStartAt() == null ) {
                return;
            }
            boolean show = false;
            if( !isStore ) {
                for( Integer dp : ev.getDatePositions(new OvenDate.DailyInfo(startPosition),
                        new OvenDate.DailyInfo(endPosition)) ) {
                    if( dp >= startPosition && dp <= endPosition
                            && (!showSelectRange || (dp >= selectStartPosition && dp <= selectEndPosition)) ) {
                        show = true;
                        break;
                    }
                }
            }
            if( !isStore && !show ) {
                int position = PublicEvent.delList(list, ev);
                if( position >= 0 ) {
                    notifyItemRemoved(position);
                }
            }
            else {
                if( !isStore && list.size() == 0 ) {
                    // first show event
                    binding.list.animate().setListener(null);
                    // Any running list animation is cancelled first, so the fade-in is the one
                    // that wins.
                    binding.list.animate().cancel();
                    if( binding.list.getAlpha() < 1 ) {
                        AnimationUtils.fadeIn(binding.list);
                    }
                }
                int position = PublicEvent.setList(list, ev);
                if( position < 0 ) {
                    position = PublicEvent.addList(list, ev, false);
                    if( !isStore ) {
                        notifyItemInserted(position);
                    }
                }
            }
        }

        /**
         * True when the selection overlaps the visible range. For example, selection 10–12
         * overlaps range 7–13 but not 14–20.
         */
        void updateShowSelectRange() {
            showSelectRange = selectStartPosition <= endPosition && selectEndPosition >= startPosition;
        }

        /**
         * Clears the shown list and refills it from the store under the new selection.
         */
        void setSelectRange(int startPosition, int endPosition) {
            selectStartPosition = startPosition;
            selectEndPosition = endPosition;

            updateShowSelectRange();

            clearItems();
            for( PublicEvent ev : itemStores ) {
                syncEventToList(ev, items, false);
            }
        }

        /**
         * adapterPosition must exceed the last animated index, which only grows until clearItems
         * resets it.
         */
        private void animateItemIn(View itemView, int adapterPosition) {
            if( adapterPosition > animatePosition ) {
                AnimationUtils.fadeInSlideUp(itemView);
                animatePosition = adapterPosition;
            }
        }

        //
        // Callback
        //

        @Override
        public void onOpenPublicEvent(PublicEvent data) {
            // Opens the event detail, then logs it with a weekly referer and whether the user is
            // the event's manager.
            startActivity(PublicEventActivity.newIntent(getBaseActivity(), data.getId()));
            new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                    .addParam("referer", "pc_weekly")
                    .addParam("owner", data.isManager()).log();
        }

        //
        // ItemHolder
        //
        private class ItemHolder extends RecyclerView.ViewHolder {
            private final ViewNorroTiaEventListItemBinding binding;

            ItemHolder(ViewNorroTiaEventListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }

    /**
     * Logs "weekly", or in monthly mode "monthly_full" or "monthly" depending on monthlyExpanded,
     * along with the manager flag.
     */
    private void trackViewMode() {
        String value;
        if( mode == MONTHLY_VIEW_WEEKLY_MODE ) {
            value = "weekly";
        }
        else {
            value = monthlyExpanded ? "monthly_full" : "monthly";
        }
        new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_CALENDAR_CALENDAR)
                .addParam("value", value)
                .addParam("owner", viewModel.isManager())
                .log();

    }

}
