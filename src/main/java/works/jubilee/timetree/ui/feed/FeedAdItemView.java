/*
 * Renders one sponsored card in a feed list and measures how it is seen. init binds an Ad plus a
 * calendar id and color, builds a draft event when the ad's action is an event, fills the card and
 * its menu, and resets all tracking state and pending timers. Once attached, the view finds its
 * enclosing RecyclerView and, on each scroll and once after the first layout, rechecks visibility:
 * one-second timers log an impression, raise the highest displayed 10% band and record a test
 * viewable, and the first overlap logs a display-start event. On detach, pending work is disposed
 * and, unless 100% was reached, a cancellation event is logged with the accumulated time and
 * percent.
 */
package works.jubilee.timetree.ui.feed;

import org.joda.time.DateTimeZone;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.eventbus.EBAdsCreativeSelect;
import works.jubilee.timetree.databinding.ViewFeedAdItemBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.repository.ad.Ad;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class FeedAdItemView extends FrameLayout {
    /**
     * Delay that a visibility condition must hold before its timer fires: 1 * 1000 = 1000 ms,
     * shared by the impression, test-viewable and per-band timers.
     */
    private static final int AD_IMPRESSION_TIME_MILLIS = 1 * 1000;
    /**
     * Aspect ratios handed to setImageRatio; the first template case uses 0.7 and the other two
     * cases use 0.52.
     */
    private static final float RATIO_TEMPLATE_TIMETREE = 0.7f;
    private static final float RATIO_TEMPLATE_FACEBOOK = 0.52f;
    private static final int LIMIT_REQUIRED_DEVICE_WIDTH = 411;

    @Inject AdRepository adRepository;

    private final ViewFeedAdItemBinding binding;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Reused buffers for getLocationInWindow, where index 1 holds the y coordinate; every
     * visibility calculation writes into these two arrays instead of allocating new ones on each
     * scroll.
     */
    private final int[] listLocation = new int[2];
    private final int[] itemLocation = new int[2];

    private Context context;
    private Ad ad;
    private OvenEvent event;
    private int calendarColor;
    private long calendarId;
    private int baseColor;
    private int textGrayColor;

    /**
     * Non-null while the impression timer is pending or after it has fired;
     * updateImpressionTracking starts a new timer only when this is null.
     */
    private Disposable impressionDisposable;
    /**
     * Same start-only-when-null rule as impressionDisposable, but for the test timer that watches
     * only adImage.
     */
    private Disposable impressionDisposableTest;
    private RecyclerView parentRecyclerView;

    // tracking accumulator
    private long impressionTime;
    /**
     * Highest 10% band that stayed in view for a full second; reaching 100 suppresses the
     * cancellation log on detach.
     */
    private int displayedPercent;
    /**
     * Once true, logDisplayStarted returns at once until init resets it, so display start is
     * logged at most once per binding.
     */
    private boolean displayStartedLogCompleted;
    /**
     * Set by any vertical scroll and reported as trigger "scroll" instead of "init".
     */
    private boolean scrolled;

    public FeedAdItemView(Context context) {
        super(context);
        // Injection runs first, so adRepository is set before any click or like handler can use
        // it.
        OvenApplication.getInstance().getAppComponent().inject(this);

        this.context = context;
        // Inflating with attach=true adds the card layout as this FrameLayout's child; setView
        // then gives the binding a reference to this view.
        binding = ViewFeedAdItemBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setView(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(Ad ad, long calendarId, int calendarColor) {
        this.ad = ad;
        this.calendarColor = calendarColor;
        this.calendarId = calendarId;

        // For event ads a draft event is built from the ad's event URL in the device's default
        // time zone; it supplies the title, dates and location and is passed to the create-event
        // screen.
        if (ad.getActionType() == Ad.ActionType.EVENT) {
            event = EventUtils.createInitialEvent(context, calendarId, ad.getEventUrl(), DateTimeZone.getDefault());
        } else {
            event = null;
        }

        textGrayColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.list_item_text_color_normal_lv_1);
        baseColor = ad.getBaseColor(calendarColor);
        bindAd();

        // Clearing cancels any like request still running for the previous ad, and re-enabling the
        // like button undoes the disable that request left behind.
        disposables.clear();
        binding.menuLike.setEnabled(true);
        // Timers left by the previous binding are disposed and nulled so updateImpressionTracking
        // starts fresh ones for this ad.
        if (impressionDisposable != null) {
            impressionDisposable.dispose();
            impressionDisposable = null;
        }
        if (impressionDisposableTest != null) {
            impressionDisposableTest.dispose();
            impressionDisposableTest = null;
        }
        // The array is null only before the first init; afterwards every pending band timer is
        // disposed and a new empty array replaces it.
        if (trackingImpDisposables != null) {
            for (int i = 0; i < trackingImpDisposables.size(); i++) {
                trackingImpDisposables.valueAt(i).dispose();
            }
        }
        trackingImpDisposables = new SparseArray<>();

        // Resetting the accumulators makes the cancellation log describe only the ad bound now.
        scrolled = false;
        impressionTime = 0;
        displayedPercent = 0;
        displayStartedLogCompleted = false;

        // consumeTouch returns true, so the menu container consumes every touch and none fall
        // through to the views beneath it.
        binding.menuContainer.setOnTouchListener(FeedAdItemView::consumeTouch);
    }

    private void bindAd() {
        bindAdContent();
        bindMenu();
    }

    private void bindAdContent() {
        Resources res = getResources();
        int margin = res.getDimensionPixelSize(R.dimen.feed_ad_text_margin);

        // Visibilities are reset to defaults first, because a recycled view may still hold the
        // state a previous template set.
        binding.adImageBottomStartDateContainer.setVisibility(GONE);
        binding.adImageDateTerm.setVisibility(GONE);
        binding.adImageDescription.setVisibility(GONE);
        binding.adImageLocation.setVisibility(GONE);
        binding.adImageUrl.setVisibility(VISIBLE);

        // When a second text line (location for event ads, description otherwise) is shown, the
        // title is cut to one line; without it the title gets two.
        if (ad.getActionType() == Ad.ActionType.EVENT) {
            if (!TextUtils.isEmpty(event.getLocation())) {
                binding.adImageTitle.setMaxLines(1);
                binding.adImageLocation.setVisibility(VISIBLE);
            } else {
                binding.adImageTitle.setMaxLines(2);
            }
        } else {
            if (!TextUtils.isEmpty(ad.getDescription())) {
                binding.adImageTitle.setMaxLines(1);
                binding.adImageDescription.setMaxLines(1);
                binding.adImageDescription.setVisibility(VISIBLE);
            } else {
                binding.adImageTitle.setMaxLines(2);
            }
        }

        // Default equal padding; the second template case overrides the start padding to 0 when it
        // shows the start-date block for event ads.
        binding.adImageBottomTextContainer.setPadding(margin, margin, margin, margin);

        // Each known template id sets the image ratio, bottom bar, CTA button and shadow; an id
        // matching no case leaves these as the previous binding set them.
        switch (ad.getCustomTemplateId()) {
            case "11744953": //  Timetree
                binding.adImage.setImageRatio(RATIO_TEMPLATE_TIMETREE);
                binding.adImageBottomContainer.setVisibility(GONE);
                binding.backgroundShadow.setBackgroundResource(0);
                break;
            case "11742810":
                binding.adImage.setImageRatio(RATIO_TEMPLATE_FACEBOOK);
                binding.adImageBottomContainer.setVisibility(VISIBLE);
                binding.adCtaButton.setVisibility(GONE);
                binding.backgroundShadow.setBackgroundResource(R.drawable.bg_card_shadow);

                if (ad.getActionType() == Ad.ActionType.EVENT) {
                    binding.adImageBottomStartDateContainer.setVisibility(VISIBLE);
                    binding.adImageDateTerm.setVisibility(VISIBLE);
                    binding.adImageUrl.setVisibility(GONE);
                    // Start-date block shows the short month name and the day of the month of the
                    // draft event's start, with the start-to-end term below it.
                    binding.adStartDateMonthly.setText(CalendarUtils.formatShortMonthName(getContext(), event.getStartAt()));
                    binding.adStartDateDay.setText(String.valueOf(CalendarUtils.getDayOfMonth(event.getStartAt())));
                    binding.adImageDateTerm.setText(CalendarUtils.formatAdDateTerm(getContext(), event.getStartAt(), event.getEndAt()));
                    binding.adImageLocation.setText(event.getLocation());
                    binding.adImageBottomTextContainer.setPadding(0, margin, margin, margin);
                }
                break;
            case "11734106":
                binding.adImage.setImageRatio(RATIO_TEMPLATE_FACEBOOK);
                binding.adImageBottomContainer.setVisibility(VISIBLE);
                binding.adCtaButton.setVisibility(VISIBLE);
                binding.backgroundShadow.setBackgroundResource(R.drawable.bg_card_shadow);
                break;
        }

        if (ad.getActionType() == Ad.ActionType.EVENT) {
            binding.adImageTitle.setText(event.getTitle());
        } else {
            binding.adImageTitle.setText(ad.getTitle());
            binding.adImageDescription.setText(ad.getDescription());
        }

        // Caption priority: install text for app ads, diagnosis text for diagnosis ads, else the
        // URL host, else the full content URL; if both URLs are empty the previous text stays.
        if (ad.getActionType() == Ad.ActionType.APP) {
            binding.adImageUrl.setText(res.getString(R.string.feed_ad_call_to_action_install));
        } else if (ad.getActionType() == Ad.ActionType.DIAGNOSIS) {
            binding.adImageUrl.setText(res.getString(R.string.feed_ad_call_to_action_diagnosis));
        } else if (!TextUtils.isEmpty(ad.getUrlHost())) {
            binding.adImageUrl.setText(ad.getUrlHost());
        } else if (!TextUtils.isEmpty(ad.getContentUrl())) {
            binding.adImageUrl.setText(ad.getContentUrl());
        }

        // The CTA button gets text and a click handler only when the ad's CTA type is not NONE.
        if (ad.getCtaType() != Ad.CtaType.NONE) {
            binding.adCtaButton.setText(ad.getActionButtonText(getContext()));
            binding.adCtaButton.setOnClickListener(this::onCtaClick);
        }

        binding.rewriteSponsored.setText(ad.getSponsoredText(getContext()));

        // INVISIBLE rather than GONE keeps the menu button's space in the layout.
        if (ad.isMenuButtonHide()) {
            binding.adMenu.setVisibility(INVISIBLE);
        } else {
            binding.adMenu.setVisibility(VISIBLE);
            binding.adMenu.setOnClickListener(this::onAdMenuClick);
        }

        binding.advertiserImage.setImageDrawable(ad.getAdvertiserImage());
        binding.advertiser.setText(ad.getAdvertiserText());
        binding.adText.setText(ad.getTopText());
        binding.adImage.setImageDrawable(ad.getImage());
        // SRC_ATOP tints the marker's background drawable with the ad's base color.
        binding.marker.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        binding.adImageTextContainer.setOnClickListener(this::onImageClick);

        bindLikeCount(ad.getCreative().getLikes());
    }

    /**
     * Click handlers follow one order: report the clicked part id to AdRepository on the io
     * scheduler without waiting for a result, call the ad's own click hook, then open the ad's
     * target.
     */
    private void onCtaClick(View view) {
        adRepository.click(ad, Ad.ClickedPartType.CTA.getId()).subscribeOn(Schedulers.io()).subscribe();
        ad.performCtaClick();
        openAdAction();
    }

    private void onAdMenuClick(View view) {
        // The menu button only posts the creative id and one-based position on the EventBus;
        // whatever reacts to it subscribes elsewhere.
        EventBus.getDefault().post(new EBAdsCreativeSelect(ad.getCreativeId(), ad.getOneBasedAdPosition()));
    }

    private void onImageClick(View view) {
        adRepository.click(ad, Ad.ClickedPartType.OTHER.getId()).subscribeOn(Schedulers.io()).subscribe();
        ad.performImageClick();
        openAdAction();
    }

    /**
     * Dispatches on the action type; any type other than event, app or diagnosis opens ad.getUrl()
     * in a Chrome Custom Tab.
     */
    private void openAdAction() {
        if (ad.getActionType() == Ad.ActionType.EVENT) {
            openCreateEvent();
        } else if (ad.getActionType() == Ad.ActionType.APP) {
            Intent playStoreIntent = IntentUtils.getPlayStoreIntent(getContext(), ad.getGooglePlayId());
            getContext().startActivity(playStoreIntent);
        } else if (ad.getActionType() == Ad.ActionType.DIAGNOSIS) {
            LocalUser user = Models.localUsers().getUser();
            // The user's purpose set is copied into an array sized to the set so it can be passed
            // to the diagnosis intent.
            String[] purposeTypes = user.getPurposeTypeSet().toArray(new String[user.getPurposeTypeSet().size()]);
            Intent intent = DiagnoseUsageActivity.newIntent(getContext(), user.getGender().getId(), user.getRelationship().getId(), user.getChildren().getId(), purposeTypes);
            getContext().startActivity(intent);
        } else {
            IntentUtils.launchChromeCustomTabs(getContext(), ad.getUrl());
        }
    }

    private void openCreateEvent() {
        // The create-event screen opens with the day spinner selected, carrying the draft event
        // and the ad's position.
        DateTimePicker.Spinner defaultSpinner = DateTimePicker.Spinner.DAY;
        Intent intent = CreateEventActivity.newIntent(getContext(), TrackingPage.FEED, calendarId, event, ad.getAdPosition(), defaultSpinner);
        getContext().startActivity(intent);
    }

    private void bindMenu() {
        binding.menuContainer.setVisibility(VISIBLE);

        // State list for the menu text: pressed shows baseColor, any other state shows
        // textGrayColor.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {-android.R.attr.state_pressed},
        };
        int[] colorArray = new int[] {
                baseColor,
                textGrayColor,
        };
        // Event ads show the detail entry and hide keep; every other ad shows keep and hides
        // detail, so exactly one of the two is visible.
        int ivedetailBeh = ad.getActionType() == Ad.ActionType.EVENT ? VISIBLE : GONE;
        binding.menuShowDetail.setVisibility(ivedetailBeh);
        binding.menuKeep.setVisibility(ivedetailBeh == VISIBLE ? GONE : VISIBLE);

        binding.menuLike.setChecked(ad.getCreative().getLiked());
        binding.menuLike.setTextColor(baseColor);
        binding.menuShowDetail.setTextColor(new ColorStateList(states, colorArray));
        binding.menuKeep.setTextColor(new ColorStateList(states, colorArray));
        binding.menuShare.setTextColor(new ColorStateList(states, colorArray));

        binding.menuAdActionButton.setTextColor(new ColorStateList(states, colorArray));
        binding.menuAdActionButton.setText(ad.getActionButtonText(getContext()));
        binding.menuAdActionButton.setDefaultIconText(ad.getActionButtonIconText(getContext()));
        binding.menuAdActionButton.setOnClickListener(this::onActionButtonClick);
        binding.menuShowDetail.setOnClickListener(this::onShowDetailClick);
    }

    private void onActionButtonClick(View view) {
        adRepository.click(ad, Ad.ClickedPartType.BAR.getId()).subscribeOn(Schedulers.io()).subscribe();
        ad.performActionButtonClick();
        openAdAction();
    }

    private void onShowDetailClick(View view) {
        // Reported as a BAR click through the action-button hook, but opens the ad URL directly
        // instead of going through openAdAction.
        adRepository.click(ad, Ad.ClickedPartType.BAR.getId()).subscribeOn(Schedulers.io()).subscribe();
        ad.performActionButtonClick();
        IntentUtils.launchChromeCustomTabs(getContext(), ad.getUrl());
    }

    public void onMenuShareClick(View view) {
        ShareUtils.shareWithOtherApp(getContext(), R.string.feed_ad_menu_share_custom_title, ad.getUrlByType());
    }

    public void onMenuKeepClick(View view) {
        // Keeps the ad as a new event: the ad's title, the initial start time for today in the
        // default zone, the URL chosen by type, and the top text.
        long startAtInCurrentTimeZone = EventUtils.getInitialStartAtInCurrentTimeZone(LocalDate.now(DateTimeZone.getDefault()));
        String title = ad.getTitle();
        Intent intent = CreateEventActivity.newIntentAsKeep(getContext(), TrackingPage.FEED, calendarId, title, startAtInCurrentTimeZone, ad.getUrlByType(), ad.getTopText(), ad.getAdPosition());
        getContext().startActivity(intent);
    }

    public void onMenuLikeClick(View view) {
        // Optimistic toggle: the button is disabled, the request is sent, and the checkbox is set
        // to the new state right after subscribing; the error path restores the old state.
        view.setEnabled(false);
        boolean liked = !ad.getCreative().getLiked();

        adRepository.updateLiked(ad, liked)
                .compose(RxUtils.applySingleSchedulers())
                .doOnSubscribe(d -> addLikeDisposable(view, d))
                .subscribe(ad -> onLikeUpdated(view, ad), throwable -> {
                    binding.menuLike.setChecked(!liked);
                    onLikeError(view, throwable);
                });
        binding.menuLike.setChecked(liked);
    }

    private void addLikeDisposable(View view, Disposable d) throws Exception {
        // Holding the request's disposable lets init or onDetachedFromWindow cancel it through
        // disposables.clear().
        disposables.add(d);
        view.setEnabled(false);
    }

    private void onLikeUpdated(View view, Ad ad) throws Exception {
        // The server's updated ad replaces the field, so the next toggle reads the new liked state
        // and count.
        this.ad = ad;
        view.setEnabled(true);
        bindLikeCount(ad.getCreative().getLikes());
    }

    private static void onLikeError(View view, Throwable throwable) throws Exception {
        view.setEnabled(true);
    }

    private void bindLikeCount(int likes) {
        // For example 3 likes shows the formatted count string with "3"; zero or fewer hides the
        // label.
        if (likes > 0) {
            binding.likeCount.setVisibility(VISIBLE);
            binding.likeCount.setText(OvenTextUtils.format(getResources().getString(R.string.feed_ad_like_count, String.valueOf(likes))));
        } else {
            binding.likeCount.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Tracking runs only inside a RecyclerView; with none found no scroll listener is added
        // and every visibility check returns false or 0.
        parentRecyclerView = findParentRecyclerView(getParent());
        if (parentRecyclerView != null) {
            parentRecyclerView.addOnScrollListener(scrollListener);

            // also check visibility once after the first layout
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateImpressionTracking();
                    updateDisplayPercentTracking();
                    logDisplayStarted();
                    AndroidCompatUtils.removeOnGlobalLayoutListener(FeedAdItemView.this, this);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        disposables.clear();
        binding.menuLike.setEnabled(true);
        if (impressionDisposable != null) {
            impressionDisposable.dispose();
        }
        // The cancellation event is logged only if the card never held 100% for a full second.
        if (displayedPercent < 100) {
            logImpressionCanceled();
        }
        if (parentRecyclerView != null) {
            parentRecyclerView.removeOnScrollListener(scrollListener);
            parentRecyclerView = null;
        }
        // Disposing the band timers stops late callbacks from changing displayedPercent after
        // detach.
        for (int i = 0; i < trackingImpDisposables.size(); i++) {
            trackingImpDisposables.valueAt(i).dispose();
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A horizontal-only scroll still rechecks visibility but does not mark the trigger as
            // scroll.
            if (dy != 0) {
                scrolled = true;
            }
            updateImpressionTracking();
            updateDisplayPercentTracking();
            logDisplayStarted();
        }
    };

    /**
     * Recursively returns the nearest RecyclerView ancestor; the walk stops with null at the first
     * parent that is not a ViewGroup.
     */
    private RecyclerView findParentRecyclerView(ViewParent parent) {
        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        } else if (parent instanceof ViewGroup) {
            return findParentRecyclerView(parent.getParent());
        } else {
            return null;
        }
    }

    private void updateImpressionTracking() {
        // Starts the impression timer when the ad becomes viewable and none exists, and disposes
        // it when the ad stops being viewable; doOnDispose receives the start time so the visible
        // stretch can be measured.
        if (impressionDisposable == null && isViewable()) {
            long start = System.currentTimeMillis();
            impressionDisposable = Completable.timer(AD_IMPRESSION_TIME_MILLIS, TimeUnit.MILLISECONDS)
                    .doOnDispose(() -> accumulateImpressionTime(start))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::logImpression);
        } else if (impressionDisposable != null && !isViewable()) {
            impressionDisposable.dispose();
            impressionDisposable = null;
        }

        // The test timer follows only adImage being fully visible: it records the start time now
        // and the viewable time after one second.
        if (impressionDisposableTest == null && isViewVisible(binding.adImage)) {
            ad.recordImpressionTestTime();
            impressionDisposableTest = Completable.timer(AD_IMPRESSION_TIME_MILLIS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::recordViewableTest);
        } else if (impressionDisposableTest != null && !isViewVisible(binding.adImage)) {
            impressionDisposableTest.dispose();
            impressionDisposableTest = null;
        }
    }

    private void accumulateImpressionTime(long start) throws Exception {
        Logger.d("ad: recordImpression canceled. creativeId: %s", ad.getCreativeId());
        // max keeps the longest single stretch; visible for 400 ms and later for 700 ms gives 700.
        impressionTime = Math.max(impressionTime, System.currentTimeMillis() - start);
    }

    private void logImpression() throws Exception {
        adRepository.impression(ad).subscribeOn(Schedulers.io()).subscribe();
        ad.recordImpression();
        Logger.d("ad: recordImpression completed. creativeId: %s", ad.getCreativeId());
    }

    private void recordViewableTest() throws Exception {
        ad.recordImpressionTestViewable();
    }

    private boolean isViewable() {

        // The creative chooses the rule: the old one needs the measurement area fully visible, the
        // new one needs both the top text and the image fully visible.
        if (ad.getCreative().useOldViewableArea()) {
            return isViewVisible(binding.impressionMeasurementArea);
        } else {
            return isViewVisible(binding.adText) && isViewVisible(binding.adImage);
        }
    }

    /**
     * Compares y coordinates only and requires the view to lie wholly inside the list. For a list
     * at y 200 with height 1000 (bottom 1200), a view at 1150 with height 100 (bottom 1250)
     * returns false.
     */
    private boolean isViewVisible(View view) {
        if (parentRecyclerView == null) {
            return false;
        }

        parentRecyclerView.getLocationInWindow(listLocation);
        view.getLocationInWindow(itemLocation);
        int listPosTop = listLocation[1];
        int listPosBottom = listPosTop + parentRecyclerView.getHeight();
        int viewPosTop = itemLocation[1];
        int viewPosBottom = viewPosTop + view.getHeight();

        return listPosTop <= viewPosTop && listPosBottom >= viewPosBottom;
    }

    private SparseArray<Disposable> trackingImpDisposables;

    private void updateDisplayPercentTracking() {
        int showPercent = getImpressionAreaDisplayingPercent();

        // Eleven bands, 0 to 100 in steps of 10. At 45% the bands 0 through 40 get a timer if they
        // lack one and bands 50 through 100 are disposed and removed so they can start again
        // later.
        for (int i = 0; i <= 100; i += 10) {
            Disposable disposable = trackingImpDisposables.get(i);
            if (disposable == null && i <= showPercent) {
                int percent = i;
                Completable.timer(AD_IMPRESSION_TIME_MILLIS, TimeUnit.MILLISECONDS)
                        .doOnSubscribe(d -> putTrackingDisposable(percent, d))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> updateDisplayedPercent(percent, showPercent));
            } else if (disposable != null && i > showPercent) {
                disposable.dispose();
                trackingImpDisposables.remove(i);
            }
        }
    }

    private void putTrackingDisposable(int percent, Disposable disposable) throws Exception {
        trackingImpDisposables.put(percent, disposable);
    }

    private void updateDisplayedPercent(int percent, int showPercent) throws Exception {
        // Only the decile whose timer fired counts. A 0% timer scheduled at 45% therefore
        // records 0.
        displayedPercent = Math.max(displayedPercent, percent);
    }

    private void logDisplayStarted() {
        if (displayStartedLogCompleted) {
            return; // display開始したことを送信しているので何もしない
        }

        if (parentRecyclerView == null) {
            return;
        }

        parentRecyclerView.getLocationInWindow(listLocation);

        binding.getRoot().getLocationInWindow(itemLocation);

        // Overlap uses the root's top with the measurement area's height; any positive overlap
        // counts as display started.
        int listTop = listLocation[1];
        int listBottom = listTop + parentRecyclerView.getHeight();
        int itemTop = itemLocation[1];
        int itemBottom = itemTop + binding.impressionMeasurementArea.getHeight();

        int top = Math.max(listTop, itemTop);
        int bottom = Math.min(listBottom, itemBottom);

        if (bottom - top > 0) {
            // A calendar id of -20 selects the merged calendar feed page; any other id selects the
            // calendar feed page.
            TrackingPage trackingPage = ad.getCalendarId() == -20 ? TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;
            new TrackingBuilder(trackingPage, TrackingAction.AD_DISPLAY_STARTED)
                    .addParam("position", ad.getOneBasedAdPosition())
                    .log();
            displayStartedLogCompleted = true;
        }
    }

    private int getImpressionAreaDisplayingPercent() {
        if (parentRecyclerView == null) {
            return 0;
        }

        parentRecyclerView.getLocationInWindow(listLocation);
        binding.impressionMeasurementArea.getLocationInWindow(itemLocation);

        int listTop = listLocation[1];
        int listBottom = listTop + parentRecyclerView.getHeight();
        int itemTop = itemLocation[1];
        int itemBottom = itemTop + binding.impressionMeasurementArea.getHeight();

        int top = Math.max(listTop, itemTop);
        int bottom = Math.min(listBottom, itemBottom);
        // Visible fraction of the measurement area: for a 400 px area with 180 px overlap, 180 /
        // 400 = 0.45, returned as 45. Without overlap the result is negative, so no band gets a
        // timer.
        float ratio = ((float) (bottom - top)) / binding.impressionMeasurementArea.getHeight();

        return (int) (ratio * 100);
    }

    private void logImpressionCanceled() {
        TrackingPage trackingPage = ad.getCalendarId() == -20 ? TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The cast requires the view's context to be an Activity.
        Activity activity = (Activity) getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // adjust for px
        int displayHeight = (int) (displayMetrics.heightPixels / displayMetrics.density);
        new TrackingBuilder(trackingPage, TrackingAction.AD_IMPRESSION_CANCELED)
                .addParam("position", ad.getOneBasedAdPosition())
                .addParam("time", (impressionTime / 100) * 100)
                .addParam("view", (displayedPercent / 10) * 10)
                .addParam("trigger", scrolled ? "scroll" : "init")
                .addParam("templateId", ad.getNativeCustomTemplateAd().getCustomTemplateId())
                .addParam("display_height", displayHeight)
                .log();
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
