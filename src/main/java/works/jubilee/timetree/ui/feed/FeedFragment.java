/*
 * Shows the activity feed for one calendar, or for the merged calendar, as a paged list that mixes
 * event instances, ads, picture-suggestion cards and a header message for today. loadFeed starts
 * two requests: the first page of ads, with a timeout, and today's item. When the ad request
 * succeeds or fails, setupAdapter builds a new adapter and loader and asks for the first page of
 * instances. Each instance page goes through picture matching, is sorted newest first, is appended
 * to the adapter, and ends in finishLoading, which refreshes the new-feeds button and the
 * sync-failure banner. Scrolling near the end fetches more ads and then the next page. EventBus
 * events patch single items while feedLoadState is IDLE; otherwise they are dropped, deferred as a
 * RELOAD, or queued in upcomingEventIds.
 */
package works.jubilee.timetree.ui.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.annimon.stream.Optional;

import dagger.android.support.AndroidSupportInjection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import kotlin.Unit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.constant.AdMenu;
import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.constant.OvenEventActivityType;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBAdsCreativeSelect;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBCreateEventActivityError;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityDelete;
import works.jubilee.timetree.constant.eventbus.EBEventActivityUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBFeedItemImageSelect;
import works.jubilee.timetree.constant.eventbus.EBFeedPicSuggestAccept;
import works.jubilee.timetree.constant.eventbus.EBFeedPicSuggestPreview;
import works.jubilee.timetree.constant.eventbus.EBFeedPicSuggestRefuse;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.throwable.AdLoadFailedException;
import works.jubilee.timetree.databinding.FragmentFeedBinding;
import works.jubilee.timetree.db.FeedInstancesLoader;
import works.jubilee.timetree.db.IFeedInstancesLoader;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.application.alarm.TodayAlarm;
import works.jubilee.timetree.domain.CreateEventActivity;
import works.jubilee.timetree.domain.DisposableObserverSingleAdapter;
import works.jubilee.timetree.domain.SuggestPicture;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.TodayItem;
import works.jubilee.timetree.repository.LocalImage;
import works.jubilee.timetree.repository.ad.Ad;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import works.jubilee.timetree.repository.eventpicsuggest.EventPicSuggestRepository;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;
import works.jubilee.timetree.repository.todayalarm.TodayAlarmRepository;
import works.jubilee.timetree.repository.todayitem.TodayItemRepository;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.common.SelectTabView;
import works.jubilee.timetree.ui.common.TooltipPopupView;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.ui.eventdetail.PicSuggestPermissionRequestFragment;
import works.jubilee.timetree.ui.globalsetting.AboutAdsActivity;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectActivity;
import works.jubilee.timetree.util.AnimationListenerAdapter;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenEventActivityUtils;
import works.jubilee.timetree.util.PermissionRequestAction;
import works.jubilee.timetree.util.PermissionRequestResult;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.SystemUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;
import works.jubilee.timetree.util.ViewUtils;

public class FeedFragment extends BaseCalendarFragment {
    /**
     * Applies to both the first-page and the next-page ad requests. When it fires, the feed is
     * still built without those ads, and loadAdsAtOffset retries the same page with no timeout and
     * appends the ads when they arrive.
     */
    private static final int TIMEOUT_AD_FETCH_MILLIS = 4 * 1000; // ミリ秒
    /**
     * Page size shared by every ad request and by each instance page that feedInstancesLoader
     * fetches.
     */
    private static final int FEED_LOAD_DATA_COUNT = 10;
    /**
     * Works out to 8. onScrolled calls loadMoreFeed once the last visible position is greater than
     * itemCount - 8; for example, with 30 items that happens once position 23 becomes visible.
     */
    private static final int FEED_LOAD_DATA_LEAST_COUNT = FEED_LOAD_DATA_COUNT - 2;
    /**
     * The three ad request codes form a chain: the ad menu dialog can open the hide-reason dialog,
     * and that one opens the thank-you dialog. Each returns through onActivityResult.
     */
    private static final int REQUEST_CODE_AD_MENU = 0x1;
    private static final int REQUEST_CODE_AD_HIDE_REASON = 0x2;
    private static final int REQUEST_CODE_AD_THANK_YOU = 0x3;
    /**
     * Both image request codes share one branch in onActivityResult. The picture-suggestion code
     * also records the post and removes the suggestion card.
     */
    private static final int REQUEST_CODE_MULTIPLE_IMAGES_PICK = 101;
    private static final int REQUEST_CODE_PIC_SUGGEST_POST = 102;
    private static final int REQUEST_CODE_PERMISSION = 103;

    /**
     * IDLE lets page loads and single-item updates run. BUSY is set while an instance page is
     * loading. RELOAD records that a merged-calendar update arrived during BUSY, so
     * onFeedItemsLoaded drops that page and calls loadFeed.
     */
    private static final int FEED_LOAD_STATE_IDLE = 0;
    private static final int FEED_LOAD_STATE_BUSY = 1;
    private static final int FEED_LOAD_STATE_RELOAD = 2;

    /**
     * Keeps the calendar id in the fragment arguments through the base-class helper, so the
     * instance can be rebuilt with the no-argument constructor.
     */
    public static FeedFragment newInstance(long calendarId) {
        FeedFragment instance = new FeedFragment();
        BaseCalendarFragment.setCalendarIdExtra(instance, calendarId);
        return instance;
    }

    @Inject
    TodayItemRepository todayItemRepository;
    @Inject
    MemorialdayRepository memorialdayRepository;
    @Inject
    TodayAlarmRepository todayAlarmRepository;
    @Inject
    EventActivityRepository eventActivityRepository;
    @Inject
    AdRepository adRepository;
    @Inject
    DeviceManager deviceManager;
    @Inject
    EventPicSuggestRepository eventPicSuggestRepository;

    @Inject
    CreateEventActivity createEventActivity;
    @Inject
    SuggestPicture suggestPicture;

    /**
     * Created in onCreateView, then disposed and nulled in onDestroyView. Most subscriptions join
     * it through doOnSubscribe, so they stop with the view.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Holds only the current first-page or next-page ad request. Starting a new one disposes the
     * previous one, so a stale result cannot reach setupAdapter or addAds.
     */
    private Disposable adLoadDisposable;

    /**
     * Stays null for the merged calendar, because onCreate loads it only for a single calendar.
     */
    private OvenCalendar calendar;

    private IFeedInstancesLoader feedInstancesLoader;
    private FeedAdapter feedAdapter;

    private TodayItem todayItem;
    /**
     * todayItemInstances, todayMessage and todayItemUTCMillis are filled by updateTodayMessage and
     * handed to the FeedAdapter constructor in setupAdapter.
     */
    private List<OvenInstance> todayItemInstances;
    private String todayMessage;
    private long todayItemUTCMillis;

    /**
     * The feed item whose edit text last gained focus. onEditTextFocusChanged compares against it
     * to tell when focus moves to a different item while the keyboard is already open.
     */
    private FeedItem focusFeedItem = null;

    /**
     * Adapter position of the first loaded item that has a sync-failed activity, or -1 when there
     * is none. It decides whether failureInfo is visible and where a tap on it scrolls.
     */
    private int itemHasOfflineActivityPosition = -1;

    /**
     * The instance that picked images are attached to. It is set before the picker opens and read
     * again in onActivityResult and onAttachmentCreated, so it must outlive the activity round
     * trip.
     */
    private OvenInstance imageSelectInstance = null;

    /**
     * Pixel gap between items. It is also the reset value and threshold for the pull-to-top reload
     * check in onScrolled.
     */
    private int feedItemInterval;

    private int feedLoadState;

    /**
     * True while a first-page or next-page ad request is in flight. It keeps onScrolled from
     * starting another loadMoreFeed.
     */
    private boolean isLoadingAd;

    /**
     * Set true whenever a first-page ad load starts. It turns false when the loader returns an
     * empty page, which stops further paging until the next loadFeed.
     */
    private boolean isLoadingAllItems;

    /**
     * Furthest completely visible position reached. onDestroy logs it plus one, so the starting
     * NO_POSITION (-1) is logged as 0.
     */
    private int lastCompleteViewPosition;
    /**
     * Top of the first child as seen on the previous onScrolled call. It is reset to
     * feedItemInterval after a reload.
     */
    private int scrolledSavedOffset;

    private boolean isForeground;

    private boolean isFeedTabSelected;

    private boolean isNewFeedsCountButtonHiding;

    /**
     * Ids of events that changed while they were not in the loaded list and the user was scrolled
     * away from the top. A non-empty set triggers a reload on return to the top and shifts the
     * loader offset for later pages.
     */
    private HashSet<String> upcomingEventIds;

    public FragmentFeedBinding binding;

    @Override
    protected void createViewPresenterDispatcher(List<ViewPresenter> viewPresenters) {
        super.createViewPresenterDispatcher(viewPresenters);
        // The delete tooltip is drawn above its anchor with a dimension-based vertical offset. The
        // offline-item tooltip is drawn below its anchor.
        TooltipPopupView.Builder eventDeleteTooltipBuilder = new TooltipPopupView.Builder(getActivity())
                .setAbove(true)
                .setOffset(0, getResources().getDimensionPixelSize(R.dimen.tooltip_popup_offset_feed_delete));
        TooltipPopupView.Builder offlineItemTooltipBuilder = new TooltipPopupView.Builder(getActivity())
                .setAbove(false);
        viewPresenters.add(new TooltipPopupViewPresenter(TooltipType.EVENT_DELETE, eventDeleteTooltipBuilder, this, false));
        viewPresenters.add(new TooltipPopupViewPresenter(TooltipType.HAS_OFFLINE_ITEM, offlineItemTooltipBuilder, this, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSupportInjection.inject(this);
        if (!isMergedCalendar()) {
            // For the merged calendar this is skipped, because there is no single calendar to
            // load.
            calendar = getCalendarModel().load(getCalendarId());
        }
        // Starting at NO_POSITION makes the first Math.max in onScrolled take the real position.
        lastCompleteViewPosition = RecyclerView.NO_POSITION;
        upcomingEventIds = new HashSet<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);
        binding = FragmentFeedBinding.bind(view);
        compositeDisposable = new CompositeDisposable();

        // The rationale dialog appears only when the system allows a rationale and the AppManager
        // flag is not yet set. The flag is set before the dialog is shown, so later view creations
        // skip it while the flag stays set.
        final PermissionRequestAction.ReadStorage readStorage = PermissionRequestAction.ReadStorage.INSTANCE;
        if (readStorage.canShowRequestPermissionRationale(requireActivity()) &&
                !AppManager.getInstance().isPicSuggestPermissionRequestedInFeed()) {
            AppManager.getInstance().setPicSuggestPermissionRequestedInFeed();
            final PicSuggestPermissionRequestFragment fragment = PicSuggestPermissionRequestFragment.newInstance();
            fragment.setTargetFragment(this, REQUEST_CODE_PERMISSION);
            showDialogFragment(fragment, PicSuggestPermissionRequestFragment.class.getSimpleName());
        }

        ViewUtils.setSystemUIHeightForFeed(binding.getRoot());
        ViewUtils.setSystemUIHeightForBottomNavigation(binding.getRoot());

        // All load and scroll state is reset here, because onCreateView runs again for each new
        // view, even when the fragment instance is reused.
        feedItemInterval = getResources().getDimensionPixelSize(R.dimen.feed_item_interval);
        feedLoadState = FEED_LOAD_STATE_IDLE;
        scrolledSavedOffset = feedItemInterval;
        isNewFeedsCountButtonHiding = false;
        isFeedTabSelected = true;

        // The list and its listeners must exist before loadFeed, because its callbacks check the
        // adapter and attach scroll listeners to binding.feedList.
        setupFeedList();
        loadFeed();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // On resume the feed reloads only when the repository reports that this calendar's ads are
        // expired; otherwise the current list is kept.
        if (adRepository.isAdExpired(getCalendarId())) {
            loadFeed();
        }
        scheduleNewFeedsHide();
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs how far the user got, as the furthest fully visible position plus one.
        new TrackingBuilder(getTrackingPage(), TrackingAction.DISPLAY)
                .addParam("activity_count", lastCompleteViewPosition + 1)
                .log();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter first lets the RecyclerView recycle its views and stop observing
        // the adapter before the view hierarchy goes away.
        binding.feedList.setAdapter(null);

        super.onDestroyView();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        // Disposing the ad request stops its doOnSuccess and doOnError callbacks, which touch
        // binding, from running after the view is gone.
        if (adLoadDisposable != null) {
            adLoadDisposable.dispose();
            adLoadDisposable = null;
        }
        suggestPicture.dispose();
    }

    private void hideKeyboard() {
        // キーボードが開かれていないかチェック
        if (!binding.feedList.isKeyboardVisible()) {
            return;
        }

        // フォーカス中のViewを取得
        View focusedView = binding.feedList.findFocus();
        if (focusedView == null) {
            return;
        }

        focusedView.clearFocus();
        SystemUtils.hideKeyboard(getContext(), binding.feedList.getWindowToken());
    }

    private boolean isFeedVisible() {
        // The feed counts as visible only when its tab is selected and the fragment is between
        // onResume and onPause.
        return isFeedTabSelected && isForeground;
    }

    private void updateFeedBadgeIfCalendarsExist() {
        // Skips the badge update when there are no calendar ids to update.
        if (getCalendarIds().size() == 0) {
            return;
        }

        updateFeedBadge();
    }

    /**
     * The result flag is ignored; the badge-clear key is posted whenever updateFeedBadgeSince
     * calls back.
     */
    private static void postFeedBadgeClear(Boolean result) {
        EventBus.getDefault().post(EBKey.FEED_BADGE_CLEAR);
    }

    private void updateFeedBadge() {
        Models.eventActivities().updateFeedBadgeSince(
                getCalendarIds(),
                FeedFragment::postFeedBadgeClear
        );
    }

    private long countNewFeeds() {
        // Queried from the local model on each call; showNewFeedsButton and
        // updateNewFeedsIndicator each run their own query.
        return Models.eventActivities().countNewFeed(getCalendarIds());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupFeedList() {
        binding.feedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first item gets the gap above and below it, and every other item gets it only below,
        // so each pair of items is separated by one gap. For example, with 8 px the item at
        // position 0 gets top 8 and bottom 8, and the item at position 1 gets top 0 and bottom 8.
        binding.feedList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int position = layoutParams.getViewAdapterPosition();
                outRect.set(0, position == 0 ? feedItemInterval : 0, 0, feedItemInterval);
            }
        });

        binding.newFeedsCountButton.getBackground().setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);
        binding.newFeedsCountButton.setOnClickListener(this::onNewFeedsCountClicked);
        binding.swipeRefresh.setColorSchemeColors(getBaseColor());
        // Pull-to-refresh reruns the full load: first-page ads, today's item, and then the first
        // instance page.
        binding.swipeRefresh.setOnRefreshListener(this::loadFeed);
        binding.feedList.setOnKeyboardStateListener(new DetectableKeyboardEventRecyclerView.onKeyboardStateListener() {
            @Override
            public void onLayoutChange(int w, boolean isHiding, boolean isShowing) {
                // Scrolling on show or hide is posted to the next message-loop turn, so it
                // measures the layout after the keyboard change is applied. A layout change with
                // neither show nor hide clears the current focus.
                if (isShowing) {
                    new Handler().post(this::scrollOnShow);
                } else if (isHiding) {
                    new Handler().post(this::scrollOnHide);
                } else {
                    // フォーカス中のViewを取得
                    final View focusedView = binding.feedList.findFocus();
                    if (focusedView != null) {
                        // フォーカスを無効にする
                        focusedView.clearFocus();
                    }
                }
            }

            @Override
            public void onMeasureChange(int h, boolean isFocusChanged, boolean isSoftKeyboardShow) {
                // Resets the bottom-navigation inset while focus is changing, and otherwise
                // reapplies it.
                if (isFocusChanged) {
                    ViewUtils.resetSystemUIHeightForBottomNavigation(binding.getRoot());
                } else {
                    ViewUtils.setSystemUIHeightForBottomNavigation(binding.getRoot());
                }
            }

            private void scrollOnShow() {
                scrollFocusedAboveKeyboard();
            }

            private void scrollOnHide() {
                scrollFocusedAboveKeyboard();
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
                // While the keyboard is open, a fling with any vertical travel hides it. An
                // exception while reading the events also hides the keyboard, and the exception is
                // logged.
                if (binding.feedList.isKeyboardVisible()) {
                    try {
                        // スワイプがあればキーボードを隠す
                        float moveY = (Math.abs(downEvent.getY() - moveEvent.getY()));
                        if (moveY != 0) {
                            hideKeyboard();
                        }
                    } catch (Exception e) {
                        hideKeyboard();
                        Logger.d(e);
                    }
                }
                // Returns the default result, so the fling is not reported as handled and the
                // RecyclerView still scrolls normally.
                return super.onFling(downEvent, moveEvent, velocityX, velocityY);
            }
        });
        binding.feedList.setOnTouchListener((view, event) -> dispatchGestureTouch(gestureDetector, view, event));
    }

    private void onNewFeedsCountClicked(View view) {
        // Passing loadTodayFeed as true makes the button hide animation end with a full loadFeed,
        // and the list also scrolls to the top.
        hideNewFeedsButton(true, true);
        binding.feedList.smoothScrollToPosition(0);
    }

    private static boolean dispatchGestureTouch(GestureDetector detector, View view, MotionEvent event) {
        // The view argument is ignored; only the detector's result decides whether the touch
        // counts as consumed.
        return detector.onTouchEvent(event);
    }

    private void scrollFocusedAboveKeyboard() {
        // キーボードが開かれていないかチェック
        if (!binding.feedList.isKeyboardVisible()) {
            return;
        }

        // フォーカス中のViewを取得
        binding.feedList.computeScroll();
        final View focusedView = binding.feedList.findFocus();
        if (focusedView == null) {
            return;
        }

        // フォーカス中のViewをスクロールして表示
        int y = ScreenUtils.getOnScreenY(focusedView);
        int focusTop = y + focusedView.getHeight();
        int feedFooterHeight = getResources().getDimensionPixelSize(R.dimen.feed_footer_height);
        int screenHeight = ScreenUtils.getSystemHeight(getContext()) - binding.feedList.getKeyboardHeight();
        int smoothScrollBy = focusTop + feedFooterHeight - screenHeight;
        binding.feedList.smoothScrollBy(focusedView.getScrollX(), smoothScrollBy);
    }

    /**
     * Runs after each instance page and after each single-item change. It stops the refresh
     * spinner, removes the placeholder, updates the new-feeds button and reloads the sync-failure
     * banner.
     */
    private void finishLoading() {
        binding.swipeRefresh.setRefreshing(false);
        hidePlaceholder();
        updateNewFeedsIndicator();
        loadOfflineActivities();
    }

    private TrackingPage getTrackingPage() {
        return isMergedCalendar() ? TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;
    }

    private void loadFeed() {
        // The ad request is not added to compositeDisposable; onAdLoadStarted tracks it in
        // adLoadDisposable. doOnEvent sits upstream of doOnError and doOnSuccess, so
        // updateTodayMessage finishes before setupAdapter reads todayMessage, on both success and
        // failure.
        adRepository.load(getContext(), getCalendarId(), 0, FEED_LOAD_DATA_COUNT)
                .timeout(TIMEOUT_AD_FETCH_MILLIS, TimeUnit.MILLISECONDS)
                .doOnEvent(this::onAdLoadEvent)
                .compose(RxUtils.applySingleSchedulers())
                .doOnSubscribe(this::onAdLoadStarted)
                .doOnError(this::onAdLoadError)
                .doOnSuccess(this::onAdLoadSuccess)
                .subscribe();

        // The filter drops an empty Optional, so onTodayItemLoaded only ever receives a present
        // value and can call get().
        todayItemRepository.loadOptional()
                .compose(RxUtils.applySingleSchedulers())
                .filter(Optional::isPresent)
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(this::onTodayItemLoaded);
    }

    private void onAdLoadEvent(List<Ad> ads, Throwable error) throws Exception {
        updateTodayMessage();
    }

    private void onAdLoadStarted(Disposable disposable) throws Exception {
        // isLoadingAllItems is reset here so that a fresh load can page again, even after an
        // earlier load reached the end of the data.
        isLoadingAd = true;
        isLoadingAllItems = true;
        if (adLoadDisposable != null) {
            adLoadDisposable.dispose();
        }
        adLoadDisposable = disposable;

        // The shimmer placeholder appears only while no adapter is attached, which means the first
        // load of a view. Reloads keep showing the existing list.
        if (binding.feedList.getAdapter() == null) {
            showPlaceholder();
        }

        new TrackingBuilder(getTrackingPage(), TrackingAction.AD_LOAD_STARTED).log();
    }

    private void onAdLoadError(Throwable error) throws Exception {
        isLoadingAd = false;
        // On a timeout, the feed is built now with no ads and the page is fetched again in the
        // background. Any other error is logged with its code and gets no retry. In both cases
        // setupAdapter receives an empty list.
        boolean isTimeout = error instanceof TimeoutException;
        if (!isTimeout) {
            trackAdLoadFailed(error);
        }
        if (isTimeout) {
            loadAdsAtOffset(0);
        }
        setupAdapter(new ArrayList<>());
    }

    private void onAdLoadSuccess(List<Ad> feedAds) throws Exception {
        isLoadingAd = false;
        setupAdapter(feedAds);

        new TrackingBuilder(getTrackingPage(), TrackingAction.AD_LOAD_SUCCESS).log();
    }

    private void onTodayItemLoaded(Optional<TodayItem> todayItemOptional) throws Exception {
        // The value is kept for adapters built later and is pushed at once into an existing
        // adapter.
        todayItem = todayItemOptional.get();
        if (feedAdapter != null) {
            feedAdapter.setTodayItem(todayItem);
        }
    }

    private void showPlaceholder() {
        binding.placeholder.rootContainer.setVisibility(View.VISIBLE);
    }

    private void hidePlaceholder() {
        // Hides the shimmer container and stops each shimmer animation.
        binding.placeholder.rootContainer.setVisibility(View.GONE);
        binding.placeholder.shimmer1.stopShimmerAnimation();
        binding.placeholder.shimmer2.stopShimmerAnimation();
        binding.placeholder.shimmer3.stopShimmerAnimation();
    }

    private void loadAdsAtOffset(int offset) {
        // Used as a retry after a timeout, so it has no timeout of its own. Success appends the
        // ads with a notify, and failure is only logged.
        adRepository.load(getContext(), getCalendarId(), offset, FEED_LOAD_DATA_COUNT)
                .compose(RxUtils.applySingleSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(this::appendAds, this::trackAdLoadFailed);
    }

    private void appendAds(List<Ad> feedAds) throws Exception {
        feedAdapter.addAdsWithNotify(feedAds);

        new TrackingBuilder(getTrackingPage(), TrackingAction.AD_LOAD_SUCCESS).log();
    }

    private void trackAdLoadFailed(Throwable error) {
        // Maps errors to a logged code: the exception's own code for AdLoadFailedException, -4 for
        // a timeout, and -99 for anything else.
        int errorCode = -99; // unknown error
        if (error instanceof AdLoadFailedException) {
            errorCode = ((AdLoadFailedException) error).getErrorCode();
        } else if (error instanceof TimeoutException) {
            errorCode = -4; // Timeout
        }

        new TrackingBuilder(getTrackingPage(), TrackingAction.AD_LOAD_FAILED)
                .addParam("error_code", errorCode)
                .log();
    }

    private void updateTodayMessage() {
        // Today starts at 06:00 local time. withZoneRetainFields keeps the local wall-clock fields
        // but reads them as UTC, so baseTime is 06:00 of the local date and currentTimeInUTC is
        // the local clock, both on the UTC timeline. For example, local 03:00 on day D is before D
        // 06:00, so todayItemUTCMillis becomes D-1 06:00, and the window runs from D-1 00:00 to
        // D-1 23:59:59.999 UTC.
        long currentUTCMillis = System.currentTimeMillis();
        DateTimeZone calendarTimeZone = DateTimeZone.getDefault();
        DateTime baseTime = new DateTime(currentUTCMillis, calendarTimeZone)
                .withZoneRetainFields(DateTimeZone.UTC)
                .withTime(6, 0, 0, 0);
        DateTime currentTimeInUTC = new DateTime(currentUTCMillis).withZoneRetainFields(DateTimeZone.UTC);
        if (currentTimeInUTC.isBefore(baseTime)) {
            todayItemUTCMillis = baseTime.minusDays(1).getMillis();
        } else {
            todayItemUTCMillis = baseTime.getMillis();
        }
        long startTimeUtc = new DateTime(todayItemUTCMillis, DateTimeZone.UTC)
                .withTimeAtStartOfDay()
                .getMillis();
        // Subtracting one makes the end the last millisecond of the day rather than the start of
        // the next day.
        long endTimeUtc = (startTimeUtc + TimeUnit.DAYS.toMillis(1)) - 1;

        // The merged calendar queries merged instances; a single calendar queries only its own id.
        if (isMergedCalendar()) {
            todayItemInstances = Models.mergedInstances().loadByTerm(startTimeUtc, endTimeUtc, true, true, false, false);
        } else {
            todayItemInstances = Models.ovenInstances().loadByTerm(new long[] { getCalendarId() }, startTimeUtc, endTimeUtc, true, true, false, false);
        }
        String memorialDayName = memorialdayRepository.getNames(getContext(), startTimeUtc, false, getString(R.string.common_item_more));
        StringBuilder todayMessageBuilder = new StringBuilder();
        // Four messages are possible: no events and no memorial day; a memorial day only; an event
        // count with an optional random alarm text; or a memorial day with the event count.
        if (todayItemInstances.isEmpty()) {
            if (TextUtils.isEmpty(memorialDayName)) {
                todayMessageBuilder.append(getString(R.string.calendar_feed_empty_message_when_no_event));
            } else {
                todayMessageBuilder.append(getString(R.string.calendar_today_memorialday, memorialDayName));
            }
        } else {
            if (TextUtils.isEmpty(memorialDayName)) {
                todayMessageBuilder.append(getString(R.string.calendar_today_events, String.valueOf(todayItemInstances.size())));

                // blockingGet waits for the repository on the calling thread. An empty result
                // becomes null, and in that case only the count text is used.
                TodayAlarm todayAlarm = todayAlarmRepository
                        .loadRandomByCount(todayItemInstances.size())
                        .blockingGet()
                        .orElse(null);
                if (todayAlarm != null) {
                    todayMessageBuilder.append(todayAlarm.getMessage());
                }
            } else {
                todayMessageBuilder.append(getString(R.string.calendar_feed_day_memorials, memorialDayName, String.valueOf(todayItemInstances.size())));
            }
        }
        todayMessage = todayMessageBuilder.toString();
    }

    private void setupAdapter(List<Ad> feedAds) {
        // Each call builds a new loader and adapter. The adapter is not attached here;
        // onFeedItemsLoaded attaches it with swapAdapter when the first page arrives, so the old
        // list stays on screen until then.
        feedInstancesLoader = new FeedInstancesLoader(getCalendarId());
        feedAdapter = new FeedAdapter(getActivity(), calendar, getBaseColor(), feedAds, todayItemUTCMillis, todayItemInstances, todayMessage);
        feedAdapter.setOnEventSelectedListener(this::openEventDetail);
        feedAdapter.setOnEditTextFocusChangeListener(this::onEditTextFocusChanged);
        feedAdapter.setOnEditTextNewLineListener(this::scheduleScrollAboveKeyboard);
        feedAdapter.setFeedVisibleItemListener(FeedFragment::cacheDeletedEventActivity);
        // Clearing first keeps exactly one scroll listener, which is bound to the current adapter
        // through feedAdapter.
        binding.feedList.clearOnScrollListeners();
        binding.feedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A fling that is settling stops as soon as the list reaches either end.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 前のアイテム(先頭)と次のアイテム(末尾）がいないのならば、スクロール停止する
                    if (!recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(1)) {
                        recyclerView.stopScroll();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Math.max keeps the furthest fully visible position seen, so scrolling back up
                // does not lower it.
                lastCompleteViewPosition = Math.max(layoutManager.findLastCompletelyVisibleItemPosition(), lastCompleteViewPosition);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // More is loaded only when no ad request is running, no page is loading, and the
                // end has not been reached.
                if (!isLoadingAd && feedLoadState == FEED_LOAD_STATE_IDLE && isLoadingAllItems) {
                    if (lastVisibleItem > feedAdapter.getItemCount() - FEED_LOAD_DATA_LEAST_COUNT) {
                        loadMoreFeed();
                    }
                }

                // Any vertical scroll hides the new-feeds button, with animation and without a
                // reload.
                if (dy != 0) {
                    hideNewFeedsButton(true, false);
                }

                // リストの先頭 または 末尾の場合、スクロールを止める
                if (!recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(1)) {
                    recyclerView.stopScroll();
                }

                // 先頭の子Viewの位置を取得
                View firstVisibleView = binding.feedList.getChildAt(0);
                int currentOffset = firstVisibleView == null ? 0 : firstVisibleView.getTop();

                // 先頭、かつ、まだ表示されていない以前のイベント更新が存在する場合は、リストデータを再読み込みする
                if (!upcomingEventIds.isEmpty() && !recyclerView.canScrollVertically(-1)) {
                    if (scrolledSavedOffset < feedItemInterval / 2) {
                        loadFeed();
                        scrolledSavedOffset = feedItemInterval;
                        return;
                    }
                }

                // 次回与えるべきスクロール値を保存
                scrolledSavedOffset = currentOffset;
            }
        });
        // The today item may have loaded before this adapter existed, so it is copied in here.
        feedAdapter.setTodayItem(todayItem);

        binding.failureInfo.setOnClickListener(this::scrollToOfflineActivity);

        // Requests the first instance page; its arrival attaches the adapter.
        loadFeedItems(0);
    }

    private void openEventDetail(OvenInstance ovenInstance, TrackingPage detailTrackingPage, OpenEventOption openEventOption) {
        OvenEvent ovenEvent = ovenInstance.getOvenEvent();
        // Events that are missing or deleted do not open the detail screen.
        if (ovenEvent == null) {
            return;
        }

        if (ovenEvent.isDeleted()) {
            return;
        }

        startActivity(DetailEventActivity.newIntent(
            getBaseActivity(),
            detailTrackingPage,
            ovenInstance,
            openEventOption,
            isMergedCalendar()
        ));
    }

    private void onEditTextFocusChanged(View view, boolean hasFocus, FeedOvenInstanceItem feedItem, FeedItemView itemView) {
        if (hasFocus) {
            // A scroll is needed only when focus jumps to a different item while the keyboard is
            // already up. When the keyboard opens, the keyboard listener does the scrolling.
            if (binding.feedList.isKeyboardVisible() && !focusFeedItem.equals(feedItem)) {
                scrollFocusedAboveKeyboard();
            }
            focusFeedItem = feedItem;
        }

        // The adapter updates the item's menu view whether focus was gained or lost.
        feedAdapter.updateMenuViewByFocus(hasFocus, feedItem, itemView);
    }
    private void scheduleScrollAboveKeyboard(boolean isSoftKeyboardShow, boolean isFocusChanged) {
        // The 10 ms delay lets the new line lay out before the focused view's position is
        // measured.
        new Handler().postDelayed(() -> {
            scrollFocusedAboveKeyboard();
        }, 10);
    }

    /**
     * Called by the adapter for visible items. When an event's latest activity is a DELETE, its id
     * is recorded in the shared OvenEventActivityUtils instance.
     */
    private static void cacheDeletedEventActivity(OvenInstance ovenInstance) {
        OvenEvent ovenEvent = ovenInstance.getOvenEvent();
        if (ovenEvent == null) {
            return;
        }
        OvenEventActivity ovenEventActivity = ovenEvent.getLatestEventActivity();
        if (ovenEventActivity == null) {
            return;
        }
        if (ovenEventActivity.getType() == OvenEventActivityType.DELETE) {
            OvenEventActivityUtils.getInstance().addId(ovenEventActivity.getId());
        }
    }

    private void scrollToOfflineActivity(View view) {
        // Tapping the failure banner scrolls only when a position was found by
        // onOfflineActivitiesLoaded.
        if (itemHasOfflineActivityPosition != -1) {
            binding.feedList.smoothScrollToPosition(itemHasOfflineActivityPosition);
        }
    }

    private void loadMoreFeed() {
        // The ad offset is the adapter's item count minus one. This request has the same timeout
        // and replaces adLoadDisposable just like the first page.
        adRepository.load(getContext(), getCalendarId(), feedAdapter.getItemCount() - 1, FEED_LOAD_DATA_COUNT)
                .timeout(TIMEOUT_AD_FETCH_MILLIS, TimeUnit.MILLISECONDS)
                .compose(RxUtils.applySingleSchedulers())
                .doOnSubscribe(this::onMoreAdsLoadStarted)
                .doOnError(this::onMoreAdsError)
                .doOnSuccess(this::onMoreAdsLoaded)
                .subscribe();
    }

    /**
     * Unlike onAdLoadStarted, this keeps isLoadingAllItems and the placeholder as they are, and
     * only shows the footer spinner.
     */
    private void onMoreAdsLoadStarted(Disposable disposable) throws Exception {
        isLoadingAd = true;
        if (adLoadDisposable != null) {
            adLoadDisposable.dispose();
        }
        adLoadDisposable = disposable;

        feedAdapter.updateFooterVisibility(true);
    }

    private void onMoreAdsError(Throwable error) throws Exception {
        isLoadingAd = false;
        // A timeout retries the ad page in the background at the same offset. In either case the
        // footer is hidden and the next instance page still loads.
        boolean isTimeout = error instanceof TimeoutException;
        if (!isTimeout) {
            trackAdLoadFailed(error);
        }
        if (isTimeout) {
            loadAdsAtOffset(feedAdapter.getItemCount() - 1);
        }
        feedAdapter.updateFooterVisibility(false);

        // The next page starts after the instances already in the adapter; loadFeedItems adds the
        // queued-id count to that offset.
        loadFeedItems(feedAdapter.getOvenInstanceCount());
    }

    private void onMoreAdsLoaded(List<Ad> feedAds) throws Exception {
        isLoadingAd = false;
        // addAds is used here, not addAdsWithNotify, because addFeedItemsAfter will update the
        // list once the instance page arrives.
        feedAdapter.addAds(feedAds);
        feedAdapter.updateFooterVisibility(false);

        loadFeedItems(feedAdapter.getOvenInstanceCount());
    }

    private void loadFeedItems(int eventActivityFromIndex) {
        // Loading is skipped once the end has been reached or while another page or a reload is
        // pending.
        if (!isLoadingAllItems) {
            return;
        }

        if (feedLoadState != FEED_LOAD_STATE_IDLE) {
            return;
        }

        feedLoadState = FEED_LOAD_STATE_BUSY;
        // The first page starts at 0. Later pages are moved forward by the number of queued
        // upcoming ids; for example, 20 loaded instances and 2 queued ids start the query at 22.
        int from = eventActivityFromIndex == 0 ? 0 : eventActivityFromIndex + upcomingEventIds.size();
        long currentUserId = Models.localUsers().getUser().getId();
        feedInstancesLoader.load(FEED_LOAD_DATA_COUNT, from, currentUserId, feedItemList -> onFeedItemsLoaded(eventActivityFromIndex, feedItemList));
    }

    private void onFeedItemsLoaded(int eventActivityFromIndex, List<FeedOvenInstanceItem> feedOvenInstanceItems) {
        // The result is dropped if the fragment is no longer attached.
        if (!isAdded()) {
            return;
        }

        // A merged-calendar update arrived during this load, so the page is discarded and a full
        // reload starts from IDLE.
        if (feedLoadState == FEED_LOAD_STATE_RELOAD) {
            feedLoadState = FEED_LOAD_STATE_IDLE;
            loadFeed();
            return;
        }

        // Only events that are not deleted are sent for picture matching; deleted ones stay in the
        // page itself.
        List<OvenInstance> targets = new ArrayList<>();
        for (FeedOvenInstanceItem item : feedOvenInstanceItems) {
            boolean isDeleted = item.getInstance().getOvenEvent().isDeleted();
            if (!isDeleted) {
                targets.add(item.getInstance());
            }
        }

        // The success path builds one suggestion card per matched instance and merges the cards
        // with the page, newest first. The error path appends the page without cards. Both paths
        // then do the same things: swap in the adapter on the first page, detect the end, return
        // to IDLE and call finishLoading.
        suggestPicture.execute(new DisposableObserverSingleAdapter<>(
                (Disposable d) -> {
                    return Unit.INSTANCE;
                },
                (List<SuggestPicture.Result.Matched> result) -> {
                    Log.d("PicSuggest", "suggestPicture.execute: results: " + result.size());
                    List<FeedItem> loadedItemList2 = new ArrayList<>(feedOvenInstanceItems);
                    List<FeedItem> results = new ArrayList<>();
                    for (SuggestPicture.Result.Matched r : result) {
                        List<String> pathList = new ArrayList<>();
                        for (LocalImage image : r.getMatchedPictures()) {
                            pathList.add(image.getImagePath());
                        }
                        FeedPicSuggestItem suggestItem = new FeedPicSuggestItem(
                                r.getInstance(),
                                r.getSuggestedAt(),
                                pathList
                        );
                        results.add(suggestItem);
                    }
                    if (!results.isEmpty()) {
                        new TrackingBuilder(TrackingPage.FEED, TrackingAction.PIC_SUGGEST_SHOW).log();
                    }
                    loadedItemList2.addAll(0, results);
                    // Collections.sort is stable, so items with equal display times keep their
                    // order, and suggestion cards stay ahead of the instances they were inserted
                    // before.
                    Collections.sort(loadedItemList2, (fl, sl) -> compareFeedItemsDesc(fl, sl));
                    // On the first page the queued ids are cleared, because the reload covers
                    // them. swapAdapter with true removes and recycles the old views.
                    if (eventActivityFromIndex == 0) {
                        upcomingEventIds.clear();
                        binding.feedList.swapAdapter(feedAdapter, true);
                    }
                    feedAdapter.addFeedItemsAfter(loadedItemList2);
                    // The end is detected from the loader's raw page, not the merged list, so an
                    // empty page with suggestion cards still stops paging.
                    if (feedOvenInstanceItems.size() == 0) {
                        isLoadingAllItems = false;
                    }
                    feedLoadState = FEED_LOAD_STATE_IDLE;

                    finishLoading();
                    return Unit.INSTANCE;
                },
                (Throwable throwable) -> {
                    Log.w("PicSuggest", "suggestPicture.execute: throwable: " + throwable, throwable);
                    List<FeedItem> loadedItemList2 = new ArrayList<>(feedOvenInstanceItems);
                    if (eventActivityFromIndex == 0) {
                        upcomingEventIds.clear();
                        binding.feedList.swapAdapter(feedAdapter, true);
                    }
                    feedAdapter.addFeedItemsAfter(loadedItemList2);
                    if (feedOvenInstanceItems.size() == 0) {
                        isLoadingAllItems = false;
                    }
                    feedLoadState = FEED_LOAD_STATE_IDLE;

                    finishLoading();
                    return Unit.INSTANCE;
                }
        ), new SuggestPicture.Params.Instances(targets), Schedulers.io(), AndroidSchedulers.mainThread());
    }

    private static int compareFeedItemsDesc(FeedItem first, FeedItem second) {
        // Compares with explicit branches instead of subtracting two longs and casting, which
        // could overflow. For example, 100 against 200 gives -1, and negating it makes 1, so the
        // item at 200 comes first.
        long firstValue = first.getDisplayAt();
        long secondValue = second.getDisplayAt();
        int ret = (firstValue < secondValue ? -1 : (firstValue == secondValue ? 0 : 1));
        return ret * -1;
    }

    @Override
    @SuppressWarnings({"unused", "UnusedParameters"})
    @Subscribe
    public void onEvent(EBKey keyEvent) {
        // Only these two keys are handled. A merged-calendar update reloads now if IDLE; otherwise
        // it is deferred by setting RELOAD, which onFeedItemsLoaded acts on.
        switch (keyEvent) {
        case OPEN_DRAWER:
            hideKeyboard();
            break;
        case MERGED_CALENDAR_UPDATED:
            if (feedLoadState == FEED_LOAD_STATE_IDLE) {
                loadFeed();
            } else {
                feedLoadState = FEED_LOAD_STATE_RELOAD;
            }
            break;
        }
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    @Subscribe
    public void onEvent(EBCreateEventActivityError event) {
        // A failed activity creation refreshes the failure banner and redraws the affected
        // instance.
        loadOfflineActivities();
        int pos = feedAdapter.getInstancePosition(event.getEventId());
        feedAdapter.notifyItemChanged(pos);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBAdsCreativeSelect event) {
        // Targeting this fragment with REQUEST_CODE_AD_MENU routes the menu choice back through
        // onActivityResult.
        AdMenuDialogFragment dialogFragment =
                AdMenuDialogFragment.newInstance(event.getCreativeId(), event.getPosition());
        dialogFragment.setTargetFragment(this, REQUEST_CODE_AD_MENU);
        dialogFragment.show(getFragmentManager(), "ad_menu");
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventCreate event) {
        // Creating or updating an event refreshes its item without clearing the like cache.
        updateFeedInstance(event.getCalendarId(), event.getEventId(), false);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventUpdate event) {
        updateFeedInstance(event.getCalendarId(), event.getEventId(), false);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventDelete event) {
        // Only shared events are removed from the feed on delete.
        OvenEvent ovenEvent = Models.ovenEvents().load(event.getEventId());
        if (ovenEvent != null && ovenEvent.isSharedEvent()) {
            removeFeedInstance(event.getCalendarId(), event.getEventId());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventActivityCreate event) {
        // Activity changes pass true, so the event's like cache is dropped before the item is
        // replaced.
        updateFeedInstance(event.getCalendarId(), event.getEventId(), true);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventActivityUpdate event) {
        updateFeedInstance(event.getCalendarId(), event.getEventId(), true);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventActivityDelete event) {
        updateFeedInstance(event.getCalendarId(), event.getEventId(), true);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        // Activities that are hidden, or that belong to deleted shared events, remove their event.
        // Every other event is updated once. checkedEventList makes sure each event id is updated
        // at most once per batch; for example, three activities for one event cause one update.
        List<String> checkedEventList = new ArrayList<>();
        for (OvenEventActivity ovenEventActivity : event.getActivities()) {
            OvenEvent ovenEvent = Models.ovenEvents().load(ovenEventActivity.getEventId());
            if (ovenEventActivity.getIsHidden() ||
                    (ovenEvent != null && ovenEvent.isSharedEvent() && ovenEvent.isDeleted())) {
                removeFeedInstance(ovenEventActivity.getCalendarId(), ovenEventActivity.getEventId());
                checkedEventList.add(ovenEventActivity.getEventId());
            }
            if (!checkedEventList.contains(ovenEventActivity.getEventId()) && ovenEvent != null) {
                updateFeedInstance(ovenEventActivity.getCalendarId(), ovenEventActivity.getEventId(), true);
                checkedEventList.add(ovenEventActivity.getEventId());
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBCalendarTabSelected event) {
        // Selecting the feed tab again scrolls to the top. Switching to it from another tab
        // reloads only if the ads are expired. Leaving it while ads are loading logs that move.
        isFeedTabSelected = event.getSelectedTab() == SelectTabView.TabType.FEED;
        boolean wasFeedTabSelected = event.getBeforeSelectedTab() == SelectTabView.TabType.FEED;
        if (isFeedTabSelected) {
            if (wasFeedTabSelected) {
                // タブが二重に選択されていた場合、フィードをトップへスクロールする
                binding.feedList.smoothScrollToPosition(0);
            } else if (adRepository.isAdExpired(getCalendarId())) {
                // タブが変わった場合、広告が古ければ更新する
                loadFeed();
            }
            scheduleNewFeedsHide();
        } else if (wasFeedTabSelected && isLoadingAd) {
            new TrackingBuilder(getTrackingPage(), TrackingAction.TAB_MOVED_AD_LOADING).log();
        }
    }

    private void updateFeedInstance(long calendarId, String eventId, boolean isUpdatedEventActivity) {
        // While a page is loading or a reload is pending, changes are ignored, and the next full
        // load will show them.
        if (feedLoadState != FEED_LOAD_STATE_IDLE) {
            return;
        }

        if (!getCalendarIds().contains(calendarId)) {
            return;
        }

        if (feedAdapter == null) {
            return;
        }

        long currentUserId = Models.localUsers().getUser().getId();
        // Loads just this event's feed item. A null result means the event has no feed item to
        // show, and nothing changes.
        FeedOvenInstanceItem loadedItem = feedInstancesLoader.load(calendarId, eventId, currentUserId);
        if (loadedItem != null) {
            final OvenEvent ovenEvent = loadedItem.getInstance().getOvenEvent();
            final OvenEventActivity ovenEventActivity =  ovenEvent.getLatestEventActivity();
            // A deleted event stays in the list only when its latest activity is a DELETE, so the
            // deletion can be shown. Any other deleted event is removed.
            if (ovenEvent.isDeleted() &&
                    (ovenEventActivity == null || ovenEventActivity.getType() != OvenEventActivityType.DELETE)) {
                removeFeedInstance(ovenEvent.getCalendarId(), eventId);
                return;
            }

            if (isUpdatedEventActivity) {
                feedAdapter.removeLikeCache(eventId);
            }
            int position = feedAdapter.getInstancePosition(eventId);

            // もし更新されたイベントが既に読み込んでいるリスト中に存在しない場合は、一番上にならイベントを追加して、先頭まで戻った時にロードで出す
            // 戻った時に実行される可能性はOnScrollListenerで担保もする
            final int firstVisiblePosition = ((LinearLayoutManager) binding.feedList.getLayoutManager()).findFirstVisibleItemPosition();
            // A loaded item is replaced in place. An item not yet loaded triggers a full reload
            // when the list is at the top, or when it is empty (first visible position -1).
            // Otherwise the id is queued until the user scrolls back to the top.
            if (position >= 0) {
                feedAdapter.setInstance(position, loadedItem);
                finishLoading();
            } else if (firstVisiblePosition <= 0) {
                loadFeed();
            } else {
                upcomingEventIds.add(eventId);
                finishLoading();
            }
        }
    }

    private void removeFeedInstance(long calendarId, String eventId) {
        // Only events from this feed's calendars are removed. Removal goes by event id and is
        // followed by finishLoading.
        if (!getCalendarIds().contains(calendarId)) {
            return;
        }

        feedAdapter.delInstance(eventId);
        finishLoading();
    }

    private void loadOfflineActivities() {
        // Loads the activities that failed to sync; the subscription joins compositeDisposable, so
        // it stops with the view.
        eventActivityRepository.loadSyncFailed()
                .compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(this::onOfflineActivitiesLoaded);
    }

    private void onOfflineActivitiesLoaded(List<OvenEventActivity> ovenEventActivities) throws Exception {
        // The banner points at the first failed activity whose event is both loaded in the adapter
        // and not deleted. The loop stops at the first match.
        itemHasOfflineActivityPosition = -1;
        for (OvenEventActivity ovenEventActivity : ovenEventActivities) {
            int position = feedAdapter.getInstancePosition(ovenEventActivity.getEventId());
            if (position != -1 && !Models.ovenEvents().load(ovenEventActivity.getEventId()).isDeleted()) {
                itemHasOfflineActivityPosition = position;
                break;
            }
        }

        // With no match the banner is hidden; otherwise it is shown and the item is redrawn, so
        // its own failure marker updates.
        if (itemHasOfflineActivityPosition == -1) {
            binding.failureInfo.setVisibility(View.GONE);
        } else {
            binding.failureInfo.setVisibility(View.VISIBLE);
            feedAdapter.notifyItemChanged(itemHasOfflineActivityPosition);
        }
    }

    private void updateNewFeedsIndicator() {
        // The new-feeds button is shown while the unread count is positive, and hidden without
        // animation otherwise.
        if (countNewFeeds() > 0) {
            showNewFeedsButton();
        } else {
            hideNewFeedsButton(false, false);
        }
    }

    private void showNewFeedsButton() {
        // The count text is always refreshed. The show animation and the hide timer run only when
        // the button was not already visible.
        binding.newFeedsCountButton.setText(String.valueOf(countNewFeeds()));
        if (binding.newFeedsCountButton.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.feeds_count_show);
        binding.newFeedsCountButton.startAnimation(animation);
        binding.newFeedsCountButton.setVisibility(View.VISIBLE);
        scheduleNewFeedsHide();
    }

    private void hideNewFeedsButton(boolean animate, boolean loadTodayFeed) {
        // isNewFeedsCountButtonHiding blocks a second hide while the animation runs. The badge is
        // updated at the start of every hide that proceeds.
        if (isNewFeedsCountButtonHiding || binding.newFeedsCountButton.getVisibility() != View.VISIBLE) {
            return;
        }

        isNewFeedsCountButtonHiding = true;
        updateFeedBadgeIfCalendarsExist();
        // When animated, the button becomes GONE, the flag clears and the optional reload runs
        // only when the animation ends.
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.feeds_count_hide);
            binding.newFeedsCountButton.startAnimation(animation);
            animation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.newFeedsCountButton.setVisibility(View.GONE);
                    isNewFeedsCountButtonHiding = false;
                    if (loadTodayFeed) {
                        loadFeed();
                    }
                }
            });
        } else {
            binding.newFeedsCountButton.setVisibility(View.GONE);
            isNewFeedsCountButtonHiding = false;
            if (loadTodayFeed) {
                loadFeed();
            }
        }
    }

    private void scheduleNewFeedsHide() {
        // The timer is armed only while the feed is visible and scrolled to the top.
        if (!isFeedVisible() || binding.feedList.canScrollVertically(-1)) {
            return;
        }
        // After 3.5 s the button is hidden with animation, but only if it is still visible at that
        // moment. Joining compositeDisposable cancels the timer when the view is destroyed.
        Observable.timer(3500, TimeUnit.MILLISECONDS)
                .filter(t -> isNewFeedsButtonVisible(t))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(t -> hideNewFeedsButtonAfterDelay(t))
                .doOnSubscribe(compositeDisposable::add)
                .subscribe();
    }

    private boolean isNewFeedsButtonVisible(Long t) throws Exception {
        return binding.newFeedsCountButton.getVisibility() == View.VISIBLE;
    }

    private void hideNewFeedsButtonAfterDelay(Long t) throws Exception {
        hideNewFeedsButton(true, false);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBFeedPicSuggestPreview event) {
        Log.d("PicSuggest", "PicSuggest: Preview");
        final FeedPicSuggestItem ps = event.getPicSuggestItem();
        final String filePath = event.getFilePath();
        // Opens the preview over all of the suggestion's paths, starting at the one that was
        // tapped.
        startActivity(ImagePreviewActivity.newIntent(
                getContext(),
                new ArrayList<>(ps.getFilePathList()),
                ps.getFilePathList().indexOf(filePath)
        ));
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBFeedPicSuggestAccept event) {
        Log.d("PicSuggest", "PicSuggest: Tap");
        new TrackingBuilder(TrackingPage.FEED, TrackingAction.PIC_SUGGEST_TAP)
                .bindTrackingDelegate(TrackingBuilder.APPS_FLYER_LOGGER)
                .log();
        // The acceptance is recorded at once, before the permission result is known. The instance
        // is then remembered, because the picker result returns through onActivityResult.
        eventPicSuggestRepository.applyAccepted(event.getPicSuggestItem().getInstance().getEventId())
                .compose(RxUtils.applyCompletableSchedulers())
                .compose(bindToLifecycle())
                .subscribe();

        imageSelectInstance = event.getPicSuggestItem().getInstance();
        PermissionRequestAction.ReadStorage.INSTANCE.request(getBaseActivity())
                .compose(bindToLifecycle())
                .subscribe((result) -> {
                    // When permission is granted, the picker opens with the suggested paths
                    // preselected. When it is refused, the activity's permission dialog shows the
                    // message.
                    if (result instanceof PermissionRequestResult.Granted) {
                        startActivityForResult(
                                ImageMultipleSelectActivity.newIntent(
                                        requireActivity(),
                                        10,
                                        new ArrayList<>(event.getPicSuggestItem().getFilePathList()),
                                        getBaseColor()),
                                REQUEST_CODE_PIC_SUGGEST_POST
                        );
                    } else if (result instanceof PermissionRequestResult.Rejected) {
                        getBaseActivity().showPermissionDialog(((PermissionRequestResult.Rejected) result).getMessage());
                    }
                });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBFeedPicSuggestRefuse incomingEvent) {
        Log.d("PicSuggest", "PicSuggest: Refuse");
        // The refusal is recorded and the suggestion card is removed at once, without waiting for
        // the repository.
        eventPicSuggestRepository.applyRefused(incomingEvent.getPicSuggestItem().getInstance().getEventId())
                .compose(RxUtils.applyCompletableSchedulers())
                .compose(bindToLifecycle())
                .subscribe();
        int position = feedAdapter.getPicSuggestPosition(incomingEvent.getPicSuggestItem().getInstance().getEventId());
        feedAdapter.delInstance(position);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBFeedItemImageSelect event) {
        // Remembers the instance first, because the picker result comes back later through
        // onActivityResult.
        imageSelectInstance = event.getOvenInstance();
        PermissionRequestAction.ReadStorage.INSTANCE.request(getBaseActivity())
                .compose(bindToLifecycle())
                .subscribe((result) -> {
                    if (result instanceof PermissionRequestResult.Granted) {
                        startActivityForResult(
                                ImageMultipleSelectActivity.newIntent(getActivity(), 10, 0, getBaseColor()),
                                REQUEST_CODE_MULTIPLE_IMAGES_PICK
                        );
                    } else if (result instanceof PermissionRequestResult.Rejected) {
                        getBaseActivity().showPermissionDialog(((PermissionRequestResult.Rejected) result).getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
        case REQUEST_CODE_MULTIPLE_IMAGES_PICK:
        case REQUEST_CODE_PIC_SUGGEST_POST:
            // Both image paths create attachments on the remembered instance. A suggestion post
            // also records the posted state and removes the card first.
            if (requestCode == REQUEST_CODE_PIC_SUGGEST_POST) {
                Log.d("PicSuggest", "REQUEST_CODE_PIC_SUGGEST_POST: " + resultCode);
            }
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_PIC_SUGGEST_POST) {
                    new TrackingBuilder(TrackingPage.FEED, TrackingAction.PIC_SUGGEST_DONE)
                            .bindTrackingDelegate(TrackingBuilder.APPS_FLYER_LOGGER)
                            .log();
                    Log.d("PicSuggest", "PicSuggest: Post");
                    eventPicSuggestRepository.applyPosted(imageSelectInstance.getEventId())
                            .compose(RxUtils.applyCompletableSchedulers())
                            .compose(bindToLifecycle())
                            .subscribe();
                    int position = feedAdapter.getPicSuggestPosition(imageSelectInstance.getEventId());
                    feedAdapter.delInstance(position);
                }

                final ArrayList<String> attachmentPathList = intent.getStringArrayListExtra("selected_image_path_list");

                // When offline, a toast is shown but the activity is still created, so it can sync
                // later.
                if (!deviceManager.isNetworkConnected()) {
                    ToastUtils.showLong(R.string.local_mode_event_activity);
                }
                // Creation runs on the io scheduler and delivers on the main thread; an error is
                // ignored here.
                createEventActivity.execute(new DisposableObserverSingleAdapter<>(
                        (Disposable d) -> {
                            return Unit.INSTANCE;
                        },
                        (List<OvenEventActivity> results) -> onAttachmentCreated(requestCode, attachmentPathList, results),
                        // onError
                        (Throwable throwable) -> {
                            return Unit.INSTANCE;
                        }
                ), new CreateEventActivity.Params.AttachmentsParams(imageSelectInstance, attachmentPathList), Schedulers.io(), AndroidSchedulers.mainThread());
            }
            break;
        case REQUEST_CODE_AD_MENU:
            if (resultCode == Activity.RESULT_OK) {
                String creativeId = intent.getStringExtra("selected_ad_creative_id");
                int position = intent.getIntExtra("selected_ad_position", -1);
                int selectedMenu = intent.getIntExtra("selected_ad_menu_id", -1);

                // Hiding an ad opens the reason dialog. Asking why the ad was shown opens the
                // about-ads screen. Any other choice does nothing.
                if (selectedMenu == AdMenu.MENU_HIDE_THIS_AD.getId()) {
                    AdHideReasonSelectDialogFragment dialogFragment =
                            AdHideReasonSelectDialogFragment.newInstance(creativeId, position);
                    dialogFragment.setTargetFragment(this, REQUEST_CODE_AD_HIDE_REASON);
                    dialogFragment.show(getFragmentManager(), "ad_hide_reason");
                } else if (selectedMenu == AdMenu.MENU_AD_SHOW_REASON.getId()) {
                    startActivity(AboutAdsActivity.newIntent(getBaseActivity()));
                }
            }
            break;
        case REQUEST_CODE_AD_HIDE_REASON:
            if (resultCode == Activity.RESULT_OK) {
                int selectedHideReason = intent.getIntExtra("selected_ad_menu_id", -1);
                int position = intent.getIntExtra("selected_ad_position", -1);
                String creativeId = intent.getStringExtra("selected_ad_creative_id");

                // A ban is sent only when a reason was picked, but the thank-you dialog opens for
                // every OK result.
                if (selectedHideReason != -1) {
                    adRepository.ban(getCalendarId(), creativeId, position, AdMenu.get(selectedHideReason))
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }

                AdThankYouDialogFragment dialogFragment =
                        AdThankYouDialogFragment.newInstance(creativeId);
                dialogFragment.setTargetFragment(this, REQUEST_CODE_AD_THANK_YOU);
                dialogFragment.show(getFragmentManager(), "ad_thank_you");
            }
            break;
        case REQUEST_CODE_AD_THANK_YOU:
            // The ad is removed after the thank-you dialog whatever its result code, and only if
            // the creative is still in the adapter.
            String creativeId = intent.getStringExtra("selected_ad_creative_id");
            int position = feedAdapter.getAdInstancePosition(creativeId);
            if (position != -1) {
                feedAdapter.delInstance(position);
            }
            break;
        case REQUEST_CODE_PERMISSION:
            // If the rationale dialog returns OK, the read-storage permission request runs; it is
            // added to compositeDisposable and bound to the lifecycle.
            if (resultCode == Activity.RESULT_OK) {
                compositeDisposable.add(PermissionRequestAction.ReadStorage.INSTANCE
                        .request(requireActivity())
                        .compose(bindToLifecycle())
                        .subscribe());
            }
        }
    }

    private Unit onAttachmentCreated(int requestCode, ArrayList<String> attachmentPathList, List<OvenEventActivity> results) {
        // The success toast appears only for suggestion posts, and only while the fragment still
        // has a context.
        if (requestCode == REQUEST_CODE_PIC_SUGGEST_POST) {
            if (getContext() != null) {
                ToastUtils.show(R.string.feed_post_to_calendar_succeeded);
            }
        }
        // Exactly one path logs "single"; any other count logs "several".
        new TrackingBuilder(TrackingPage.EVENT_DETAIL, TrackingAction.COMMENT)
                .setReferer(TrackingPage.FEED)
                .addParam("text", false)
                .addParam("image", attachmentPathList.size() == 1 ? "single" : "several")
                .log();
        // Redraws the instance that received the attachments, so the new activity appears.
        final int position = feedAdapter.getInstancePosition(imageSelectInstance.getEventId());
        feedAdapter.notifyItemChanged(position);
        return Unit.INSTANCE;
    }
}
