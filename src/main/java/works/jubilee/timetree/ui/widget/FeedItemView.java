/*
 * Renders one feed card for a calendar event instance. bind copies the instance, its event, the
 * event's latest activity and the display colors into fields. updateContent then redraws every
 * section from those fields: the title and date, comment images, event item, counts, action menu,
 * author and activity detail. Activity detail views are inflated per feed type and swapped into a
 * single container. Join and like disable the tapped view until a response listener runs, and for
 * birthday events they first split the instance off its recurring parent and act on the new event.
 * A static like cache shared by all cards keeps like taps across rebinding, and public event
 * subscriptions are disposed on rebinding and on detach.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Stream;
import com.google.ical.values.DateValue;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.FeedType;
import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.constant.OvenEventActivityType;
import works.jubilee.timetree.constant.OvenEventType;
import works.jubilee.timetree.databinding.ViewFeedItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.FeedOvenInstance;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenEventActivityImage;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.responselistener.EventResponseListener;
import works.jubilee.timetree.ui.SelectFriendActivity;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.AnimationListenerAdapter;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.OvenEventActivityUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RecurUtils;
import works.jubilee.timetree.util.ReverseOperator;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * All card state is overwritten by bind, so one instance can be rebound to different feed entries;
 * any method that reads mEvent, mInstance or mActivityImageUrls needs bind to have run first.
 */
public class FeedItemView extends FrameLayout {

    // Comment images created before this time are not shown in the feed.
    private static final long IMAGE_PERMANENCE_DATE =
            new DateTime(2017, 05, 17, 0, 0, DateTimeZone.UTC).getMillis();

    /**
     * Like states changed from this view, keyed by event id.
     */
    private static Map<String, Boolean> mLikeCache = new HashMap<>();

    /**
     * Inflated in the constructor and attached to this frame; every update method writes through
     * it.
     */
    private final ViewFeedItemBinding binding;

    /**
     * Set from the feed entry in bind; share text and the birthday check read the instance rather
     * than mEvent.
     */
    private OvenInstance mInstance;
    private OvenEvent mEvent;
    /**
     * Latest activity of the event; when null, the author and activity sections are hidden.
     */
    private OvenEventActivity mActivity;
    private boolean mIsSingleCalendar;
    private String mCalendarName;
    private int mCalendarColor;
    /**
     * Event base color used to tint the background of every inflated detail row.
     */
    private int mBaseColor;
    private int mTextGrayColor;
    /**
     * Join and like flags drive the menu wording and colors; each is changed only in a success
     * callback or in bind.
     */
    private boolean mIsJoined;
    private boolean mIsLiked;
    /**
     * Pixel spacing between attendee avatars, read from interval_huge in bind.
     */
    private int mFeedActivityMemberInterval;
    /**
     * Image URLs from the event's user comment activities, built in bind; it must be set before
     * any update method runs, since hasActivityImages and updateActivityImages call isEmpty on it
     * without a null check.
     */
    private List<String> mActivityImageUrls;
    /**
     * Calendar id passed to bind; a value of -20 turns on the title row, and share tracking
     * receives it.
     */
    private long mCalendarId;

    /**
     * Subscriptions held by this card; both are disposed before updatePublicEventAuthor subscribes
     * again and when the view is detached.
     */
    private Disposable disposablePublicEvent;
    private Disposable disposableChannelIcon;

    /**
     * Created once and reused across binds, so the event container holds a single item view that
     * is rebound each time.
     */
    private FeedEventItemView feedEventItemView;

    public FeedItemView(Context context) {
        super(context);

        // Inflating with attachToParent true makes the card layout a child of this frame.
        binding = ViewFeedItemBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setView(this);
        // Tapping an image in the strip only sends a tracking event here.
        binding.activityImages.setOnImageClickListener(v ->
                new TrackingBuilder(TrackingPage.FEED, TrackingAction.IMAGE).send());
    }

    /**
     * Returns null when the text is empty, which updateActivity treats as nothing to show and
     * keeps the activity container hidden; for example, an UPDATE_URL activity on an event without
     * a URL shows no row.
     */
    private View buildIconRow(String icon, String text) {
        View view = null;
        if (!TextUtils.isEmpty(text)) {
            view = inflate(getContext(), R.layout.view_icon_row, null);
            // SRC_ATOP keeps the background drawable's shape and replaces its color with the event
            // base color.
            view.findViewById(R.id.container)
                    .getBackground()
                    .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
            ((IconTextView) view.findViewById(R.id.icon)).setText(icon);
            ((TextView) view.findViewById(R.id.text)).setText(text);
        }
        return view;
    }

    /**
     * Shows the event's start and end after a category change: isKeep true uses the archive title,
     * grays both times and disables both time views, while false uses the schedule title and the
     * default text color.
     */
    private View buildCategoryView(boolean isKeep) {
        View view = inflate(getContext(), R.layout.view_simple_event_editor, null);
        view.findViewById(R.id.container)
                .getBackground()
                .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        ((TextView) view.findViewById(R.id.title)).setText(isKeep ? R.string.common_archive : R.string.common_schedule);

        @ColorInt int textColor = AndroidCompatUtils.getColor(getContext(), isKeep ? R.color.text_gray : R.color.text_default);

        EventAtSingleTextView startView = (EventAtSingleTextView) view.findViewById(R.id.start);
        startView.setTextColor(textColor);
        startView.setFocus(true);
        startView.setDisable(isKeep);
        startView.setMainTextSize(R.dimen.pt18);
        // Times are rendered with the event's own all-day flag and time zone.
        startView.setEventTime(mEvent.getStartAt(), mEvent.getAllDay(), mEvent.getTimeZone());

        ((IconTextView) view.findViewById(R.id.arrow)).setTextColor(textColor);

        EventAtSingleTextView endView = (EventAtSingleTextView) view.findViewById(R.id.end);
        endView.setTextColor(textColor);
        endView.setDisable(isKeep);
        endView.setMainTextSize(R.dimen.pt18);
        endView.setEventTime(mEvent.getEndAt(), mEvent.getAllDay(), mEvent.getTimeZone());

        return view;
    }

    /**
     * Hides the join container and the three share-target containers, then reveals at most one
     * share target according to ShareUtils.getShareType and gives its icon and text the
     * pressed-state colors; any other return value leaves all four hidden.
     */
    private void updateShareMenu(ColorStateList colorStateList) {
        binding.menuJoinContainer.setVisibility(View.GONE);
        binding.menuLineContainer.setVisibility(View.GONE);
        binding.menuKakaotalkContainer.setVisibility(View.GONE);
        binding.menuFacebookContainer.setVisibility(View.GONE);

        switch (ShareUtils.getShareType()) {
            case 1:
                binding.menuLineContainer.setVisibility(View.VISIBLE);
                binding.menuLineIcon.setTextColor(colorStateList);
                binding.menuLineText.setTextColor(colorStateList);
                break;
            case 2:
                binding.menuKakaotalkContainer.setVisibility(View.VISIBLE);
                binding.menuKakaotalkIcon.setTextColor(colorStateList);
                binding.menuKakaotalkText.setTextColor(colorStateList);
                break;
            case 3:
                binding.menuFacebookContainer.setVisibility(View.VISIBLE);
                binding.menuFacebookIcon.setTextColor(colorStateList);
                binding.menuFacebookText.setTextColor(colorStateList);
                break;
        }
    }

    /**
     * Dropping an entry makes the next bind of that event use the feed entry's like flag again.
     */
    public static void evictLikeCache(String eventId) {
        mLikeCache.remove(eventId);
    }

    /**
     * For a join, sends the request and, on success, stores the new state and redraws the menu;
     * the tapped view is re-enabled on both success and error. For an unjoin no request is made: a
     * short message is shown, the view is re-enabled at once, and mIsJoined keeps its value.
     */
    private void joinEvent(OvenEvent ovenEvent, View view, boolean isJoin) {
        EventResponseListener responseListener = new EventResponseListener(null) {
            @Override
            public boolean onEventResponse(OvenEvent event) {
                // The requested state isJoin is stored, not a value read from the returned event.
                mIsJoined = isJoin;
                FeedItemView.this.updateMenu();
                view.setEnabled(true);
                return false;
            }

            @Override
            public boolean onError(CommonError error) {
                view.setEnabled(true);
                return false;
            }
        };
        if (isJoin) {
            Models.ovenEvents().join(ovenEvent, responseListener);

            new TrackingBuilder(TrackingPage.FEED, TrackingAction.JOIN).send();
        } else {
            String message = getResources().getString(R.string.snackbar_unjoin_event);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            view.setEnabled(true);
        }
    }

    /**
     * Plays bounce when liking and fade_out when unliking; the menu state is applied only in
     * onAnimationEnd, so the icon and text switch after the animation finishes, and with
     * animateOnly true the icon is simply hidden at the end.
     */
    private void animateLikeIcon(final boolean isLiked, final boolean animateOnly) {
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                isLiked ? R.anim.bounce : R.anim.fade_out);
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (animateOnly) {
                    binding.menuLikeIcon.setVisibility(View.GONE);
                } else {
                    binding.menuLikeIcon.setVisibility(isLiked ? View.VISIBLE : View.GONE);
                    binding.menuLikeText.setTextColor(
                            isLiked ? mCalendarColor : mTextGrayColor);
                    binding.menuLikeText.setText(isLiked
                            ? R.string.common_like_done
                            : R.string.common_like);
                }
            }
        });
        binding.menuLikeIcon.startAnimation(animation);
    }

    /**
     * Changes the like count on the event object without waiting for the result and restores it in
     * onError; for example, a count of 4 becomes 5 on a like and returns to 4 if the request
     * fails. mIsLiked and the static cache change only on success, and the tapped view stays
     * disabled until either callback runs.
     */
    private void likeEvent(OvenEvent ovenEvent, View view, boolean isLiked) {
        EventResponseListener responseListener = new EventResponseListener(null) {
            @Override
            public boolean onEventResponse(OvenEvent event) {
                Models.ovenEventActivities().refresh(event.getCalendarId(), null);

                // Caching by event id lets a later bind of a recycled card show this like even if
                // the feed entry still carries the old flag.
                mLikeCache.put(event.getId(), isLiked);
                mIsLiked = isLiked;
                view.setEnabled(true);

                return false;
            }

            @Override
            public boolean onError(CommonError error) {
                // Reverses the count change applied right after the request call below.
                ovenEvent.setLikeCount(isLiked
                        ? ovenEvent.getLikeCount() - 1
                        : ovenEvent.getLikeCount() + 1);
                view.setEnabled(true);
                return false;
            }
        };
        Models.ovenEvents().like(ovenEvent, isLiked, responseListener);

        ovenEvent.setLikeCount(isLiked
                ? ovenEvent.getLikeCount() + 1
                : ovenEvent.getLikeCount() - 1);

        new TrackingBuilder(TrackingPage.FEED,
                isLiked ? TrackingAction.LIKE : TrackingAction.UNLIKE).send();
    }

    /**
     * Redraws every section from the fields set in bind; the author and activity sections are
     * hidden entirely when there is no latest activity.
     */
    private void updateContent() {
        // The calendar name title and its separator appear only when the card was bound with
        // calendar id -20; otherwise both are gone.
        binding.title.setVisibility(mCalendarId == -20L
                ? View.VISIBLE : View.GONE);
        binding.titleSeparator.setVisibility(mCalendarId == -20L
                ? View.VISIBLE : View.GONE);
        binding.title.setText(mCalendarName);
        binding.date.setText(getDateText());

        updateActivityImages();
        updateEventItem();
        updateCounts();
        updateMenu();

        if (mActivity != null) {
            binding.authorContainer.setVisibility(View.VISIBLE);

            // Channel activities get their author from the public event through a subscription,
            // while other activities load the calendar user directly.
            if (mActivity.isChannelActivity()) {
                updatePublicEventAuthor();
            } else {
                updateAuthor();
            }

            updateActivity();
        } else {
            binding.authorContainer.setVisibility(View.GONE);
            binding.activityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * True when at least one comment image passed the filter in bind; the value is passed to the
     * event item and is required for the public event view.
     */
    private boolean hasActivityImages() {
        return !mActivityImageUrls.isEmpty();
    }

    private void updateAuthor() {
        // The author is looked up by the event's calendar id and the activity's user id, and the
        // profile view receives whatever loadUser returns.
        CalendarUser calendarUser = Models.calendarUsers()
                .loadUser(mEvent.getCalendarId(), mActivity.getUserId());

        binding.profile.setUser(calendarUser);

        String text = OvenEventActivityUtils.getActionText(getContext(), mActivity);
        binding.action.setText(OvenTextUtils.parse(text, null, true));
    }

    /**
     * Builds a horizontal avatar list of the event's attendees; it returns null when the event has
     * no attendees or none of them resolve to calendar users, which keeps the activity container
     * hidden.
     */
    private View getActivityAttendeeView() {
        View view = null;
        List<Long> activityAttendees = mEvent.getAttendees();
        if (activityAttendees.size() != 0) {
            List<CalendarUser> activityMembers =
                    Models.calendarUsers().loadUsers(mEvent.getCalendarId(), activityAttendees).a();
            if (activityMembers.size() != 0) {
                view = inflate(getContext(), R.layout.view_feed_activity_members, null);
                view.findViewById(R.id.container)
                        .getBackground()
                        .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);

                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view,
                                               RecyclerView parent, RecyclerView.State state) {
                        // Spacing with three avatars: position 0 gets no offset from this code,
                        // position 1 gets the interval on its left, and position 2, the last, gets
                        // it on both sides. A single avatar is both first and last, so it is
                        // padded on both sides.
                        int position = ((RecyclerView.LayoutParams) view.getLayoutParams())
                                .getViewAdapterPosition();
                        if (position == parent.getAdapter().getItemCount() - 1) {
                            outRect.set(mFeedActivityMemberInterval, 0,
                                    mFeedActivityMemberInterval, 0);
                        } else if (position != 0) {
                            outRect.set(mFeedActivityMemberInterval, 0, 0, 0);
                        }
                    }
                });
                recyclerView.setAdapter(new FeedActivityMemberAdapter(getContext(), activityMembers));
            }
        }

        return view;
    }

    /**
     * Returns a speech balloon holding the activity comment, or null when the comment is empty.
     */
    private View getActivityCommentView() {
        View view = null;
        if (!TextUtils.isEmpty(mActivity.getComment())) {
            view = inflate(getContext(), R.layout.view_activity_balloon, null);

            view.findViewById(R.id.container)
                    .getBackground()
                    .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
            // Multiplying by white leaves the triangle drawable's own colors unchanged, unlike the
            // body, which takes the base color.
            view.findViewById(R.id.triangle)
                    .getBackground()
                    .setColorFilter(AndroidCompatUtils.getColor(getContext(), R.color.text_white),
                            PorterDuff.Mode.MULTIPLY);
            ((TextView) view.findViewById(R.id.text)).setText(mActivity.getComment());
        }
        return view;
    }

    /**
     * The same start and end rows as the category view, but no text color or disabled state is
     * set; this view is used for date changes.
     */
    private View getActivityDateView() {
        View view = inflate(getContext(), R.layout.view_activity_editor, null);
        view.findViewById(R.id.container)
                .getBackground()
                .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);

        EventAtSingleTextView start = (EventAtSingleTextView) view.findViewById(R.id.start);
        start.setFocus(true);
        start.setMainTextSize(R.dimen.pt18);
        start.setEventTime(mEvent.getStartAt(), mEvent.getAllDay(), mEvent.getTimeZone());

        EventAtSingleTextView end = (EventAtSingleTextView) view.findViewById(R.id.end);
        end.setMainTextSize(R.dimen.pt18);
        end.setEventTime(mEvent.getEndAt(), mEvent.getAllDay(), mEvent.getTimeZone());
        return view;
    }

    /**
     * Returns null when the event has no note; the body and both dividers share the base color
     * tint.
     */
    private View getActivityNoteView() {
        View view = null;
        if (!TextUtils.isEmpty(mEvent.getNote())) {
            view = inflate(getContext(), R.layout.view_activity_note, null);
            view.findViewById(R.id.container)
                    .getBackground()
                    .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
            view.findViewById(R.id.top_divider)
                    .getBackground()
                    .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
            view.findViewById(R.id.bottom_divider)
                    .getBackground()
                    .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);

            ((TextView) view.findViewById(R.id.text)).setText(mEvent.getNote());
        }
        return view;
    }

    /**
     * The public event preview is built only when the event is public and comment images exist;
     * otherwise null keeps the activity container hidden.
     */
    private View getActivityPublicEventView() {
        View view = null;
        if (mEvent.isPublicEvent() && hasActivityImages()) {
            view = inflate(getContext(), R.layout.view_activity_public_event, null);
            view.findViewById(R.id.container)
                    .getBackground()
                    .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);

            PublicEventFeedView eventView = (PublicEventFeedView) view.findViewById(R.id.event_image);
            PublicEventFeedView.setEventId(eventView, mEvent.getPublicEventId());
        }
        return view;
    }

    /**
     * The feed date comes from the event's last update time, even though the local variable is
     * named startTime.
     */
    private String getDateText() {
        long startTime = CalendarUtils.toDisplayTime(mEvent.getUpdatedAt(), false);
        return CalendarUtils.formatFeedDate(getContext(), startTime);
    }

    private void updatePublicEventAuthor() {
        // Both earlier subscriptions are disposed before a new one is made, so each call starts
        // from a fresh public event subscription.
        if (disposablePublicEvent != null && !disposablePublicEvent.isDisposed()) {
            disposablePublicEvent.dispose();
        }
        if (disposableChannelIcon != null && !disposableChannelIcon.isDisposed()) {
            disposableChannelIcon.dispose();
        }
        // The predicate reads mEvent each time an item arrives, so it compares against the public
        // event id of the event bound at that moment; the consumer then sets the avatar and the
        // channel action text.
        disposablePublicEvent = Models.publicEvents().updates()
                .a(RxUtils.applySchedulers())
                .a((Predicate<PublicEvent>) event -> event.getId() == mEvent.getPublicEventId())
                .a((Function<PublicEvent, Long>) PublicEvent::getUpdatedAt)
                .c((Consumer<PublicEvent>) event -> {
                    // The default avatar is set first, so an empty channel icon URL leaves the
                    // default image rather than an earlier one.
                    binding.profile.setImageResource(R.drawable.img_user_default);
                    if (!TextUtils.isEmpty(event.getChannelIconUrl())) {
                        disposableChannelIcon =
                                ImageUtils.loadDrawable(getContext(), event.getChannelIconUrl(), 1)
                                        .a(RxUtils.applyMaybeSchedulers())
                                        .subscribe(binding.profile::setImageDrawable);
                    }
                    String text = OvenEventActivityUtils.getChannelActionText(getContext(), mActivity, event.getChannelName());
                    binding.action.setText(OvenTextUtils.parse(text, null, true));
                });

        // fetch is called only after the subscription above exists.
        Models.publicEvents().fetch(mEvent.getPublicEventId());
    }

    /**
     * The event item view is created and added once, then rebound on every call with the instance,
     * the single-calendar flag and the image flag.
     */
    private void updateEventItem() {
        if(feedEventItemView == null){
            feedEventItemView = new FeedEventItemView(this.getContext());
            binding.eventContainer.addView(feedEventItemView);
        }

        binding.eventContainer.setVisibility(View.VISIBLE);
        feedEventItemView.bindInstance(mInstance, mIsSingleCalendar, hasActivityImages());
    }

    /**
     * The container is hidden first and shown again only when the chosen builder returns a view;
     * feed types without a case, a missing label, or a builder returning null all leave it hidden.
     */
    private void updateActivity() {
        binding.activityContainer.setVisibility(View.GONE);

        View view = null;
        FeedType type = mActivity.getFeedType();

        switch (type) {
            case UPDATE_DATE:
                view = getActivityDateView();
                break;
            case UPDATE_ATTENDEES:
                view = getActivityAttendeeView();
                break;
            case UPDATE_NOTE:
                view = getActivityNoteView();
                break;
            case UPDATE_URL:
                view = buildIconRow(getResources().getString(type.getIconResId()), mEvent.getUrl());
                break;
            case UPDATE_CATEGORY_TO_KEEP:
                view = buildCategoryView(true);
                break;
            case UPDATE_CATEGORY_TO_SCHEDULE:
                view = buildCategoryView(false);
                break;
            case UPDATE_ALERTS:
                String alert = EventUtils.getAlertsText(getContext(), mEvent.getAlerts(), false);
                view = buildIconRow(getResources().getString(type.getIconResId()), alert);
                break;
            case UPDATE_LABEL:
                Label label = Models.labels().loadLabel(mEvent.getCalendarId(), mEvent.getLabelId());
                if (label != null) {
                    // An unnamed label falls back to the hint name that LabelNameHint maps from
                    // the label's color.
                    String defaultName = getResources().getString(LabelNameHint.getNameResId(ColorUtils.getLabelColor(label)));
                    String customName = !TextUtils.isEmpty(label.getName()) ? label.getName() : defaultName;
                    view = buildIconRow(getResources().getString(type.getIconResId()), customName);
                }
                break;
            case USER_COMMENT_TEXT:
                view = getActivityCommentView();
                break;
            case CHANNEL_UPDATE_SINGLE:
            case CHANNEL_UPDATE_DOUBLE:
            case CHANNEL_UPDATE_DEFAULT:
                view = getActivityPublicEventView();
                break;
        }

        if (view != null) {
            binding.activityContainer.setVisibility(View.VISIBLE);
            // The container is reused across binds, so the old detail view is removed before the
            // new one is added.
            binding.activityContainer.removeAllViews();
            binding.activityContainer.addView(view);
        }
    }

    /**
     * Strip visibility follows the URL list built in bind, while the new badge depends only on the
     * latest activity having images; the two can differ, for example when that activity's images
     * were created before IMAGE_PERMANENCE_DATE and were filtered out.
     */
    private void updateActivityImages() {
        if (mActivityImageUrls.isEmpty()) {
            binding.activityImages.setVisibility(View.GONE);
        } else {
            binding.activityImages.setVisibility(View.VISIBLE);
            binding.activityImages.setImages((ArrayList<String>) mActivityImageUrls);
        }

        binding.activityImages.setNewBadgeEnabled(mActivity != null
                && mActivity.getImages() != null
                && !mActivity.getImages().isEmpty());
    }

    /**
     * Hides the whole count row when all three counts are zero or the event is read-only;
     * otherwise each count shows only when positive, and each separator only when shown counts lie
     * on both sides of it. With 0 comments, 2 images and 3 likes, the comment text and its
     * separator hide, the image count shows, and the image separator shows because a like count
     * follows it.
     */
    private void updateCounts() {
        int commentCount = mEvent.getCommentCount();
        int imageCount = mEvent.getImageCount();
        int likeCount = mEvent.getLikeCount();
        if (commentCount + imageCount + likeCount == 0 || mEvent.isReadOnly()) {
            binding.countContainer.setVisibility(View.GONE);
        } else {
            binding.countContainer.setVisibility(View.VISIBLE);

            if (commentCount > 0) {
                binding.commentCount.setVisibility(View.VISIBLE);
                binding.commentCount.setText(OvenTextUtils.format(
                        getResources().getString(R.string.note_count, String.valueOf(commentCount))));
            } else {
                binding.commentCount.setVisibility(View.GONE);
                binding.commentSeparator.setVisibility(View.GONE);
            }

            if (imageCount > 0) {
                binding.commentSeparator.setVisibility(commentCount > 0
                        ? View.VISIBLE : View.GONE);
                binding.imageCount.setVisibility(View.VISIBLE);
                binding.imageCount.setText(OvenTextUtils.format(
                        getResources().getString(R.string.image_count, String.valueOf(imageCount))));
            } else {
                binding.commentSeparator.setVisibility(View.GONE);
                binding.imageCount.setVisibility(View.GONE);
            }

            if (likeCount > 0) {
                binding.imageSeparator.setVisibility(commentCount > 0 || imageCount > 0
                        ? View.VISIBLE : View.GONE);
                binding.likeCount.setVisibility(View.VISIBLE);
                binding.likeCount.setText(OvenTextUtils.format(
                        getResources().getString(R.string.heart_count, String.valueOf(likeCount))));
            } else {
                binding.imageSeparator.setVisibility(View.GONE);
                binding.likeCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read-only events get no menu. Archived (keep) events swap share for invite and always get
     * the join menu; other events get the share-target menu when the card is for a single calendar
     * or the event is sharable, and the join menu otherwise.
     */
    private void updateMenu() {
        binding.menuContainer.setVisibility(View.VISIBLE);
        if (mEvent.isReadOnly()) {
            binding.menuContainer.setVisibility(View.GONE);
        } else {
            if (mEvent.isKeep()) {
                binding.menuShareContainer.setVisibility(View.GONE);
                binding.menuInviteContainer.setVisibility(View.VISIBLE);
            } else {
                binding.menuShareContainer.setVisibility(View.VISIBLE);
                binding.menuInviteContainer.setVisibility(View.GONE);
            }

            // The pressed state uses the calendar color and every other state uses the gray text
            // color; the negated attribute means not pressed.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{-android.R.attr.state_pressed}
                    },
                    new int[]{
                            mCalendarColor,
                            mTextGrayColor
                    });

            binding.menuShareIcon.setTextColor(colorStateList);
            binding.menuShareText.setTextColor(colorStateList);

            if ((mIsSingleCalendar || mEvent.isSharable()) && !mEvent.isKeep()) {
                updateShareMenu(colorStateList);
            } else {
                updateJoinMenu();
            }

            // The like icon and text are set straight from mIsLiked with no animation, which is
            // how bind and the redraw after a join show them.
            binding.menuLikeIcon.setTextColor(mCalendarColor);
            binding.menuLikeIcon.setVisibility(mIsLiked
                    ? View.VISIBLE : View.GONE);
            binding.menuLikeText.setTextColor(mIsLiked
                    ? mCalendarColor : mTextGrayColor);
            binding.menuLikeText.setText(mIsLiked
                    ? R.string.common_like_done : R.string.common_like);
        }
    }

    /**
     * Shows the join entry and hides the three share targets; the icon and text take the calendar
     * color and joined wording when mIsJoined is set, and gray otherwise.
     */
    private void updateJoinMenu() {
        binding.menuJoinContainer.setVisibility(View.VISIBLE);
        binding.menuLineContainer.setVisibility(View.GONE);
        binding.menuKakaotalkContainer.setVisibility(View.GONE);
        binding.menuFacebookContainer.setVisibility(View.GONE);

        binding.menuJoinIcon.setTextColor(mIsJoined
                ? mCalendarColor : mTextGrayColor);
        binding.menuJoinIcon.setText(mIsJoined
                ? R.string.ic_join_status_joined : R.string.ic_join_status_not_join);
        binding.menuJoinText.setTextColor(mIsJoined
                ? mCalendarColor : mTextGrayColor);
        binding.menuJoinText.setText(mIsJoined
                ? R.string.common_join_done : R.string.common_join);
    }

    /**
     * Matches events whose isBirthday is true or whose type is BIRTHDAY_PARENT; for these events,
     * toggleJoin and toggleLike first create a separate event for the instance.
     */
    private boolean isBirthdayEvent() {
        return (mInstance.getEvent().isBirthday()
                || mInstance.getEvent().getType() == OvenEventType.BIRTHDAY_PARENT);
    }

    // Splits this instance off its recurring parent and returns the new single event.
    private OvenEvent applyInstanceRecurrence() {
        OvenEvent parent = mInstance.getEvent();
        // The exception event is built from the parent and this instance's start time.
        OvenEvent exception = EventUtils.createExceptionEvent(mInstance.getEvent(), mInstance.getStartAt());

        // The instance start becomes a UTC date value added to the parent's exclusions; birthday
        // parents use their own exclusion list and update call. The parent is updated here, before
        // the caller creates the exception event.
        DateValue date = RecurUtils.toDateValue(mInstance.getStartAt(), DateTimeZone.UTC);
        if (parent.getType() == OvenEventType.BIRTHDAY_PARENT) {
            parent.addExcludedBirthdayDate(date);
            Models.ovenEvents().updateBirthdayParent(parent);
        } else {
            parent.addExcludedDate(date);
            Models.ovenEvents().update(parent);
        }

        return exception;
    }

    /**
     * Each share method builds text from the bound instance and tracks the share with a tag naming
     * the target, the event and the bound calendar id; these public methods are not called from
     * inside this class.
     */
    public void shareToFm() {
        ShareUtils.shareToFacebookMessenger(getContext(), ShareUtils.createShareText(getContext(), mInstance));
        ShareUtils.trackShare("fm", mEvent, mCalendarId, TrackingPage.FEED);
    }

    public void shareToLine() {
        ShareUtils.shareToLine(getContext(), ShareUtils.createShareText(getContext(), mInstance));
        ShareUtils.trackShare("line", mEvent, mCalendarId, TrackingPage.FEED);
    }

    public void shareToKakaotalk() {
        ShareUtils.shareToKakaotalk(getContext(), ShareUtils.createShareText(getContext(), mInstance));
        ShareUtils.trackShare("kakaotalk", mEvent, mCalendarId, TrackingPage.FEED);
    }

    public void shareToOther(View view) {
        ShareUtils.shareToOthers(getContext(), R.string.common_more_share_others,
                ShareUtils.createShareText(getContext(), mInstance));
        ShareUtils.trackShare("other", mEvent, mCalendarId, TrackingPage.FEED);
    }

    /**
     * Opens friend selection for the bound event, then sends the invite tracking event.
     */
    public void inviteFriends(View view) {
        getContext().startActivity(SelectFriendActivity.createIntent(getContext(), mEvent));

        new TrackingBuilder(TrackingPage.FEED, TrackingAction.EVENT_INVITE).send();
    }

    /**
     * Must run before any other method that reads the fields, and it ends by redrawing the whole
     * card.
     */
    public void bind(FeedOvenInstance feedInstance, long calendarId, int calendarColor) {
        mInstance = feedInstance.instance;
        mEvent = mInstance.getEvent();
        mActivity = mEvent.getLatestActivity();
        mIsSingleCalendar = feedInstance.single;
        // Archived events show a fixed archive calendar name instead of the feed entry's calendar
        // name.
        mCalendarName = mEvent.isKeep()
                ? getResources().getString(R.string.calendar_category_keep)
                : feedInstance.calendarName;
        mCalendarColor = calendarColor;
        mIsJoined = mEvent.isJoined();
        // A like toggled earlier wins over the feed entry's flag until evictLikeCache removes it.
        mIsLiked = mLikeCache.containsKey(mEvent.getId())
                ? mLikeCache.get(mEvent.getId()) : feedInstance.like;
        mBaseColor = mEvent.getBaseColor();
        mTextGrayColor = AndroidCompatUtils.getColor(getContext(), R.color.text_gray);
        mCalendarId = calendarId;
        mFeedActivityMemberInterval =
                getResources().getDimensionPixelOffset(R.dimen.interval_huge);
        // Collects image URLs from the event's user comment activities. The predicate keeps only
        // activities that have images and were created at or after IMAGE_PERMANENCE_DATE,
        // ReverseOperator is applied, each kept activity maps to a stream of its images, and each
        // image maps to its URL.
        mActivityImageUrls = Stream.a(
                Models.ovenEventActivities().loadByType(mEvent.getId(), OvenEventActivityType.USER_COMMENT))
                .a((com.annimon.stream.function.Predicate<OvenEventActivity>)
                        activity -> activity.getImages() != null
                            && !activity.getImages().isEmpty()
                            && activity.getCreatedAt() >= IMAGE_PERMANENCE_DATE)
                .a(new ReverseOperator())
                .c((com.annimon.stream.function.Function<OvenEventActivity, Stream>)
                        activity -> Stream.a(activity.getImages()))
                .b(OvenEventActivityImage::getUrl)
                .e();

        updateContent();
    }

    /**
     * The tapped view stays disabled until a join callback or the unjoin path re-enables it;
     * doJoin is fixed here, so the delayed call still uses the state seen at the tap.
     */
    public void toggleJoin(View view) {
        view.setEnabled(false);
        boolean doJoin = !mIsJoined;

        if (isBirthdayEvent()) {
            OvenEvent ovenEvent = applyInstanceRecurrence();

            // Birthday path: creates the split-off event, then from the response callback posts
            // the join 300 ms later through a Handler created there, acting on the new event
            // rather than mEvent.
            Models.ovenEvents().create(ovenEvent, true, new CommonResponseListener() {
                @Override
                public boolean onResponse(JSONObject response) throws JSONException {
                    new Handler().postDelayed(() -> joinEvent(ovenEvent, view, doJoin), 300);
                    return false;
                }
            });
        } else {
            joinEvent(mEvent, view, doJoin);
        }
    }

    /**
     * Same flow as toggleJoin; only the non-birthday path starts the icon animation, right after
     * sending the request, so the icon and text change without waiting for the result.
     */
    public void toggleLike(View view) {
        view.setEnabled(false);
        boolean doLike = !mIsLiked;

        if (isBirthdayEvent()) {
            OvenEvent ovenEvent = applyInstanceRecurrence();

            Models.ovenEvents().create(ovenEvent, true, new CommonResponseListener() {
                @Override
                public boolean onResponse(JSONObject response) throws JSONException {
                    new Handler().postDelayed(() -> likeEvent(ovenEvent, view, doLike), 300);
                    return false;
                }
            });
        } else {
            likeEvent(mEvent, view, doLike);
            animateLikeIcon(doLike, false);
        }
    }

    /**
     * Disposing both subscriptions on detach stops them from writing into this card's views after
     * it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (disposablePublicEvent != null && !disposablePublicEvent.isDisposed()) {
            disposablePublicEvent.dispose();
        }
        if (disposableChannelIcon != null && !disposableChannelIcon.isDisposed()) {
            disposableChannelIcon.dispose();
        }
    }
}
