/*
 * Shows a paged feed of event instances for a single or merged calendar, with ads handed to the
 * adapter. onCreateView binds views, clears badges, prepares the list and calls loadAds. Each ad
 * result rebuilds the loader and adapter through setupFeedAdapter, which then fetches instances in
 * pages of 100 as the user scrolls. mFeedLoadState guards paging: BUSY while a page is in flight,
 * and RELOAD when a merged-calendar update arrives mid-load, so that callback calls loadAds
 * instead of appending. EventBus handlers insert, update or remove single items through
 * updateFeedInstance and removeFeedItem, and ad dialogs chain through onActivityResult.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import works.jubilee.timetree.constant.AdMenu;
import works.jubilee.timetree.constant.OvenEventActivityType;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBAdsCreativeSelect;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityDelete;
import works.jubilee.timetree.constant.eventbus.EBEventActivityUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowCalendarDetailDialog;
import works.jubilee.timetree.constant.eventbus.EBUsersUpdate;
import works.jubilee.timetree.constant.throwable.AdLoadFailedException;
import works.jubilee.timetree.databinding.FragmentFeedBinding;
import works.jubilee.timetree.db.FeedInstancesLoader;
import works.jubilee.timetree.db.FeedOvenInstance;
import works.jubilee.timetree.db.IFeedInstancesLoader;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.repository.Ad;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.ui.dialog.AdHideReasonSelectDialogFragment;
import works.jubilee.timetree.ui.dialog.AdMenuDialogFragment;
import works.jubilee.timetree.ui.dialog.AdThankYouDialogFragment;
import works.jubilee.timetree.ui.dialog.CalendarDetailDialogFragment;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.FeedAdapter;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.OvenEventActivityUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class FeedFragment extends BaseCalendarFragment {
    /**
     * The five view fields have no access modifier so FeedFragment$$ViewBinder, in the same
     * package, can assign and clear them.
     */
    ProgressBar mProgressBar;
    RecyclerView mFeedList;
    View mNoFeed;
    IconTextView mNoFeedIcon;
    TextView mNoFeedText;
    private FeedAdapter mFeedAdapter;
    private OvenCalendar mCalendar;
    /**
     * Pixel size read in onCreateView and used by the item decoration as the gap below every item
     * and above the first.
     */
    private int mFeedItemInterval;
    /**
     * Highest fully visible adapter position seen while scrolling. It starts at
     * RecyclerView.NO_POSITION (-1) in onCreate, so onDestroy reports 0 if nothing was ever
     * recorded.
     */
    private int mLastCompleteViewPosition;

    /**
     * Request codes for the ad dialog chain: the menu result can open the hide-reason dialog,
     * whose result opens the thank-you dialog.
     */
    private static final int REQUEST_CODE_AD_MENU = 1;
    private static final int REQUEST_CODE_AD_HIDE_REASON = 2;
    private static final int REQUEST_CODE_AD_THANK_YOU = 3;

    public static FeedFragment newInstance(long calendarId) {
        FeedFragment fragment = new FeedFragment();
        setCalendarArgument(fragment, calendarId);
        return fragment;
    }

    /**
     * Ignores calendars not shown in this feed. After a removal, the empty view is refreshed so
     * the placeholder appears once the last item is gone.
     */
    private void removeFeedItem(long calendarId, String eventUUID) {
        if(getCalendarIds().contains(calendarId)){
            mFeedAdapter.removeEvent(eventUUID);
            updateEmptyView();
        }
    }

    /**
     * Does nothing unless no page load is in flight, because loadMoreInstances uses the adapter's
     * item count as its offset. Events that arrive while BUSY or RELOAD are not queued.
     */
    private void updateFeedInstance(long calendarId, String eventUUID, boolean forceUpdate) {
        if (mFeedLoadState == FEED_LOAD_STATE_IDLE && getCalendarIds().contains(calendarId)) {
            long nowInMillis = Models.timeModel().getNow().getMillis();
            // A null result skips all adapter changes, but updateEmptyView still runs below.
            FeedOvenInstance feedOvenInstance = mInstancesLoader.loadInstance(calendarId, eventUUID, nowInMillis);
            if (feedOvenInstance != null) {
                OvenEvent ovenEvent = feedOvenInstance.instance.getEvent();
                OvenEventActivity ovenEventActivity = ovenEvent.getLatestActivity();
                // A deleted event is removed unless its latest activity is a DELETE. In that case
                // it stays and is updated like any other item, and the visible-item listener later
                // marks that activity read.
                if (ovenEvent.isDeleted() && (ovenEventActivity == null || ovenEventActivity.getType() != OvenEventActivityType.DELETE)) {
                    removeFeedItem(calendarId, eventUUID);
                    return;
                }

                // forceUpdate is true for activity events and false for event create/update, so
                // only activity changes close the item's open tooltip.
                if (forceUpdate) {
                    mFeedAdapter.dismissItemTooltip(eventUUID);
                }

                int position = mFeedAdapter.findEventPosition(eventUUID);
                if (position >= 0) {
                    // If the item's view is currently laid out, it is updated in place; otherwise
                    // the old item is removed and the instance inserted anew.
                    if (mFeedList.getLayoutManager().findViewByPosition(position) != null) {
                        mFeedAdapter.updateItem(position, feedOvenInstance);
                    } else {
                        mFeedAdapter.removeItem(position);
                        mFeedAdapter.insertInstance(feedOvenInstance);
                    }
                } else {
                    mFeedAdapter.insertInstance(feedOvenInstance);
                }

                // 最終活動日時の更新
                OvenEventActivity latestActivity = feedOvenInstance.instance.getEvent().getLatestActivity();
                // The stored last-seen time only moves forward: with 1000 stored, an activity
                // updated at 1500 stores 1500, while one at 800 leaves 1000.
                if (latestActivity != null) {
                    long lastSeenActivityTime = Models.feedModel().getLastSeenActivityTime(calendarId);
                    // イベント内の最終操作時刻
                    long eventLatestActivityTimestamp = latestActivity.getUpdatedAt();
                    if (eventLatestActivityTimestamp > lastSeenActivityTime) {
                        Models.feedModel().setLastSeenActivityTime(calendarId, latestActivity.getUpdatedAt());
                    }
                }
            }
            updateEmptyView();
        }
    }

    /**
     * Badgeの削除を行う(マージ済みカレンダー/単一カレンダーに対応)
     */
    private void loadCalendarIds() {
        // With an empty ID list, such as a merged calendar with no member calendars, no badge
        // request is made.
        if (getCalendarIds().size() != 0) {
            clearBadges();
        }
    }

    private void clearBadges() {
        // The callback ignores its result and always posts FEED_BADGE_CLEAR to the default
        // EventBus.
        Models.feedModel().clearBadges(getCalendarIds(), result -> {
            // Badge削除
            EventBus.getDefault().post(EBKey.FEED_BADGE_CLEAR);
        });
    }

    /**
     * Runs before any adapter exists and is called once per view, so the decoration is added only
     * once even though the adapter is rebuilt on each ad load.
     */
    private void setupFeedList() {
        mFeedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFeedList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With an interval of 8px, item 0 gets 8 above and 8 below, and later items 0
                // above and 8 below, so every gap between items is 8. A view with no adapter
                // position (-1) gets no top gap.
                int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                int topPadding = (pos == 0) ? mFeedItemInterval : 0;
                outRect.set(0, topPadding, 0, mFeedItemInterval);
            }
        });
        mNoFeedIcon.setTextColor(getThemeColor());
    }

    /**
     * A page asks for 100 instances. The next page is requested when the last visible position
     * plus 10 exceeds the item count: with 100 items, position 91 gives 101 and loads, position 90
     * gives 100 and does not.
     */
    private static final int FEED_LOAD_DATA_MAX = 100;
    private static final int FEED_LOAD_DATA_NEXT_LESS = 10;

    /**
     * IDLE allows a page load, BUSY blocks new loads and item updates, and RELOAD makes the
     * in-flight page callback discard its page and reload ads.
     */
    private static final int FEED_LOAD_STATE_IDLE = 0;
    private static final int FEED_LOAD_STATE_BUSY = 1;
    private static final int FEED_LOAD_STATE_RELOAD = 2;
    private int mFeedLoadState;
    /**
     * Set when a page comes back with fewer than 100 instances, and reset whenever a new adapter
     * is built.
     */
    private boolean mFeedLoadAll;
    private IFeedInstancesLoader mInstancesLoader;

    /**
     * Runs on every ad result, replacing the loader and adapter, so earlier items are dropped and
     * paging starts over against the new adapter.
     */
    private void setupFeedAdapter(List<Ad> ads) {
        mFeedLoadAll = false;

        mInstancesLoader = new FeedInstancesLoader(getCalendarId());

        mFeedAdapter = new FeedAdapter(getActivity(), mCalendar, getThemeColor(), ads);
        // Deleted or missing events do not open the detail screen. Opening one also sends an
        // EVENT_DETAIL tracking hit with the feed as referer.
        mFeedAdapter.setEventInstanceClickListener(ovenInstance -> {
            OvenEvent event = ovenInstance.getEvent();
            if (event != null && !event.isDeleted()) {
                startActivity(DetailEventActivity.buildIntent(getBaseActivity(), ovenInstance, isMergedCalendar()));

                new TrackingBuilder(TrackingPage.EVENT_DETAIL)
                        .put("referer", TrackingPage.FEED.getPageName())
                        .put("public_event", ovenInstance.getEvent().isPublicEvent())
                        .send();
            }
        });
        // When an item with a latest DELETE activity becomes visible, that activity is marked
        // read.
        mFeedAdapter.setFeedVisibleItemListener(ovenInstance -> {
            OvenEvent ovenEvent = ovenInstance.getEvent();
            if (ovenEvent != null) {
                OvenEventActivity ovenEventActivity = ovenEvent.getLatestActivity();
                if (ovenEventActivity != null) {
                    OvenEventActivityType type = ovenEventActivity.getType();
                    if (type == OvenEventActivityType.DELETE) {
                        OvenEventActivityUtils.getInstance().markAsRead(ovenEventActivity.getId());
                    }
                }
            }
        });
        // swapAdapter with true removes and recycles the old adapter's views instead of reusing
        // them.
        mFeedList.swapAdapter(mFeedAdapter, true);
        // 登録済みのリスナー削除
        mFeedList.clearOnScrollListeners();
        mFeedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Recorded before the mFeedLoadAll check, so the deepest position keeps updating
                // after every page has loaded.
                mLastCompleteViewPosition = Math.max(layoutManager.findLastCompletelyVisibleItemPosition(), mLastCompleteViewPosition);
                if (mFeedLoadAll) {
                    return;
                }
                int lastLoadedViewPosition = layoutManager.findLastVisibleItemPosition();
                if ((lastLoadedViewPosition + FEED_LOAD_DATA_NEXT_LESS) > mFeedAdapter.getItemCount()) {
                    loadMoreInstances();
                }
            }
        });
        // The first page is requested right away rather than waiting for a scroll.
        loadMoreInstances();
    }

    private void updateEmptyView() {
        // When empty, a merged calendar with no member calendars gets one message and every other
        // case gets the other.
        if (mFeedAdapter.getItemCount() > 0) {
            mNoFeed.setVisibility(View.GONE);
        } else {
            mNoFeed.setVisibility(View.VISIBLE);
            if (isMergedCalendar() && getCalendarIds().size() == 0) {
                mNoFeedText.setText(2131624444);
            } else {
                mNoFeedText.setText(2131624445);
            }
        }
    }

    /**
     * Holds the latest ad subscription, so starting a new loadAds disposes the previous one and at
     * most one ad load stays live.
     */
    Disposable adLoadDisposable;

    /**
     * The Disposable lambda swaps in the new subscription. The error lambda passes a
     * CancellationException through as an error, and for any other error sends AD_LOAD_FAILED
     * tracking and returns an empty ad list. The final lambda hides the spinner and rebuilds the
     * adapter with the list it gets.
     */
    private void loadAds() {
        AdRepository.getInstance().getAds(getContext(), getCalendarId())
                .a(RxUtils.applySchedulers())
                .a(bindToLifecycle())
                .a((Consumer<Disposable>) disposable -> {
                    if (adLoadDisposable != null) {
                        adLoadDisposable.dispose();
                    }
                    adLoadDisposable = disposable;

                    // The spinner shows only while the list has no adapter yet, so later reloads
                    // keep the old feed on screen.
                    if (binding.feedList.getAdapter() == null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                })
                .e(e -> {
                    if (e instanceof CancellationException) {
                        return Single.error(e);
                    }

                    // -99 is reported for failures that are not AdLoadFailedException and so carry
                    // no ad error code.
                    int errorCode = -99;
                    if (e instanceof AdLoadFailedException) {
                        errorCode = ((AdLoadFailedException) e).getErrorCode();
                    }
                    TrackingPage page = isMergedCalendar() ?
                            TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;
                    new TrackingBuilder(page, TrackingAction.AD_LOAD_FAILED)
                            .put("error_code", errorCode).send();
                    return Single.just(new ArrayList<>());
                })
                .d(ads -> {
                    mProgressBar.setVisibility(View.GONE);
                    setupFeedAdapter(ads);
                });
    }

    /**
     * Skips when everything is loaded or a load is in flight. Otherwise it marks BUSY and requests
     * up to 100 instances starting at the current item count.
     */
    private void loadMoreInstances() {
        if (mFeedLoadAll) {
            return;
        }
        if (mFeedLoadState != FEED_LOAD_STATE_IDLE) {
            return;
        }
        mFeedLoadState = FEED_LOAD_STATE_BUSY;
        long nowMillis = Models.timeModel().getNow().getMillis();
        mInstancesLoader.loadInstances(FEED_LOAD_DATA_MAX, mFeedAdapter.getItemCount(), nowMillis,
                instances -> {
                    // When mFeedList is null, as after the binder's unbind, the page is dropped
                    // without touching mFeedLoadState.
                    if (mFeedList == null) {
                        return;
                    }

                    if (mFeedLoadState == FEED_LOAD_STATE_RELOAD) {
                        // Adsデータの再読み込みを行う
                        mFeedLoadState = FEED_LOAD_STATE_IDLE;
                        FeedFragment.this.loadAds();
                    } else {
                        // A short page ends paging: 37 results set mFeedLoadAll. Exactly 100
                        // results lead to one more request, which ends it when it returns fewer.
                        if (instances.size() < FEED_LOAD_DATA_MAX) {
                            // 次のデータが無いことをセットする
                            mFeedLoadAll = true;
                        }
                        mFeedAdapter.appendInstances(instances);
                        // Back to IDLE only after appending, so the scroll listener and
                        // updateFeedInstance see the new item count.
                        mFeedLoadState = FEED_LOAD_STATE_IDLE;
                        updateEmptyView();
                    }
                });
    }

    @Override
    protected void setPresenters(List<ViewPresenter> list) {
        super.setPresenters(list);
        // Adds a tooltip for EVENT_DELETE that appears above its anchor, shifted vertically by a
        // dimension resource.
        TooltipPopupView.Builder builder = new TooltipPopupView.Builder(getActivity())
                .setAbove(true)
                .setOffset(0, getResources().getDimensionPixelSize(2131165526));
        list.add(new TooltipPopupViewPresenter(TooltipType.EVENT_DELETE, builder, this, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_AD_MENU:
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras give a null creative ID and menu ID -1. A -1 ID matches
                    // neither branch, so nothing happens.
                    String creativeId = data.getStringExtra("selected_ad_creative_id");
                    int menuId = data.getIntExtra("selected_ad_menu_id", -1);


                    // Hiding opens the reason dialog for the same creative, and its result returns
                    // here with REQUEST_CODE_AD_HIDE_REASON.
                    if (menuId == AdMenu.MENU_HIDE_THIS_AD.getId()) {
                        AdHideReasonSelectDialogFragment fragment = AdHideReasonSelectDialogFragment.newInstance(creativeId);
                        fragment.setTargetFragment(this, REQUEST_CODE_AD_HIDE_REASON);
                        fragment.show(getFragmentManager(), "ad_hide_reason");
                    } else if (menuId == AdMenu.MENU_AD_SHOW_REASON.getId()) {
                        startActivity(AboutAdsActivity.createIntent(getBaseActivity()));
                    }
                }
                break;
            case REQUEST_CODE_AD_HIDE_REASON:
                if (resultCode == Activity.RESULT_OK) {
                    int reason = data.getIntExtra("selected_ad_menu_id", -1);
                    String creativeId = data.getStringExtra("selected_ad_creative_id");

                    // The ad is banned only when a reason came back, but the thank-you dialog
                    // opens either way.
                    if (reason != -1) {
                        AdRepository.getInstance().banAd(creativeId)
                                .b(Schedulers.b())
                                .b();
                    }

                    AdThankYouDialogFragment fragment = AdThankYouDialogFragment.newInstance(creativeId);
                    fragment.setTargetFragment(this, REQUEST_CODE_AD_THANK_YOU);
                    fragment.show(getFragmentManager(), "ad_thank_you");
                }
                break;
            case REQUEST_CODE_AD_THANK_YOU:
                String creativeId = data.getStringExtra("selected_ad_creative_id");
                // After the thank-you dialog, the ad item is removed if the adapter still holds
                // it; -1 means it does not.
                int position = mFeedAdapter.findAdPosition(creativeId);
                if (position != -1) {
                    mFeedAdapter.removeItem(position);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mCalendar stays null for a merged calendar and is handed to FeedAdapter as null.
        if (!isMergedCalendar()) {
            mCalendar = getCalendarModel().findById(getCalendarId());
        }
        // Reset on each creation so the count reported in onDestroy covers only this fragment
        // instance.
        mLastCompleteViewPosition = RecyclerView.NO_POSITION;
    }

    public FragmentFeedBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427528, container, false);
        // ButterKnife.bind fills the view fields before anything below uses them, such as
        // mNoFeedIcon in setupFeedList.
        ButterKnife.bind(this, rootView);
        binding = FragmentFeedBinding.bind(rootView);
        ViewUtils.setupRootView(rootView);
        mFeedItemInterval = getResources().getDimensionPixelSize(2131165523);
        // Reset for each new view so a page that was in flight under the old view cannot leave
        // paging blocked.
        mFeedLoadState = FEED_LOAD_STATE_IDLE;

        loadCalendarIds();
        setupFeedList();
        // loadAds runs last; the adapter is built only when its result arrives.
        loadAds();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // activity_count is the deepest fully visible position plus one: position 14 reports 15,
        // and never recording one reports 0.
        TrackingPage page = isMergedCalendar() ?
                TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;
        new TrackingBuilder(page, TrackingAction.DISPLAY)
                .put("activity_count", mLastCompleteViewPosition + 1).send();
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter from the list while mFeedList is still set, before
        // super.onDestroyView runs.
        if (mFeedList != null) {
            mFeedList.setAdapter(null);
        }
        super.onDestroyView();
    }

    /**
     * Selecting an ad starts the dialog chain handled in onActivityResult.
     */
    public void onEvent(EBAdsCreativeSelect event) {
        AdMenuDialogFragment fragment = AdMenuDialogFragment.newInstance(event.getCreativeId());
        fragment.setTargetFragment(this, REQUEST_CODE_AD_MENU);
        fragment.show(getFragmentManager(), "ad_menu");
    }

    public void onEvent(EBCalendarTabSelected event) {
        // Reselecting the feed tab scrolls back to the top.
        if (event.getTabType() == SelectTabView.TabType.FEED) {
            mFeedList.smoothScrollToPosition(0);
        }
    }

    /**
     * Collects event UUIDs so each event in the batch is handled at most once and removed events
     * are not added back. Three activities for one undeleted event lead to one updateFeedInstance
     * call. A removed activity removes its item even when the event is no longer found.
     */
    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        List<String> eventUUIDs = new ArrayList<>();

        List<OvenEventActivity> eventActivities = event.getActivities();
        for (OvenEventActivity activity : eventActivities) {
            OvenEvent ovenEvent = Models.eventModel().findById(activity.getEventId());
            if (activity.isRemoved()) {
                removeFeedItem(activity.getCalendarId(), activity.getEventId());
                eventUUIDs.add(activity.getEventId());
            } else if (ovenEvent != null && ovenEvent.isDisplayable()) {
                if (ovenEvent.isDeleted()) {
                    removeFeedItem(activity.getCalendarId(), activity.getEventId());
                    eventUUIDs.add(activity.getEventId());
                }
            }

            if (!eventUUIDs.contains(activity.getEventId()) && ovenEvent != null) {
                updateFeedInstance(activity.getCalendarId(), activity.getEventId(), true);
                eventUUIDs.add(activity.getEventId());
            }
        }
    }

    /**
     * Activity create, delete and update all force an update, closing the item's tooltip first.
     */
    public void onEvent(EBEventActivityCreate event) {
        updateFeedInstance(event.getCalendarId(), event.getEventId(), true);
    }

    public void onEvent(EBEventActivityDelete event) {
        updateFeedInstance(event.getCalendarId(), event.getEventId(), true);
    }

    public void onEvent(EBEventActivityUpdate event) {
        updateFeedInstance(event.getCalendarId(), event.getEventId(), true);
    }

    /**
     * Event create and update refresh the item without closing its tooltip.
     */
    public void onEvent(EBEventCreate event) {
        updateFeedInstance(event.getCalendarId(), event.getEventId(), false);
    }

    public void onEvent(EBEventDelete event) {
        OvenEvent ovenEvent = Models.eventModel().findById(event.getEventId());
        // Only removes the item when the event is still found and displayable; otherwise the event
        // is ignored.
        if (ovenEvent != null && ovenEvent.isDisplayable()) {
            removeFeedItem(event.getCalendarId(), event.getEventId());
        }
    }

    public void onEvent(EBEventUpdate event) {
        updateFeedInstance(event.getCalendarId(), event.getEventId(), false);
    }

    public void onEvent(EBEventsUpdate event) {
        // Any events update clears the badges again for this feed's calendars.
        clearBadges();
    }

    @Override
    public void onEvent(EBKey event) {
        switch (event) {
            case MERGED_CALENDAR_UPDATED:
                // When idle, ads reload at once. While a page is loading, RELOAD defers the reload
                // to that page's callback. Other keys are ignored.
                if (mFeedLoadState == FEED_LOAD_STATE_IDLE) {
                    loadAds();
                } else {
                    mFeedLoadState = FEED_LOAD_STATE_RELOAD;

                }
                break;
        }
    }

    public void onEvent(EBShowCalendarDetailDialog event) {
        CalendarDetailDialogFragment fragment =
                CalendarDetailDialogFragment.newInstance(event.getCalendarId());
        showDialogFragment(fragment, "calendar_detail");
    }

    public void onEvent(EBUsersUpdate event) {
        // A users update for this feed's calendar reloads ads, which rebuilds the adapter and
        // restarts paging.
        if (event.getCalendarId() == getCalendarId()) {
            loadAds();
        }
    }
}
