/*
 * Creates the fragment with a calendar id and an analytics-tooltip flag in its arguments, builds
 * its model from them in onCreate and binds that model to the layout in onCreateView, so onCreate
 * must run first. onActivityCreated then sizes the bottom sheet, forwards the sheet's slide offset
 * and scroll position to the model, and gives each of the three pagers its own Adapter. The model
 * calls back once per loaded event through onLoaded, which routes the event into the adapters and
 * reports their three counts back to the model. Tooltips are requested by posting EBShowTooltip
 * events, and createViewPresenterDispatcher registers one presenter for each tooltip type this
 * class posts.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.viewpager.widget.PagerAdapter;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBNorroTia;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.FragmentNorroTiaHomeBinding;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.TooltipPopupView;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivity;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;

/**
 * Home tab of a public calendar. It is a bottom sheet holding three horizontal pagers of events:
 * latest, next and previous. The model fills them through the Callback methods. User actions are
 * posted as EBNorroTia events on the default EventBus rather than handled here.
 */
public class NorroTiaHomeFragment extends BaseFragment implements NorroTiaHomeFragmentModel.Callback {

    /**
     * Cap on each section's list, also passed to the model as its list size; trimItems cuts any
     * list back to this many entries.
     */
    private static final int PUBLIC_EVENT_LIST_MAX_COUNT = 10;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id";
    private static final String EXTRA_ANALYTICS_TOOLTIP = "analytics_tooltip";

    /**
     * Same as the two-argument factory with the analytics tooltip off.
     */
    public static NorroTiaHomeFragment newInstance(long norroTiaId) {
        return newInstance(norroTiaId, false);
    }

    public static NorroTiaHomeFragment newInstance(long norroTiaId, boolean analyticsTooltip) {
        NorroTiaHomeFragment fragment = new NorroTiaHomeFragment();
        // A fragment made with new has no arguments yet, so this normally takes the null branch
        // and builds a fresh Bundle.
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putLong(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId);
        arguments.putBoolean(EXTRA_ANALYTICS_TOOLTIP, analyticsTooltip);
        fragment.setArguments(arguments);
        return fragment;
    }

    private FragmentNorroTiaHomeBinding binding;
    private NorroTiaHomeFragmentModel viewModel;
    private Adapter latestAdapter;
    private Adapter prevAdapter;
    private Adapter nextAdapter;

    public NorroTiaHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken once at creation and handed to the model as its reference time; this class never
        // refreshes it.
        long currentMillis = System.currentTimeMillis();
        // Without arguments the id falls back to 0 and the tooltip flag to false.
        long norroTiaId = getArguments() != null ? getArguments().getLong(EXTRA_PUBLIC_CALENDAR_ID, 0) : 0;
        boolean analyticsTooltip = getArguments() != null && getArguments().getBoolean(EXTRA_ANALYTICS_TOOLTIP, false);
        // Passing this as the Callback is what routes the model's results to onLoaded and the
        // other overrides below; the model must exist before onCreateView binds it.
        viewModel = new NorroTiaHomeFragmentModel(getContext(), norroTiaId, currentMillis, PUBLIC_EVENT_LIST_MAX_COUNT, analyticsTooltip, this);
    }

    @Override
    protected void createViewPresenterDispatcher(List<ViewPresenter> dispatchList) {
        super.createViewPresenterDispatcher(dispatchList);
        // Registers one presenter each for event create and share, posted from the layout
        // callbacks, and for analytics, posted from onResume.
        dispatchList.add(new TooltipPopupViewPresenter(TooltipType.PUBLIC_CALENDAR_EVENT_CREATE, new TooltipPopupView.Builder(getActivity()), this, true));
        dispatchList.add(new TooltipPopupViewPresenter(TooltipType.PUBLIC_CALENDAR_SHARE, new TooltipPopupView.Builder(getActivity()), this, true));
        dispatchList.add(new TooltipPopupViewPresenter(TooltipType.PUBLIC_CALENDAR_ANALYTICS, new TooltipPopupView.Builder(getActivity()), this, true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is torn down before the adapters are detached from the next and previous
        // pagers.
        viewModel.onDestroy();

        if (binding.nextPager != null) {
            binding.nextPager.setAdapter(null);
        }
        if (binding.prevPager != null) {
            binding.prevPager.setAdapter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the model's flag before posting, then anchors the analytics tooltip at the action
        // bar menu; binding exists here because onCreateView has already run.
        if (viewModel.showAnalyticsTooltip()) {
            viewModel.clearAnalyticsTooltip();
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.PUBLIC_CALENDAR_ANALYTICS, binding.actionBarMenu));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate has already built viewModel, so setViewModel never receives null.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_public_calendar_home, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Below Lollipop the status bar height is not written, and the observable keeps its
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewModel.statusBarHeight.set(ScreenUtils.getStatusBarHeight());
        }

        int actionbarHeight = ScreenUtils.getSystemUIHeightCompat(getContext());
        viewModel.actionBarHeight.set(actionbarHeight);

        // Peek height is the system height minus the action bar height and this dimension; for
        // example, 1920 - 168 - 200 leaves the sheet peeking 1552 px.
        int sheetOffset = getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_peek_height);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        bottomSheetBehavior.setPeekHeight(ScreenUtils.getSystemHeight(getContext()) - actionbarHeight - sheetOffset);
        // Only onSlide does work: each slide offset goes to the model, while state changes are
        // ignored.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) { }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                viewModel.setSlideOffset(slideOffset);
            }
        });
        // Each scroll of the sheet's NestedScrollView passes scrollY to the model to update the
        // action bar.
        binding.bottomSheet.setOnScrollChangeListener(this::handleBottomSheetScroll);

        // Adapters are created here rather than in onCreate because the pagers only exist once the
        // binding is inflated.
        setupLatestPager();
        setupNextPager();
        setupPrevPager();
    }

    private void handleBottomSheetScroll(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        viewModel.updateActionBar(scrollY);
    }

    /**
     * This adapter's isDesc is never read, because onLoaded only calls addLatestEvent on it, and
     * that method sorts by creation time with its own flag; the referer tags item clicks for
     * tracking.
     */
    private void setupLatestPager() {
        latestAdapter = new Adapter(getContext(), false, "pc_new");

        binding.newPager.setAdapter(latestAdapter);
        // Keeps up to three pages on each side of the current one attached.
        binding.newPager.setOffscreenPageLimit(3);
        binding.newPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.public_calendar_home_margin));
    }
    private void setupNextPager() {
        nextAdapter = new Adapter(getContext(), false, "pc_future");

        binding.nextPager.setAdapter(nextAdapter);
        binding.nextPager.setOffscreenPageLimit(3);
        binding.nextPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.public_calendar_home_margin));
    }

    private void setupPrevPager() {
        // The only adapter created with isDesc true, which addEvent passes on to
        // PublicEvent.addList.
        prevAdapter = new Adapter(getContext(), true, "pc_past");

        binding.prevPager.setAdapter(prevAdapter);
        binding.prevPager.setOffscreenPageLimit(3);
        binding.prevPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.public_calendar_home_margin));
    }

    @Override
    public void onCloseClick() {
        // Integer codes tell EBNorroTia listeners which action happened; code 4 also carries
        // a section title.
        EventBus.getDefault().post(new EBNorroTia(1));
    }

    @Override
    public void onShareClick() {
        EventBus.getDefault().post(new EBNorroTia(2));
    }

    @Override
    public void onOpenMenu() {
        EventBus.getDefault().post(new EBNorroTia(3));
    }

    @Override
    public void onOpenLatestPublicEventList() {
        // Code 4 with the latest-section title as its text.
        EventBus.getDefault().post(new EBNorroTia(4, getString(R.string.public_calendar_home_section_latest)));
    }

    @Override
    public void onOpenNextPublicEventList() {
        EventBus.getDefault().post(new EBNorroTia(4, getString(R.string.public_calendar_home_section_latest)));
    }

    @Override
    public void onOpenPrevPublicEventList() {
        // Same code 4, but with the yesterday-section title.
        EventBus.getDefault().post(new EBNorroTia(4, getString(R.string.public_calendar_home_section_yesterday)));
    }

    /**
     * Opens the URL in a Chrome custom tab through IntentUtils, using the base activity.
     */
    @Override
    public void onOpenUrl(String url) {
        IntentUtils.launchChromeCustomTabs(getBaseActivity(), url);
    }

    @Override
    public void onCreateClick(long ogpPublicEventId) {
        EventBus.getDefault().post(new EBNorroTia(6));
    }

    @Override
    public void onLoaded(PublicEvent event, boolean removeDuplicated) {
        // Every event is offered to the latest list first; that list only changes if the event is
        // already listed or is marked latest.
        latestAdapter.addLatestEvent(event);

        // Each event goes into at most one of next or previous and is removed from the other:
        // removeDuplicated true puts it in next, and false puts it in previous.
        if (removeDuplicated) {
            prevAdapter.removeEvent(event);
            nextAdapter.addEvent(event);
        } else {
            prevAdapter.addEvent(event);
            nextAdapter.removeEvent(event);
        }

        // Counts are reported only after all three adapters have changed, so the model sees them
        // together.
        viewModel.updateViewList(latestAdapter.getCount(), prevAdapter.getCount(), nextAdapter.getCount());
    }

    @Override
    public void onShowTooltipEventCreate() {
        // Waits for the next layout pass so actionBarMenu has its position before the tooltip
        // anchors to it; the listener removes itself first, so it posts only once.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidCompatUtils.removeOnGlobalLayoutListener(binding.getRoot(), this);
                EventBus.getDefault().post(new EBShowTooltip(TooltipType.PUBLIC_CALENDAR_EVENT_CREATE, binding.actionBarMenu));
            }
        });
    }

    @Override
    public void onShowTooltipCalendarShare() {
        // Same one-shot layout wait, anchored at the share button.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidCompatUtils.removeOnGlobalLayoutListener(binding.getRoot(), this);
                EventBus.getDefault().post(new EBShowTooltip(TooltipType.PUBLIC_CALENDAR_SHARE, binding.actionBarShare));
            }
        });
    }

    /**
     * One adapter per section. Each page is a new NorroTiaHomeListItemView built from the
     * event id, and pages are never reused.
     */
    private static class Adapter extends PagerAdapter {

        /**
         * Used to build page views and to start the detail activity, so it must be a BaseActivity.
         */
        private Context context;
        /**
         * Owned by this adapter and changed only through addEvent, removeEvent and addLatestEvent,
         * each of which calls notifyDataSetChanged when something changed.
         */
        private List<PublicEvent> items;
        /**
         * Sort direction passed to PublicEvent.addList; addLatestEvent ignores it.
         */
        private boolean isDesc;
        /**
         * Value of the referer parameter in the click tracking log.
         */
        private String referer;

        public Adapter(Context context, boolean isDesc, String referer) {
            super();

            this.context = context;
            this.items = new ArrayList<>();
            this.isDesc = isDesc;
            this.referer = referer;
        }

        @Override
        public int getCount() {
            // The constructor always sets items, so an empty list is the usual zero-page case.
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys: instantiateItem returns the view it adds.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a fresh view for every position, which matches POSITION_NONE below.
            NorroTiaHomeListItemView itemView = new NorroTiaHomeListItemView(context);

            PublicEvent event = items.get(position);
            // Only the event id is handed to the view.
            NorroTiaHomeListItemView.setPublicEventId(itemView, event.getId());
            // The click handler captures this page's event.
            itemView.setOnClickListener(view -> onItemClick(event, view));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so the cast holds.
            NorroTiaHomeListItemView itemView = (NorroTiaHomeListItemView) object;
            container.removeView(itemView);
        }

        private void onItemClick(PublicEvent event, View view) {
            // Casts context to BaseActivity; any other context throws ClassCastException here.
            context.startActivity(PublicEventActivity.newIntent((BaseActivity) context, event.getId()));

            // Logs the detail page with this section's referer and the event's manager flag.
            new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                .addParam("referer", referer)
                .addParam("owner", event.isManager())
                .log();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on each
            // notifyDataSetChanged, which is why page views are never reused.
            return PagerAdapter.POSITION_NONE;
        }

        void addEvent(@NonNull PublicEvent event) {
            // Events without a start time are skipped by all three list methods.
            if (event.getStartAt() == null) return;

            // A non-negative result from setList is treated as an in-place update, so no insert or
            // trim follows.
            if (PublicEvent.setList(items, event) >= 0) {
                notifyDataSetChanged();
                return;
            }

            // Otherwise the event is inserted using the cap and this adapter's sort direction; a
            // negative result means no insert, and nothing is notified.
            if (PublicEvent.addList(items, event, PUBLIC_EVENT_LIST_MAX_COUNT, isDesc) >= 0) {
                // An insert can push the list one past the cap, for example to 11 entries, and
                // trimItems drops the tail back to 10.
                trimItems();
                notifyDataSetChanged();
                return;
            }
        }

        void removeEvent(@NonNull PublicEvent event) {
            if (event.getStartAt() == null) return;

            // Notifies only when delList reports a position; an event that is not in the list
            // changes nothing.
            if (PublicEvent.delList(items, event) >= 0) {
                notifyDataSetChanged();
                return;
            }
        }

        void addLatestEvent(@NonNull PublicEvent event) {
            if (event.getStartAt() == null) return;

            // An already listed event is updated even if it is no longer marked latest.
            if (PublicEvent.setList(items, event) >= 0) {
                notifyDataSetChanged();
                return;
            }

            // New entries are accepted only for events marked latest.
            if (!event.isLatest()) return;

            // Inserted by creation time with the flag true and the same cap, whatever isDesc
            // holds.
            if (PublicEvent.addListByCreatedAt(items, event, PUBLIC_EVENT_LIST_MAX_COUNT, true) >= 0) {
                trimItems();
                notifyDataSetChanged();
                return;
            }
        }

        private void trimItems() {
            // Removes from the end down to index PUBLIC_EVENT_LIST_MAX_COUNT; with 12 items it
            // removes indices 11 and 10, and with 10 or fewer it does nothing.
            for (int i = items.size() - 1; i >= PUBLIC_EVENT_LIST_MAX_COUNT; i--) {
                items.remove(i);
            }
        }
    }
}
