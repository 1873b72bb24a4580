/*
 * Renders one feed entry for a calendar event inside a scrolling list. init reads the instance,
 * its event and the newest activity, preloads image URLs and the two newest activities from the
 * models, then bindView fills the header, the image strip, an embedded event view, the count row,
 * the action menu and up to two activity panels chosen by feed type. The like, join and comment
 * actions run injected use cases on the IO scheduler and write their results back to the fields on
 * the main thread. A static map keeps like states across rebinds. Rx subscriptions are held in a
 * CompositeDisposable that init replaces and window detachment disposes, so init must run before
 * any binding or menu action.
 */
package works.jubilee.timetree.ui.feed;

import works.jubilee.timetree.db.OvenEventSyncKt;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.FeedType;
import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.constant.OvenEventActivityType;
import works.jubilee.timetree.constant.CommentType;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCreateEventActivityError;
import works.jubilee.timetree.constant.eventbus.EBFeedItemImageSelect;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ViewFeedItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.domain.AttendEvent;
import works.jubilee.timetree.domain.CreateEventActivity;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.LikeEvent;
import works.jubilee.timetree.domain.UnattendEvent;
import works.jubilee.timetree.domain.UnlikeEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenEventActivityImage;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.eventedit.EventAtSingleTextView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventFeedView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.LinkTransformationMethod;
import works.jubilee.timetree.util.OvenEventActivityUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ReverseOperator;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.SystemUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * A reusable row view: the constructor inflates the layout once, and each init call rebinds all
 * state for a new item, so every bind step sets visibility in both directions.
 */
public class FeedItemView extends FrameLayout {
    /**
     * Fixed UTC instant in milliseconds. isImagePermanent leaves comment activities created before
     * it out of the image strip.
     */
    private static final long IMAGE_PERMANENCE_DATE = new DateTime(2017, 5, 17, 0, 0, DateTimeZone.UTC).getMillis();
    /**
     * Process-wide like overrides keyed by event id, shared by every instance of this view. They
     * are written after a successful like or unlike, and init reads them ahead of the item's own
     * flag, so a rebound row shows the latest choice even if the item data is older;
     * removeLikeCache lets the item value win again.
     */
    private static Map<String, Boolean> mLikeCache = new HashMap<String, Boolean>();

    /**
     * Filled by the application component in the constructor; the use cases below carry out the
     * menu actions.
     */
    @Inject PublicEventRepository publicEventRepository;
    @Inject NorroTiaRepository norroTiaRepository;
    @Inject AttendEvent attendEvent;
    @Inject UnattendEvent unattendEvent;
    @Inject EventActivityRepository eventActivityRepository;
    @Inject LikeEvent likeEvent;
    @Inject UnlikeEvent unlikeEvent;
    @Inject CreateEventActivity createEventActivity;

    private OvenInstance mInstance;
    private OvenEvent mEvent;
    /**
     * Newest activity of the event, or null when it has none; the author row and the main panel
     * depend on it.
     */
    private OvenEventActivity mActivity;
    /**
     * Image URLs for the strip, rebuilt on every init; an empty list hides the strip and also
     * suppresses the public event panel.
     */
    private List<String> mActivityImageUrls;
    private String mCalendarName;
    private int mCalendarColor;
    /**
     * Current menu states; the click handlers flip them only after the server call succeeds, never
     * optimistically.
     */
    private boolean mIsJoined;
    private boolean mIsLiked;
    private int mBaseColor;
    private long mCalendarId;
    private int mTextGrayColor;
    /**
     * Pixel gap between attendee avatars, used by the item decoration in getActivityAttendeeView.
     */
    private int mFeedActivityMemberInterval;

    private final ViewFeedItemBinding binding;
    private FeedEventItemView feedEventItemView;
    private RecyclerView parentRecyclerView;
    /**
     * Reused buffers for getLocationInWindow, so the visibility check allocates nothing; index 1
     * holds the y coordinate.
     */
    private final int[] listLocation = new int[2];
    private final int[] itemLocation = new int[2];
    /**
     * Second-newest activity, or null when fewer than two were loaded; it drives the second-author
     * and consecutive-comment layouts.
     */
    private OvenEventActivity secondLatestActivity;
    /**
     * Holds every Rx subscription of the current bind; null before the first init and after
     * detachment.
     */
    private CompositeDisposable compositeDisposable;

    public FeedItemView(Context context) {
        super(context);
        // Injection has to happen before any injected field is used, so it comes first.
        OvenApplication.getComponent().inject(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewFeedItemBinding.inflate(inflater, this, true);
        // Passes this view to the binding so the layout's data binding expressions can refer to
        // it, for example for the public onMenu click handlers.
        binding.setView(this);
        binding.activityImages.setOnImageClickListener(FeedItemView::onImageClick);
    }

    /**
     * Forgets the cached like state for one event, so the next init falls back to the value
     * carried by the feed item.
     */
    public static void removeLikeCache(String eventId) {
        mLikeCache.remove(eventId);
    }

    /**
     * Image taps are only logged here; the image view itself handles what the tap shows.
     */
    private static void onImageClick(View view) {
        new TrackingBuilder(TrackingPage.FEED, TrackingAction.IMAGE).log();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The enclosing list is looked up on each attach because a recycled row may be attached
        // under a different parent.
        parentRecyclerView = findParentRecyclerView(getParent());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing on detach stops pending loads from writing into a view that is off screen;
        // init builds a fresh set on the next bind.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            this.compositeDisposable = null;
        }
        if (parentRecyclerView != null) {
            parentRecyclerView = null;
        }
    }

    /**
     * Walks up the parents and returns the first RecyclerView ancestor. The search ends with null
     * once a parent is not a ViewGroup, such as the view root, or is null.
     */
    private RecyclerView findParentRecyclerView(ViewParent parent) {
        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        }
        if (parent instanceof ViewGroup) {
            return findParentRecyclerView(parent.getParent());
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(FeedOvenInstanceItem item, long calendarId, int calendarColor) {
        this.mInstance = item.getInstance();
        this.mEvent = mInstance.getOvenEvent();
        this.mActivity = mEvent.getLatestEventActivity();
        // Shared events get a fixed title instead of the item's calendar name.
        this.mCalendarName = mEvent.isSharedEvent() ? getResources().getString(R.string.calendar_shared_events) : item.getCalendarName();
        this.mCalendarColor = calendarColor;
        this.mIsJoined = OvenEventExtensionsKt.isAttended(mEvent);
        // A cached entry overrides the item: if the cache holds false for this event, the menu
        // shows not liked even when item.getLike() is true.
        this.mIsLiked = mLikeCache.containsKey(mEvent.getId()) ? mLikeCache.get(mEvent.getId()) : item.getLike();
        this.mBaseColor = OvenEventExtensionsKt.getDisplayColor(mEvent);
        this.mTextGrayColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.gray_4);
        this.mCalendarId = calendarId;
        this.mFeedActivityMemberInterval = getResources().getDimensionPixelOffset(R.dimen.margin_s);

        // Keeps user comments that have images and were created at or after the cutoff, reverses
        // the loaded order, then flattens each comment's images into URLs. Example: loaded
        // comments [A with a1, a2; B with b1] give [b1, a1, a2].
        this.mActivityImageUrls = Stream.of(Models.eventActivities().loadActivesByEventIdAndType(mEvent.getId(), CommentType.USER_COMMENT))
                .filter(FeedItemView::isImagePermanent)
                .custom(new ReverseOperator<>())
                .flatMap(FeedItemView::streamActivityImages)
                .map(OvenEventActivityImage::getImageUrl)
                .toList();

        // A recycled row may still have loads running for its previous item; disposing them keeps
        // those results from landing in the new item's views.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
        // At most two activities are loaded; the second row, when present, is taken as the
        // second-newest activity.
        List<OvenEventActivity> activities = Models.eventActivities().loadActivesByEventIdAndLimit(mEvent.getId(), 2);
        this.secondLatestActivity = activities.size() == 2 ? activities.get(1) : null;

        bindView();

        // The listener always returns true, so touches on the menu area that its children do not
        // handle stop at the container.
        binding.menuContainer.setOnTouchListener(FeedItemView::consumeMenuTouch);
    }

    private static boolean isImagePermanent(OvenEventActivity activity) {
        // Null or empty image lists are rejected here, so streamActivityImages never receives
        // null.
        return activity.getImages() != null && !activity.getImages().isEmpty() && activity.getCreatedAt() >= IMAGE_PERMANENCE_DATE;
    }

    private static Stream<OvenEventActivityImage> streamActivityImages(OvenEventActivity activity) {
        return Stream.of(activity.getImages());
    }

    private void bindView() {
        // The calendar title and its separator show only when the calendar id is -20L.
        binding.title.setVisibility(mCalendarId == -20L ? VISIBLE : GONE);
        binding.titleSeparator.setVisibility(mCalendarId == -20L ? VISIBLE : GONE);
        // Hidden on every bind; it reappears only when the sync-failed query finds an activity of
        // this event.
        binding.errorBadge.setVisibility(GONE);

        binding.title.setText(mCalendarName);
        binding.date.setText(getDateText());

        bindActivityImages();
        bindEventItem();
        bindCounts();
        bindMenu();

        // Without a newest activity there is no author row and no panel, so all four activity
        // areas are hidden.
        if (mActivity != null) {
            binding.authorContainer.setVisibility(VISIBLE);
            binding.secondAuthorContainer.setVisibility(isSecondAuthorVisible() ? VISIBLE : GONE);
            // Channel activities take their author icon and text from the public event, loaded
            // asynchronously; other activities use local calendar users at once.
            if (mActivity.isChannel()) {
                loadPublicEvent();
            } else {
                bindActivityAuthor();
            }
            bindActivityContainers();
        } else {
            binding.secondAuthorContainer.setVisibility(GONE);
            binding.secondActivityContainer.setVisibility(GONE);
            binding.authorContainer.setVisibility(GONE);
            binding.mainActivityContainer.setVisibility(GONE);
        }

        // Deleted events skip the sync-failure check, so their badge stays hidden and has no click
        // handler.
        if (!mEvent.isDeleted()) {
            // doOnSubscribe puts the subscription into the current set, so a rebind or a detach
            // cancels it.
            eventActivityRepository.loadSyncFailed().compose(RxUtils.applyObservableSchedulers())
                    .doOnSubscribe(compositeDisposable::add)
                    .subscribe(this::onSyncFailedActivities);
            binding.errorBadge.setOnClickListener(this::onErrorBadgeClick);
        }
    }

    /**
     * Shows the badge on the first failed activity that belongs to this event, then stops looking.
     * The tooltip check runs 300 ms later rather than immediately.
     */
    private void onSyncFailedActivities(List<OvenEventActivity> activities) throws Exception {
        for (OvenEventActivity activity : activities) {
            if (mEvent.getId().equals(activity.getEventId())) {
                binding.errorBadge.setVisibility(VISIBLE);
                postDelayed(this::showOfflineItemTooltip, 300);
                break;
            }
        }
    }

    private void showOfflineItemTooltip() {
        // The tooltip is posted only if the badge lies fully inside the list's visible bounds.
        if (isItemVisibleInParent(binding.errorBadge)) {
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.HAS_OFFLINE_ITEM, binding.errorBadge));
        }
    }

    private void onErrorBadgeClick(View v) {
        // A tap posts the tooltip without the visibility check, since the user can only tap a
        // badge that is on screen.
        EventBus.getDefault().post(new EBShowTooltip(TooltipType.HAS_OFFLINE_ITEM, binding.errorBadge));
    }

    private boolean hasActivityImages() {
        return !mActivityImageUrls.isEmpty();
    }

    private String getDateText() {
        // Converts the newest activity update time with convertToUTCTime before formatting it for
        // display.
        long compatibleDate = CalendarUtils.convertToUTCTime(mEvent.getLatestEventActivityUpdatedAt(), false);
        return CalendarUtils.formatDateTimeForActivity(getContext(), compatibleDate);
    }

    private void bindActivityAuthor() {
        // The second author row is filled only when isSecondAuthorVisible holds, and in that case
        // secondLatestActivity is non-null.
        if (isSecondAuthorVisible()) {
            CalendarUser secondCalendarUser = Models.calendarUsers().loadDefaultDummy(mEvent.getCalendarId(), secondLatestActivity.getAuthorId());
            binding.secondProfile.setCalendarUser(secondCalendarUser);
            String max = OvenEventActivityUtils.getFeedMessage(getContext(), secondLatestActivity);
            // Both author rows run the feed message through the same highlight parser, so the two
            // rows render alike.
            binding.secondAction.setText(OvenTextUtils.parseIOSHighlightText(max, null, true));
        }

        CalendarUser calendarUser = Models.calendarUsers().loadDefaultDummy(mEvent.getCalendarId(), mActivity.getAuthorId());
        binding.profile.setCalendarUser(calendarUser);
        String feedAction = OvenEventActivityUtils.getFeedMessage(getContext(), mActivity);
        binding.action.setText(OvenTextUtils.parseIOSHighlightText(feedAction, null, true));
    }

    private void loadPublicEvent() {
        // clear disposes whatever the set already holds but keeps it usable for the subscriptions
        // added below.
        compositeDisposable.clear();
        publicEventRepository.observableId(mEvent.getPublicEventId()).compose(RxUtils.applyObservableSchedulers())
                .take(1)
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(this::onPublicEventLoaded);
    }

    private void onPublicEventLoaded(PublicEvent publicEvent) throws Exception {
        // Second link in the chain: public event, then NorroTia, then icon. Every step adds its
        // subscription to the same set, so one dispose cancels the whole chain.
        norroTiaRepository.observable(publicEvent.getNorroTiaId()).compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(this::loadNorroTiaIcon);
    }

    private void loadNorroTiaIcon(NorroTia norroTia) throws Exception {
        // The icon is loaded as a square whose side is the size_l dimension.
        final int dotSize = getResources().getDimensionPixelOffset(R.dimen.size_l);
        ImageUtils.loadImageDrawable(getContext(), norroTia.getIconUrl(getContext()), dotSize,
                dotSize, 1
        ).compose(RxUtils.applyMaybeSchedulers()).doOnError(this::onIconLoadError).doOnComplete(this::onIconLoadComplete)
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(binding.profile::setImageDrawable, this::onIconLoadError);

        // The public event text is built from the activity and the NorroTia name rather than from
        // a calendar user.
        String feedAction = OvenEventActivityUtils.getFeedMessageForPublicEvent(getContext(), mActivity, norroTia.getName());
        binding.action.setText(OvenTextUtils.parseIOSHighlightText(feedAction, null, true));
    }

    private void onIconLoadError(Throwable throwable) throws Exception {
        binding.profile.setImageResource(R.drawable.calendar_item_icon_default);
    }

    private void onIconLoadComplete() throws Exception {
        binding.profile.setImageResource(R.drawable.calendar_item_icon_default);
    }

    private void bindEventItem() {
        // The embedded event view is created on the first bind and reused on later rebinds of this
        // row.
        if (feedEventItemView == null) {
            feedEventItemView = new FeedEventItemView(getContext());
            binding.eventContainer.addView(feedEventItemView);
        }
        binding.eventContainer.setVisibility(VISIBLE);
        // The flag tells the event view whether an image strip is shown above it.
        feedEventItemView.setInstance(mInstance, hasActivityImages());
    }

    private void bindActivityContainers() {
        // Both panels are hidden first, because createActivityView returns null when there is
        // nothing to show, and a null must leave its container hidden.
        binding.mainActivityContainer.setVisibility(GONE);
        binding.secondActivityContainer.setVisibility(GONE);

        View secondView = null;
        if (isSecondAuthorVisible()) {
            // The second panel's view is built only when the second author row shows.
            secondView = createActivityView(secondLatestActivity);
        }
        View mainView = createActivityView(mActivity);
        if (secondView != null) {
            // Old content is removed first because the row is recycled; without it the panels from
            // earlier binds would pile up.
            binding.secondActivityContainer.removeAllViews();
            binding.secondActivityContainer.addView(secondView);
            binding.secondActivityContainer.setVisibility(VISIBLE);
        }
        if (mainView != null) {
            binding.mainActivityContainer.removeAllViews();
            binding.mainActivityContainer.addView(mainView);
            binding.mainActivityContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Maps the activity's feed type to a panel view. It returns null for types with no panel or
     * when the data is missing, for example a URL update on an event that has OGP data, or a label
     * that cannot be found.
     */
    private View createActivityView(OvenEventActivity activity) {
        FeedType feedType = OvenEventSyncKt.getFeedType(activity);

        switch (feedType) {

            case UPDATE_DATE:
                return getActivityDateView();

            case UPDATE_ATTENDEES:
                return getActivityAttendeeView();

            case UPDATE_NOTE:
                return getActivityNoteView();

            case UPDATE_URL:
                if (mEvent.getOgp() == null) {
                    return createIconTextView(getResources().getString(feedType.getIconResourceId()), mEvent.getUrl());
                }
                break;

            case UPDATE_CATEGORY_TO_KEEP:
                return createCategoryView(true);

            case UPDATE_CATEGORY_TO_SCHEDULE:
                return createCategoryView(false);

            case UPDATE_ALERTS:
                return createIconTextView(getResources().getString(feedType.getIconResourceId()), EventUtils.createRemindersString(getContext(), OvenEventExtensionsKt.getRemindersList(mEvent), false));

            case UPDATE_LABEL: {
                Label label = Models.labels().loadByLabelId(mEvent.getCalendarId(), mEvent.getLabelId());
                if (label != null) {
                    // A label with no name falls back to the hint text for its color; a named
                    // label shows its name.
                    String labelText = getResources().getString(LabelNameHint.getHintResourceId(ColorUtils.getLabelColor(label)));
                    if (!TextUtils.isEmpty(label.getName())) {
                        labelText = label.getName();
                    }
                    return createIconTextView(getResources().getString(feedType.getIconResourceId()), labelText);
                }
                break;
            }
            case USER_COMMENT_TEXT:
                return createCommentView(activity);

            // All public event feed types share one panel, which getActivityPublicEventView
            // builds.
            case PUBLIC_EVENT_UPDATE_SINGLE:
            case PUBLIC_EVENT_UPDATE_DOUBLE:
            case PUBLIC_EVENT_UPDATE_DEFAULT:
            case PUBLIC_EVENT_DELETE:
                return getActivityPublicEventView();
        }
        return null;
    }

    private void bindActivityImages() {
        // An empty URL list hides the strip.
        if (mActivityImageUrls.isEmpty()) {
            binding.activityImages.setVisibility(GONE);
        } else {
            binding.activityImages.setVisibility(VISIBLE);
            binding.activityImages.setImages((ArrayList<String>) mActivityImageUrls);
        }
        // The new badge shows only when the newest activity itself carries images, whether or not
        // those images passed the cutoff.
        binding.activityImages.setNewBadgeEnabled(mActivity != null && mActivity.getImages() != null && !mActivity.getImages().isEmpty());
    }

    private View getActivityAttendeeView() {
        List<Long> userIds = mEvent.getAttendeesList();
        // An event with no attendees, or whose attendees have no local user rows, gets no panel.
        if (userIds.size() == 0) {
            return null;
        }

        // blockingGet waits for the user lookup on the calling thread during the bind.
        List<CalendarUser> users = Models.calendarUsers().loadByCalendarIdAndUserIds(mEvent.getCalendarId(), userIds).blockingGet();
        if (users.size() == 0) {
            return null;
        }

        View rootView = View.inflate(getContext(), R.layout.view_feed_item_attendee, null);
        // Each panel tints its background drawable with the event's display color, and SRC_ATOP
        // keeps the drawable's shape.
        rootView.findViewById(R.id.background).getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing by adapter position: the first item gets none, middle items a left gap,
                // the last item both sides. With a gap of 8 and 3 avatars: 0 gets none, 1 gets
                // left 8, 2 gets left 8 and right 8. A single avatar counts as last and gets both.
                int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(mFeedActivityMemberInterval, 0, mFeedActivityMemberInterval, 0);
                } else if (itemPosition != 0) {
                    outRect.set(mFeedActivityMemberInterval, 0, 0, 0);
                }
            }
        });
        recyclerView.setAdapter(new FeedActivityMemberAdapter(getContext(), users));
        return rootView;
    }

    /**
     * Shows start and end times; only the start is given focus.
     */
    private View getActivityDateView() {
        View rootView = View.inflate(getContext(), R.layout.view_feed_item_date, null);
        rootView.findViewById(R.id.background).getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);

        EventAtSingleTextView startAt = ((EventAtSingleTextView) rootView.findViewById(R.id.start_at));
        startAt.setFocus(true);
        startAt.setMainTextSize(R.dimen.text_xs_l);
        startAt.setEventAt(mEvent.getStartAt(), mEvent.getAllDay(), mEvent.getLunar());

        EventAtSingleTextView endAt = ((EventAtSingleTextView) rootView.findViewById(R.id.end_at));
        endAt.setMainTextSize(R.dimen.text_xs_l);
        endAt.setEventAt(mEvent.getEndAt(), mEvent.getAllDay(), mEvent.getLunar());

        return rootView;
    }

    private View createIconTextView(String iconText, String content) {
        // Null content makes the panel disappear, because the caller keeps its container hidden.
        if (TextUtils.isEmpty(content))
            return null;

        View textView = View.inflate(getContext(), R.layout.view_feed_item_icon_text, null);
        textView.findViewById(R.id.background).getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        ((IconTextView) textView.findViewById(R.id.icon)).setText(iconText);
        ((TextView) textView.findViewById(R.id.text)).setText(content);
        return textView;
    }

    private View getActivityNoteView() {
        // An empty note yields no panel; the background and both anchors are tinted the same way.
        if (TextUtils.isEmpty(mEvent.getNote()))
            return null;

        View noteView = View.inflate(getContext(), R.layout.view_feed_item_note, null);
        noteView.findViewById(R.id.background).getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        noteView.findViewById(R.id.top_anchor).getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        noteView.findViewById(R.id.bottom_anchor).getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        ((TextView) noteView.findViewById(R.id.text)).setText(mEvent.getNote());
        return noteView;
    }

    /**
     * isKeep picks the panel's title and styling: moving to keep uses gray_4 with both times
     * disabled, and moving to schedule uses gray_2 with both enabled.
     */
    private View createCategoryView(boolean isKeep) {
        View categoryView = View.inflate(getContext(), R.layout.view_feed_item_category, null);
        categoryView.findViewById(R.id.background).getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        ((TextView) categoryView.findViewById(R.id.title)).setText(isKeep ? R.string.feed_message_move_keep : R.string.feed_message_move_schedule);

        int grayColor = AndroidCompatUtils.getResourceColor(getContext(), isKeep ? R.color.gray_4 : R.color.gray_2);

        EventAtSingleTextView beforeEdit = (EventAtSingleTextView) categoryView.findViewById(R.id.start_at);
        beforeEdit.setTextColor(grayColor);
        beforeEdit.setFocus(true);
        // Start and end times are shown as before and after values; only the start time is given
        // focus.
        beforeEdit.setDisable(isKeep);
        beforeEdit.setMainTextSize(R.dimen.text_xs_l);
        beforeEdit.setEventAt(mEvent.getStartAt(), mEvent.getAllDay(), mEvent.getLunar());

        IconTextView categoryIcon = (IconTextView) categoryView.findViewById(R.id.category_icon);
        categoryIcon.setTextColor(grayColor);

        EventAtSingleTextView afterEdit = (EventAtSingleTextView) categoryView.findViewById(R.id.end_at);
        afterEdit.setTextColor(grayColor);
        afterEdit.setDisable(isKeep);
        afterEdit.setMainTextSize(R.dimen.text_xs_l);
        afterEdit.setEventAt(mEvent.getEndAt(), mEvent.getAllDay(), mEvent.getLunar());
        return categoryView;
    }

    /**
     * An empty comment yields no panel. For two comments in a row by the same author, the older
     * one shows above the newer, and the newer gets a top-rounded background so the two read as
     * one block.
     */
    private View createCommentView(OvenEventActivity activity) {
        if (TextUtils.isEmpty(activity.getComment()))
            return null;

        View commentView = View.inflate(getContext(), R.layout.view_feed_item_comment, null);
        commentView.findViewById(R.id.background).getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        commentView.findViewById(R.id.secondary_text_container).setVisibility(isConsecutiveComment() ? VISIBLE : GONE);
        if (isConsecutiveComment()) {
            TextView text = (TextView) commentView.findViewById(R.id.secondary_text);
            text.setText(secondLatestActivity.getComment());
            text.setTransformationMethod(new LinkTransformationMethod());
        }
        commentView.findViewById(R.id.text_container).setBackgroundResource(isConsecutiveComment() ? R.drawable.round_white_top : R.drawable.round_white_all);
        TextView text = (TextView) commentView.findViewById(R.id.main_text);
        text.setText(activity.getComment());
        // Both comment texts get the link transformation so that URLs in comments display as
        // links.
        text.setTransformationMethod(new LinkTransformationMethod());
        return commentView;
    }

    private View getActivityPublicEventView() {
        // Public event panels appear only for public events that have strip images.
        if (!mEvent.isPublicEvent() || !hasActivityImages()) {
            return null;
        }
        View rootView = View.inflate(getContext(), R.layout.view_feed_item_public_event, null);
        rootView.findViewById(R.id.background).getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        PublicEventFeedView feedView = (PublicEventFeedView) rootView.findViewById(R.id.public_event_feed_view);
        PublicEventFeedView.setId(feedView, mEvent.getPublicEventId());
        return rootView;
    }

    /**
     * Hides the whole row when all counts are zero or the event is deleted. Each separator shows
     * only if a visible count sits before it. Example: comments 2, images 0, likes 3 gives
     * commentSeparator hidden, imageSeparator shown, so the row reads comments | likes.
     */
    private void bindCounts() {
        int commentCount = mEvent.getCommentCount();
        int imageCount = mEvent.getImageCount();
        int likeCount = mEvent.getLikeCount();

        if (commentCount + imageCount + likeCount == 0 || mEvent.isDeleted()) {
            binding.countContainer.setVisibility(GONE);
            return;
        }

        binding.countContainer.setVisibility(VISIBLE);

        // Comments
        if (commentCount > 0) {
            binding.commentCount.setVisibility(VISIBLE);
            binding.commentCount.setText(OvenTextUtils.format(getResources().getString(R.string.feed_comment_number, String.valueOf(commentCount))));
        } else {
            binding.commentCount.setVisibility(GONE);
            binding.commentSeparator.setVisibility(GONE);
        }


        // Images
        if (imageCount > 0) {
            // The separator before the image count shows only if a comment count precedes it.
            binding.commentSeparator.setVisibility(commentCount > 0 ? VISIBLE : GONE);
            binding.imageCount.setVisibility(VISIBLE);
            binding.imageCount.setText(OvenTextUtils.format(getResources().getString(R.string.feed_image_number, String.valueOf(imageCount))));
        } else {
            binding.commentSeparator.setVisibility(GONE);
            binding.imageCount.setVisibility(GONE);
        }

        // Likes
        if (likeCount > 0) {
            // The separator before the like count shows only if a comment or image count precedes
            // it.
            binding.imageSeparator.setVisibility(commentCount > 0 || imageCount > 0 ? VISIBLE : GONE);
            binding.likeCount.setVisibility(VISIBLE);
            binding.likeCount.setText(OvenTextUtils.format(getResources().getString(R.string.feed_like_number, String.valueOf(likeCount))));
        } else {
            binding.imageSeparator.setVisibility(GONE);
            binding.likeCount.setVisibility(GONE);
        }
    }

    private void bindMenu() {
        // Shown again first, because a recycled row may have hidden it for a deleted event.
        binding.menuContainer.setVisibility(VISIBLE);

        if (mEvent.isDeleted()) {
            binding.menuContainer.setVisibility(GONE);
            return;
        }

        // The image button uses the event color while pressed and the gray text color otherwise;
        // like, join and comment always use the event color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{ android.R.attr.state_pressed },
                        new int[]{ -android.R.attr.state_pressed },
                },
                new int[]{
                        OvenEventExtensionsKt.getDisplayColor(mEvent),
                        mTextGrayColor
                }
        );
        binding.menuImage.setTextColor(colorStateList);
        binding.menuLike.setTextColor(OvenEventExtensionsKt.getDisplayColor(mEvent));
        binding.menuLike.setChecked(mIsLiked);
        binding.menuJoin.setTextColor(OvenEventExtensionsKt.getDisplayColor(mEvent));
        binding.menuJoin.setChecked(mIsJoined);
        binding.menuComment.setColor(OvenEventExtensionsKt.getDisplayColor(mEvent));
    }

    /**
     * Exposes the menu views so the hosting list can manage comment focus and expansion.
     */
    public ConstraintLayout getMenuContainer() {
        return binding.menuContainer;
    }

    public RoundCommentView getMenuCommentView() {
        return binding.menuComment;
    }

    /**
     * Resets the menu to its collapsed layout with all four buttons visible.
     */
    public void initMenuView() {
        binding.menuComment.setInitialIconState();
        binding.menuJoin.setVisibility(VISIBLE);
        binding.menuLike.setVisibility(VISIBLE);
        binding.menuImage.setVisibility(VISIBLE);
    }

    /**
     * Collapsing clears focus and hides the keyboard before showing the other buttons again, so
     * the comment field does not keep input after it shrinks.
     */
    public void collapseComment() {
        binding.menuComment.getCommentView().clearFocus();
        SystemUtils.hideKeyboard(getContext(), binding.menuComment.getWindowToken());
        binding.menuComment.setIsExpanded(false);
        binding.menuComment.setChatIconVisibilityByConditions();
        binding.menuJoin.setVisibility(VISIBLE);
        binding.menuLike.setVisibility(VISIBLE);
        binding.menuImage.setVisibility(VISIBLE);
    }

    /**
     * The expanded comment field takes the menu row, so the join, like and image buttons are
     * hidden.
     */
    public void expandComment() {
        binding.menuComment.setIsExpanded(true);
        binding.menuComment.setChatIconVisibilityByConditions();
        binding.menuJoin.setVisibility(GONE);
        binding.menuLike.setVisibility(GONE);
        binding.menuImage.setVisibility(GONE);
    }

    /**
     * Gaining focus expands the comment field; losing focus changes only the chat icon, and
     * collapseComment restores the other buttons.
     */
    public void updateMenuViewByFocus(boolean isFocused) {
        binding.menuComment.setChatIconVisibilityByConditions();

        if (isFocused) {
            binding.menuComment.setIsExpanded(true);
            binding.menuJoin.setVisibility(GONE);
            binding.menuLike.setVisibility(GONE);
            binding.menuImage.setVisibility(GONE);
        }
    }

    /**
     * Empty input does nothing. When offline, the offline dialog event is posted after one second,
     * but the comment is still sent. The field is cleared before the request, so on error the text
     * is not put back; the field stays dimmed until the request finishes.
     */
    public void sendComment(RoundCommentView commentView, OvenInstance instance) {
        if (!commentView.hasText()) {
            return;
        }
        if (!DeviceManager.getInstance().isNetworkConnected()) {
            new Handler().postDelayed(() -> showOfflineErrorDialog(), 1000L);
        }

        String text = commentView.getText();
        commentView.setText(null);
        commentView.clearFocus();
        SystemUtils.hideKeyboard(getContext(), commentView.getWindowToken());
        createEventActivity.execute(new DisposableObserverAdapter<CreateEventActivity.Result>() {
                    @Override
                    protected void onPreExecute() {
                        commentView.setAlpha(0.5F);
                    }

                    @Override
                    public void onError(Throwable e) {
                        commentView.setAlpha(1.0F);
                        EventBus.getDefault().post(new EBCreateEventActivityError(mCalendarId, mEvent.getId()));
                    }

                    @Override
                    public void onComplete() {
                        commentView.setAlpha(1.0F);
                        new TrackingBuilder(TrackingPage.EVENT_DETAIL, TrackingAction.COMMENT)
                                .setReferer(TrackingPage.FEED)
                                .addParam("text", true)
                                .addParam("image", "n")
                                .log();
                    }
                }, new CreateEventActivity.Params.CommentParams(instance, text)
                , Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Static so the delayed lambda in sendComment holds no reference to the view's state.
     */
    private static void showOfflineErrorDialog() {
        EventBus.getDefault().post(EBKey.SHOW_OFFLINE_ERROR_DIALOG);
    }

    /**
     * The image picker runs elsewhere; this only announces the selected instance on the event bus.
     */
    public void onMenuImageClick(View view) {
        EventBus.getDefault().post(new EBFeedItemImageSelect(mInstance));
    }

    /**
     * The button stays disabled until the request answers, so repeated taps cannot start
     * overlapping requests. On success the returned instance replaces mInstance and mEvent; on
     * error the state is left as it was. The tracking event is logged at tap time, whatever the
     * result.
     */
    public void onMenuJoinClick(View view) {
        view.setEnabled(false);

        // The new state is the opposite of the current one, which a successful request updates.
        boolean isJoined = !mIsJoined;

        if (isJoined) {
            attendEvent.execute(new DisposableObserverAdapter<OvenInstance>() {
                @Override
                public void onNext(OvenInstance value) {
                    view.setEnabled(true);
                    mInstance = value;
                    mEvent = mInstance.getOvenEvent();
                    mIsJoined = true;
                    binding.menuJoin.setChecked(true);
                    ToastUtils.show(R.string.tt_event_toast_event_attend);
                }

                @Override
                public void onError(Throwable e) {
                    view.setEnabled(true);
                    ToastUtils.showCommonError(e);
                }
            }, mInstance, Schedulers.io(), AndroidSchedulers.mainThread());
        } else {
            unattendEvent.execute(new DisposableObserverAdapter<OvenInstance>() {
                @Override
                public void onNext(OvenInstance value) {
                    view.setEnabled(true);
                    mInstance = value;
                    mEvent = mInstance.getOvenEvent();
                    mIsJoined = false;
                    binding.menuJoin.setChecked(false);
                    ToastUtils.show(R.string.tt_event_toast_event_unattend);
                }

                @Override
                public void onError(Throwable e) {
                    view.setEnabled(true);
                    ToastUtils.showCommonError(e);
                }
            }, mInstance, Schedulers.io(), AndroidSchedulers.mainThread());
        }

        new TrackingBuilder(TrackingPage.EVENT_DETAIL, isJoined ? TrackingAction.EVENT_JOIN : TrackingAction.EVENT_UNJOIN)
                .setReferer(TrackingPage.FEED)
                .log();
    }

    /**
     * Works like onMenuJoinClick, and a successful result also updates the static like cache for
     * this event so rebinds keep it.
     */
    public void onMenuLikeClick(View view) {
        view.setEnabled(false);

        boolean isLiked = !mIsLiked;

        if (isLiked) {
            likeEvent.execute(new DisposableObserverAdapter<OvenInstance>() {
                @Override
                public void onNext(OvenInstance value) {
                    view.setEnabled(true);
                    mInstance = value;
                    mEvent = mInstance.getOvenEvent();
                    mIsLiked = true;
                    binding.menuLike.setChecked(true);
                    mLikeCache.put(mEvent.getId(), true);
                }

                @Override
                public void onError(Throwable e) {
                    view.setEnabled(true);
                    ToastUtils.showCommonError(e);
                }
            }, mInstance, Schedulers.io(), AndroidSchedulers.mainThread());
        } else {
            unlikeEvent.execute(new DisposableObserverAdapter<OvenInstance>() {
                @Override
                public void onNext(OvenInstance value) {
                    view.setEnabled(true);
                    mInstance = value;
                    mEvent = mInstance.getOvenEvent();
                    mIsLiked = false;
                    binding.menuLike.setChecked(false);
                    mLikeCache.put(mEvent.getId(), false);
                }

                @Override
                public void onError(Throwable e) {
                    view.setEnabled(true);
                    ToastUtils.showCommonError(e);
                }
            }, mInstance, Schedulers.io(), AndroidSchedulers.mainThread());
        }
        new TrackingBuilder(TrackingPage.EVENT_DETAIL, isLiked ? TrackingAction.LIKE : TrackingAction.UNLIKE)
                .setReferer(TrackingPage.FEED)
                .log();
    }

    /**
     * True only for two authors in a row: the older activity is a text comment and the newest is a
     * comment or a like, excluding two comments by the same author, which isConsecutiveComment
     * shows as one block.
     */
    private boolean isSecondAuthorVisible() {
        if (mActivity == null || secondLatestActivity == null)
            return false;

        return !isConsecutiveComment()
                && OvenEventSyncKt.getFeedType(secondLatestActivity) == FeedType.USER_COMMENT_TEXT
                && (mActivity.getFeedType() == FeedType.USER_COMMENT_TEXT
                || mActivity.getFeedType() == FeedType.USER_ACTION_LIKE);
    }

    /**
     * True when both of the two newest activities are text comments by the same author.
     */
    private boolean isConsecutiveComment() {
        if (mActivity == null || secondLatestActivity == null)
            return false;

        return OvenEventSyncKt.getFeedType(secondLatestActivity) == FeedType.USER_COMMENT_TEXT
                && OvenEventSyncKt.getFeedType(mActivity) == FeedType.USER_COMMENT_TEXT
                && mActivity.getAuthorId().equals(secondLatestActivity.getAuthorId());
    }

    /**
     * Tells the host whether the comment field should start expanded for this item: always after
     * comments and location, note or URL updates; after likes only if liked; after attendee or
     * join updates only if joined; after creation only if the event has details.
     */
    public boolean isExpandComment() {
        if (mActivity == null)
            return false;

        return OvenEventSyncKt.getFeedType(mActivity) == FeedType.USER_COMMENT_TEXT
                || OvenEventSyncKt.getFeedType(mActivity) == FeedType.UPDATE_LOCATION
                || OvenEventSyncKt.getFeedType(mActivity) == FeedType.UPDATE_NOTE
                || OvenEventSyncKt.getFeedType(mActivity) == FeedType.UPDATE_URL
                || (OvenEventSyncKt.getFeedType(mActivity) == FeedType.USER_ACTION_LIKE && mIsLiked)
                || (OvenEventSyncKt.getFeedType(mActivity) == FeedType.UPDATE_ATTENDEES && mIsJoined)
                || (OvenEventSyncKt.getFeedType(mActivity) == FeedType.UPDATE_JOINED && mIsJoined)
                || (OvenEventSyncKt.getFeedType(mActivity) == FeedType.CREATE_SCHEDULE && hasEventDetails())
                || (OvenEventSyncKt.getFeedType(mActivity) == FeedType.CREATE_KEEP && hasEventDetails());
    }

    /**
     * True when any of location, note or URL is non-empty.
     */
    private boolean hasEventDetails() {
        return !TextUtils.isEmpty(mEvent.getLocation())
                || !TextUtils.isEmpty(mEvent.getNote())
                || !TextUtils.isEmpty(mEvent.getUrl());
    }

    /**
     * Checks vertical containment only. Example: list top 100 and height 500 with a badge at top
     * 580 and height 40 gives 620 > 600, so false. With no parent list it is always false.
     */
    private boolean isItemVisibleInParent(View view) {
        if (parentRecyclerView == null) {
            return false;
        }

        parentRecyclerView.getLocationInWindow(listLocation);
        view.getLocationInWindow(itemLocation);

        return (listLocation[1] <= itemLocation[1]) && ((listLocation[1] + parentRecyclerView.getHeight()) >= (itemLocation[1] + view.getHeight()));
    }

    /**
     * Always consumes the touch; the menu buttons' own listeners still receive their taps first.
     */
    private static boolean consumeMenuTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
