/*
 * Feeds a RecyclerView with the detail view of one calendar event. The first row is a header
 * holding the event's location, URL, note, like state and action buttons, and preview mode can add
 * an empty placeholder. The event's activities follow: system messages, likes, text and image
 * comments and channel messages, with at most one "new" separator after the last-read activity.
 * mItems is the one list the RecyclerView reads, and it mixes the marker strings "headerItem" and
 * "emptyItem", OvenEventActivity objects and a creation-date object that stands for the separator.
 * getItemViewType maps each position to a TYPE_ constant, and both onCreateViewHolder and
 * onBindViewHolder switch on that constant. Comment grouping compares each comment with its
 * neighbours in mItems, and setActivities rebuilds that list without notifying the RecyclerView
 * itself.
 */
package works.jubilee.timetree.ui.widget;

import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.OvenEventActivityType;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ViewEventActivityListChannelItemBinding;
import works.jubilee.timetree.databinding.ViewEventActivityListEmptyItemBinding;
import works.jubilee.timetree.databinding.ViewEventActivityListHeaderItemBinding;
import works.jubilee.timetree.databinding.ViewEventActivityListNewItemBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenEventActivityImage;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.PublicEventActivity;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.util.LinkTransformationMethod;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenEventActivityUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.viewmodel.EventActivityListChannelItemViewModel;
import works.jubilee.timetree.viewmodel.InverseBindingViewModel;

public class EventActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type keys returned by getItemViewType; only their distinctness matters, and the two
     * comment types are public while the rest stay inside the adapter.
     */
    public static final int TYPE_TEXT_COMMENT = 2;
    public static final int TYPE_IMAGE_COMMENT = 3;
    private static final int TYPE_SYSTEM = 1;
    private static final int TYPE_CHANNEL_SYSTEM = 4;
    private static final int TYPE_NEW = 5;
    private static final int TYPE_HEADER = 6;
    private static final int TYPE_EMPTY = 7;
    /**
     * Rows in display order. Index 0 is always "headerItem", followed by "emptyItem" when
     * shouldShowEmptyItem holds, then the activities in the order added, with the last-read
     * activity's creation date inserted right after it as the separator row. findItemPosition
     * locks on this list.
     */
    private final List<Object> mItems;
    private BaseActivity mActivity;
    /**
     * The list last passed to setActivities, held by reference. shouldShowNewSeparator reads its
     * last element and shouldShowEmptyItem its size.
     */
    private List<OvenEventActivity> mEventActivities;
    private OnUserClickListener mUserClickListener;
    /**
     * Index in mItems of the separator row, or -1 when there is none. addActivity sets it and
     * setActivities resets it; until the first setActivities it keeps Java's default of 0.
     */
    private int mUnreadEventActivityPosition;
    /**
     * Index in mItems of the comment being edited, or -1; onBindViewHolder tints that text-comment
     * row.
     */
    private int mEditCommentPosition;
    private OnEventActivityClickListener mActivityClickListener;
    private OnEventButtonClickListener mOnEventButtonClickListener;
    private OvenEvent mEvent;
    private boolean mIsPreviewMode = false;
    /**
     * Becomes true once a separator is inserted and is never reset, so one adapter adds at most
     * one separator across all setActivities calls.
     */
    private boolean mIsNewDisplayDone = false;

    /**
     * Memo for isLiked; null means not computed yet, so setLikedCache(null) makes the next isLiked
     * query the model again.
     */
    private Boolean mLikedCache = null;

    /**
     * mEventActivities starts empty, so shouldShowEmptyItem here reduces to isPreview. setEvent
     * runs last, which is fine because neither shouldShowEmptyItem nor the marker strings read
     * mEvent.
     */
    public EventActivityAdapter(BaseActivity activity, OvenEvent event, boolean isPreview) {
        mActivity = activity;
        mEventActivities = new ArrayList<>();
        mItems = new ArrayList<>();
        mIsPreviewMode = isPreview;
        mItems.add("headerItem");
        if (shouldShowEmptyItem()) {
            mItems.add("emptyItem");
        }
        setEvent(event);
    }

    /**
     * Row for system messages and likes. Unlike a text-comment row, it shows the separator and
     * action message from construction.
     */
    private static class SystemHolder extends CommonHolder {

        SystemHolder(View view) {
            super(view);
            actionTimeSeparator.setVisibility(View.VISIBLE);
            actionMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row for comments with images, also created by onCreateViewHolder for any unknown view type.
     * It shows the action message like a system row, and onBindViewHolder puts the first image
     * into image.
     */
    static class ImageHolder extends CommonHolder {

        CommentImageView image;

        ImageHolder(View view) {
            super(view);
            actionMessage.setVisibility(View.VISIBLE);
            actionTimeSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row for text-only comments. Each bind sets the bubble, background, margins and padding from
     * the comment's grouping with its neighbours.
     */
    static class CommentHolder extends CommonHolder {

        CommentBubbleTextView comment;

        CommentHolder(View view) {
            super(view);
        }
    }

    /**
     * Base holder for every activity row. ButterKnife.bind looks up the binder for the runtime
     * class, so subclass fields such as image or comment are already filled when a subclass
     * constructor body calls setVisibility on the shared fields.
     */
    static class CommonHolder extends RecyclerView.ViewHolder {

        TextView userName;
        View actionTimeSeparator;
        TextView actionMessage;
        View activityContainer;

        View commonActivityContainer;
        TextView time;

        ProfileImageView icon;
        ImageView badge;

        CommonHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Data-binding holders for the separator, header, empty and channel rows keep their binding so
     * binds can reach the views by name.
     */
    private static class NewHolder extends RecyclerView.ViewHolder {
        final ViewEventActivityListNewItemBinding binding;

        NewHolder(ViewEventActivityListNewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final ViewEventActivityListHeaderItemBinding binding;

        HeaderHolder(ViewEventActivityListHeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class EmptyHolder extends RecyclerView.ViewHolder {
        final ViewEventActivityListEmptyItemBinding binding;

        EmptyHolder(ViewEventActivityListEmptyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class ChannelHolder extends RecyclerView.ViewHolder {
        final ViewEventActivityListChannelItemBinding binding;

        ChannelHolder(ViewEventActivityListChannelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Opens a popup menu anchored to the badge of a display-type-3 activity, and kind 4 inflates a
     * different menu resource. "Read" marks kind-4 activities through markAsRead. Any other kind
     * gets status 1, then is saved, announced and synced, in that order. "Delete" removes the
     * activity, and the listener returns false, so the click is not reported as handled.
     */
    private void showActivityMenu(final View anchor, final OvenEventActivity activity) {
        // Create a PopupMenu, giving it the clicked view for an anchor
        final int res = activity.getKind() == 4 ? 2131492865 : 2131492866;
        final PopupMenu popup = new PopupMenu(mActivity, anchor);
        popup.getMenuInflater().inflate(res, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_read:
                    if (activity.getKind() == 4) {
                        Models.eventActivities().markAsRead(activity);
                    } else {
                        activity.setStatus(1);
                        Models.eventActivities().update(activity);
                        Models.eventActivities().notifyUpdated(activity);
                        Models.eventActivities().sync();
                    }
                    break;
                case R.id.menu_delete:
                    Models.eventActivities().delete(activity);
                    break;
            }
            return false;
        });

        popup.show();
    }

    /**
     * Shows the container only when the text view currently holds non-empty text, so it must run
     * after the text is set; null and "" both hide it.
     */
    private void setVisibilityByText(TextView textView, View container) {
        if (textView.getText() != null && !TextUtils.isEmpty(textView.getText().toString())) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the fields every activity row shares and wires its listeners. Listeners are set again
     * on each bind because holders are reused. The click and long-click listeners pass on the
     * position argument as given, and the long click returns true even when no listener is set, so
     * it always counts as handled. Display types 1 and 3 replace the time with a badge, only type
     * 3 makes the badge open showActivityMenu, and every other type shows the time and hides the
     * badge.
     */
    private void bindCommon(final OvenEventActivity activity, CommonHolder holder, final int position) {
        holder.userName.setText(activity.getUser().getName());
        holder.icon.setUser(activity.getUser());
        holder.icon.setOnClickListener(v -> {
            if (mUserClickListener != null) {
                mUserClickListener.onUserClick(activity.getUser());
            }
        });

        holder.time.setText(CalendarUtils.formatTime(mActivity, activity.getCreatedAt()));
        holder.actionMessage.setTextColor(getEventColor());
        holder.itemView.setOnClickListener(v -> {
            if (mActivityClickListener != null) {
                mActivityClickListener.onActivityClick(activity, position);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {

            if (mActivityClickListener != null) {
                mActivityClickListener.onActivityLongClick(v, activity, position);
            }

            return true;
        });


        switch (activity.getDisplayType()) {
            case 1:
                holder.time.setVisibility(View.GONE);
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setImageResource(2131231102);
                // Clearing the listener matters because a recycled holder may still carry the
                // type-3 menu listener.
                holder.badge.setOnClickListener(null);
                break;
            case 3:
                holder.time.setVisibility(View.GONE);
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setImageResource(2131230951);
                holder.badge.setOnClickListener(v -> {
                    showActivityMenu(v, activity);
                });
                break;
            default:
                holder.time.setVisibility(View.VISIBLE);
                holder.badge.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Linear scan of mItems for the activity with this ID. It skips marker strings and the
     * separator date and returns the first matching index, which callers use as an adapter
     * position, or -1 when none matches.
     */
    private int findItemPosition(String activityId) {
        synchronized (mItems) {
            for (int i = 0; i < mItems.size(); i++) {
                if ((mItems.get(i) instanceof OvenEventActivity) && TextUtils.equals(((OvenEventActivity) mItems.get(i)).getId(), activityId)) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Binds the header from mEvent on every header bind. It covers the public-event card, the
     * location, URL and note rows, the button colours, the listeners and which footer buttons are
     * visible.
     */
    private void bindEventDetails(ViewEventActivityListHeaderItemBinding binding) {
        binding.publicEventContainer.setVisibility(mEvent.isPublicEvent() ? View.VISIBLE : View.GONE);
        if (mEvent.isPublicEvent()) {
            // When the card reports a public event with an image, the same height offset is
            // applied through three routes before the info visibility is refreshed; without an
            // image only the visibility is refreshed.
            binding.publicEventOgp.setOnActionListener(new PublicEventOgpView.OnActionListener() {
                @Override
                public void onEventSelected(PublicEvent publicEvent) {
                    if (!TextUtils.isEmpty(publicEvent.getImageUrl())) {
                        final float heightOffset = mActivity.getResources().getDimensionPixelOffset(2131165450);
                        DataBindingUtils.applyOffset(binding.publicEventOgp, heightOffset);
                        PublicEventOgpView.setHeightOffset(binding.publicEventOgp, heightOffset);
                        binding.publicEventOgp.applyHeightDelta(heightOffset);
                    }
                    binding.publicEventOgp.updateInfoVisibility();
                }
            });

            PublicEventOgpView.setEventId(binding.publicEventOgp, mEvent.getPublicEventId());
            PublicEventOgpView.setAnimationIn(binding.publicEventOgp, true);

            // Opens the public event screen, then sends a tracking event whose referer depends on
            // whether the event is a keep.
            binding.publicEventContainer.setOnClickListener(v -> {
                mActivity.startActivity(PublicEventActivity.createIntent(mActivity, mEvent.getPublicEventId()));

                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                        .setReferer(mEvent.isKeep() ? TrackingPage.KEEP : TrackingPage.EVENT).send();
            });
        }

        final int hintTextColor = AndroidCompatUtils.getColor(mActivity, 2131099780);

        // In preview mode an empty location shows a hint in the hint colour, so its container
        // stays visible; outside preview an empty location leaves the text empty and
        // setVisibilityByText hides the container. The view is enabled only for a real location,
        // so the hint does not react to taps.
        if (mIsPreviewMode && TextUtils.isEmpty(mEvent.getLocation())) {
            binding.eventLocation.setText(binding.eventLocation.getContext().getString(2131624361));
            binding.eventLocation.setTextColor(hintTextColor);
        } else {
            binding.eventLocation.setText(mEvent.getLocation());
            binding.eventLocation.setTextColor(getEventColor());
        }
        binding.eventLocation.setEnabled(!TextUtils.isEmpty(mEvent.getLocation()));

        binding.iconEventLocation.setTextColor(getEventColor());
        setVisibilityByText(binding.eventLocation, binding.eventLocationContainer);

        // Same hint rule as the location, applied to the URL row.
        if (mIsPreviewMode && TextUtils.isEmpty(mEvent.getUrl())) {
            binding.eventUrl.setText(binding.eventLocation.getContext().getString(2131624361));
            binding.eventUrl.setTextColor(hintTextColor);
        } else {
            binding.eventUrl.setText(mEvent.getUrl());
            binding.eventUrl.setTextColor(getEventColor());
        }
        binding.eventUrl.setEnabled(!TextUtils.isEmpty(mEvent.getUrl()));

        binding.iconEventUrl.setTextColor(getEventColor());
        setVisibilityByText(binding.eventUrl, binding.eventUrlContainer);

        binding.eventNote.setText(mEvent.getNote());
        binding.eventNote.getBackground().setColorFilter(getEventColor(), PorterDuff.Mode.SRC_ATOP);
        setVisibilityByText(binding.eventNote, binding.eventNoteContainer);

        // Repeats the URL's enabled state and applies it to the URL icon too.
        if (TextUtils.isEmpty(mEvent.getUrl())) {
            binding.iconEventUrl.setEnabled(false);
            binding.eventUrl.setEnabled(false);
        } else {
            binding.iconEventUrl.setEnabled(true);
            binding.eventUrl.setEnabled(true);
        }

        binding.menuButton.attend.setSelected(mEvent.isAttending());
        // More than one member means the calendar is shared; this decides below whether attend
        // stays visible and whether the share buttons are offered.
        final boolean isInCalendar = Models.calendarUsers().countMembers(mEvent.getCalendarId()) > 1;

        for (EventDetailFooterButton button : new EventDetailFooterButton[]{binding.menuButton.facebook, binding.menuButton.line,
                binding.menuButton.kakaotalk, binding.menuButton.share, binding.menuButton.like, binding.menuButton.attend,
                binding.menuButton.copy, binding.menuButton.invite, binding.menuButton.inviteWithUrl}) {
            button.setBaseColor(getEventColor());
        }

        // Listeners are attached only if one was registered before this bind, so a listener set
        // later takes effect on the next header bind.
        if (mOnEventButtonClickListener != null) {
            binding.eventLike.setOnClickListener(v -> mOnEventButtonClickListener.onEventLikeClick());
            binding.eventLocation.setOnClickListener(v -> mOnEventButtonClickListener.onLocationClick());
            binding.eventUrl.setOnClickListener(v -> mOnEventButtonClickListener.onUrlClick());

            binding.menuButton.share.setOnClickListener(v -> mOnEventButtonClickListener.onShareClick());
            binding.menuButton.line.setOnClickListener(v -> mOnEventButtonClickListener.onLineClick());
            binding.menuButton.kakaotalk.setOnClickListener(v -> mOnEventButtonClickListener.onKakaotalkClick());
            binding.menuButton.copy.setOnClickListener(v -> mOnEventButtonClickListener.onCopyClick());
            binding.menuButton.facebook.setOnClickListener(v -> mOnEventButtonClickListener.onFacebookClick());
            binding.menuButton.invite.setOnClickListener(v -> mOnEventButtonClickListener.onInviteClick());
            binding.menuButton.inviteWithUrl.setOnClickListener(v -> mOnEventButtonClickListener.onInviteWithUrlClick());
            binding.menuButton.like.setOnClickListener(v -> mOnEventButtonClickListener.onLikeButtonClick(v));
            binding.menuButton.attend.setOnClickListener(v -> mOnEventButtonClickListener.onAttendButtonClick(v));
        }

        //Button visibility in EventDetail
        if (mEvent.isPost()) {
            // Posts hide copy, attend and share. Other events hide copy and invite, and hide
            // attend as well when nobody else is in the calendar. Nothing in this method sets
            // these buttons back to visible.
            binding.menuButton.copy.setVisibility(View.GONE);
            binding.menuButton.attend.setVisibility(View.GONE);
            binding.menuButton.share.setVisibility(View.GONE);
        } else {
            binding.menuButton.copy.setVisibility(View.GONE);
            binding.menuButton.invite.setVisibility(View.GONE);

            if (!isInCalendar) {
                binding.menuButton.attend.setVisibility(View.GONE);
            }
        }
        // Preview mode hides the whole like row and the button bar, whatever the rules above
        // chose.
        if (mIsPreviewMode) {
            binding.eventLikeContainer.setVisibility(View.GONE);
            binding.menuButton.eventMenuButtonContainer.setVisibility(View.GONE);
        }

        // The three messenger buttons and invite-with-URL start hidden on each bind, and the block
        // below shows at most one of them.
        binding.menuButton.line.setVisibility(View.GONE);
        binding.menuButton.kakaotalk.setVisibility(View.GONE);
        binding.menuButton.facebook.setVisibility(View.GONE);
        binding.menuButton.inviteWithUrl.setVisibility(View.GONE);

        // Sharing is offered only for posts or calendars with a single member. A share type of 1,
        // 2 or 3 shows line, kakaotalk or facebook. Any other value shows no messenger button, and
        // a post then falls back to invite-with-URL.
        if (mEvent.isPost() || !isInCalendar) {
            EventDetailFooterButton button;
            switch (ShareUtils.getShareType()) {
                case 1:
                    button = binding.menuButton.line;
                    break;
                case 2:
                    button = binding.menuButton.kakaotalk;
                    break;
                case 3:
                    button = binding.menuButton.facebook;
                    break;
                default:
                    //何も表示しない
                    button = null;
                    break;
            }
            if (button != null) {
                button.setVisibility(View.VISIBLE);
                if (mEvent.isPost()) {
                    // For posts the chosen messenger button takes its label from PreferencesKeySet
                    // instead of the layout.
                    button.setText(PreferencesKeySet.getString(2131624226));
                }
            } else {
                if (mEvent.isPost()) {
                    binding.menuButton.inviteWithUrl.setVisibility(View.VISIBLE);
                }

            }
            // Once the comment tooltip is completed and the local user has at least 30 comments, a
            // share tooltip event is posted on the bus 100 ms later. It is anchored to the
            // messenger button or, when none was chosen, to share, and the delayed task runs on
            // the UI thread through the share view.
            final boolean isCommentTooltipCompleted = TooltipPopupViewPresenter.isTooltipCompleted(TooltipType.EVENT_COMMENT);
            final int commentCount = Models.localUsers().getCommentCount();
            if (isCommentTooltipCompleted && commentCount >= 30) {
                View view = button;
                binding.menuButton.share.postDelayed(() -> {
                    EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_SHARE, view != null ? view : binding.menuButton.share));
                }, 100);
            }
        }
    }

    /**
     * True only for the activity the event marks as last read, when all of these hold: it is not
     * the last element of mEventActivities (compared by reference), no separator has been placed,
     * the local user did not write it, and preview is off. It reads the last element of
     * mEventActivities, so that list must be non-empty. Example: the last-read ID matches the
     * third of five activities by another user, so the separator follows the third.
     */
    private boolean shouldShowNewSeparator(OvenEventActivity activity) {
        return TextUtils.equals(mEvent.getLastReadActivityId(), activity.getId()) && mEventActivities.get(mEventActivities.size() - 1) != activity &&
                mUnreadEventActivityPosition == -1 && activity.getUserId().longValue() != Models.localUsers().getUser().getId() && !mIsPreviewMode;
    }

    private int getEventColor() {
        return ColorUtils.getEventColor(mEvent);
    }

    /**
     * Decides whether a comment continues the run above it, which hides its name and icon.
     * Badge-type activities (display type 1 or 3) are never grouped. The previous row must be a
     * comment by the same user, and either both were created today or CalendarUtils puts them in
     * the same time slot.
     */
    private boolean isGroupedWithPrevious(OvenEventActivity activity) {
        if ((activity.getDisplayType() == 1) ||
                activity.getDisplayType() == 3) {
            return false;
        }
        else {
            int currentItemPosition = findItemPosition(activity.getId());
            // An activity at index 0 or one not found (-1) gets -1, so it is never grouped.
            int prevItemPosition = currentItemPosition > 0 ? currentItemPosition - 1 : -1;

            // New Indicatorがある場合は一つ前もチェック
            if (prevItemPosition == mUnreadEventActivityPosition) {
                // When the row above is the separator, the comparison skips it. Example: an
                // activity at index 5 with the separator at 4 is compared with index 3.
                prevItemPosition = currentItemPosition > 0 ? currentItemPosition - 2 : -1;
            }

            if (prevItemPosition != -1 && mItems.get(prevItemPosition) instanceof OvenEventActivity) {
                OvenEventActivity prevItem = (OvenEventActivity) mItems.get(prevItemPosition);

                boolean isToday = CalendarUtils.isToday(prevItem.getCreatedAt()) && CalendarUtils.isToday(activity.getCreatedAt());
                boolean isSameTimeSlot = CalendarUtils.isSameTimeSlot(prevItem.getCreatedAt(), activity.getCreatedAt(), true);

                if (prevItem.isComment() && activity.getUserId().equals(prevItem.getUserId())
                        && (isToday || isSameTimeSlot)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Asks the model whether the local user liked this event; isLiked caches the answer.
     */
    private boolean isLikedByCurrentUser() {
        return Models.eventActivities().isLiked(mEvent.getId(), Models.localUsers().getUser().getId());
    }

    /**
     * True when the row below does not continue this comment's run: it is not an activity (the
     * separator), not a comment, or not grouped with this one. Returns false for badge-type
     * activities, for an ID that is not found and for the last row of the list.
     */
    private boolean isLastOfGroup(OvenEventActivity activity) {
        if (activity.getDisplayType() == 1
                || activity.getDisplayType() == 3) {
            return false;
        }

        int currentItemPosition = findItemPosition(activity.getId());
        int nextItemPosition = currentItemPosition + 1;

        if (currentItemPosition >= 0 && nextItemPosition <= mItems.size() - 1) {
            if (!(mItems.get(nextItemPosition) instanceof OvenEventActivity)) {
                return true;
            }

            OvenEventActivity nextItem = (OvenEventActivity) mItems.get(nextItemPosition);
            return !nextItem.isComment() || !isGroupedWithPrevious(nextItem);
        }

        return false;
    }

    /**
     * The placeholder appears only in preview mode with no activities. getItemViewType
     * re-evaluates this, so it must agree with whether mItems holds "emptyItem" at index 1; the
     * constructor and setActivities keep the two in step.
     */
    private boolean shouldShowEmptyItem() {
        return mEventActivities.isEmpty() && mIsPreviewMode;
    }

    /**
     * Resets the marker before notifying, so the rebind of that row sees -1 and restores the
     * normal background.
     */
    public void clearEditPosition() {
        if (mEditCommentPosition != -1) {
            int position = mEditCommentPosition;
            mEditCommentPosition = -1;
            notifyItemChanged(position);
        }
    }

    /**
     * Replaces the memo used by isLiked. The header shows the change only when updateLikeState
     * runs again.
     */
    public void setLikedCache(Boolean likedCache) {
        mLikedCache = likedCache;
    }

    /**
     * Stores the row index of the comment, or -1 when the ID is not in mItems, and rebinds only
     * that row; a previously marked row is not rebound by this call.
     */
    public void setEditingComment(String activityId) {
        mEditCommentPosition = findItemPosition(activityId);
        if (mEditCommentPosition != -1) {
            notifyItemChanged(mEditCommentPosition);
        }
    }

    /**
     * Rebuilds mItems from scratch: the header, the optional empty marker, then each activity
     * through addActivity, which may add the separator. The separator and edit positions are reset
     * first, and mEventActivities is assigned before shouldShowEmptyItem and addActivity run,
     * because both read them.
     */
    public void setActivities(List<OvenEventActivity> activities) {
        mItems.clear();
        mEventActivities = activities;
        mUnreadEventActivityPosition = -1;
        mEditCommentPosition = -1;
        mItems.add("headerItem");
        if (shouldShowEmptyItem()) {
            mItems.add("emptyItem");
        }
        for (int i = 0; i < activities.size(); i++) {
            addActivity(activities.get(i));
        }
    }

    /**
     * Picks the like line from the cached like state and the event's count, excluding the local
     * user from the count once they have liked. Examples: liked with a count of 3 formats "2";
     * liked with a count of 1 uses the plain liked text; not liked with 3 formats "3"; not liked
     * with 0 hides the row.
     */
    public void updateLikeState(ViewEventActivityListHeaderItemBinding binding) {
        binding.iconEventLike.setTextColor(getEventColor());
        binding.menuButton.like.setSelected(isLiked());
        int likeCount = mEvent.getLikeCount();
        if (isLiked() && likeCount > 1) {
            binding.eventLikeContainer.setVisibility(View.VISIBLE);
            binding.eventLike.setText(mActivity.getString(2131624372, String.valueOf(likeCount - 1)));
        } else if (isLiked()) {
            binding.eventLikeContainer.setVisibility(View.VISIBLE);
            binding.eventLike.setText(2131624371);
        } else if (likeCount > 0) {
            binding.eventLikeContainer.setVisibility(View.VISIBLE);
            binding.eventLike.setText(mActivity.getString(2131624370, String.valueOf(likeCount)));
        } else {
            binding.eventLikeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the event; header texts and every colour from getEventColor change on the next
     * bind.
     */
    public void setEvent(OvenEvent event) {
        mEvent = event;
    }

    /**
     * Appends an activity row unless its type is UNKNOWN, which is logged and dropped. When this
     * is the last-read activity and no separator exists yet, its creation date is appended right
     * after it as the separator row and that index is recorded. It neither notifies the
     * RecyclerView nor changes mEventActivities.
     */
    public void addActivity(OvenEventActivity activity) {
        if (activity.getType() == OvenEventActivityType.UNKNOWN) {
            Logger.warn("unknown event activity type: %s", activity.getTypeCode());
        } else {
            mItems.add(activity);
            if (!mIsNewDisplayDone && shouldShowNewSeparator(activity)) {
                mItems.add(activity.getCreatedAt());
                mUnreadEventActivityPosition = mItems.size() - 1;
                mIsNewDisplayDone = true;
            }
        }
    }

    public void setActivityClickListener(OnEventActivityClickListener listener) {
        mActivityClickListener = listener;
    }

    public void setEventButtonClickListener(OnEventButtonClickListener listener) {
        mOnEventButtonClickListener = listener;
    }

    public void setUserClickListener(OnUserClickListener listener) {
        mUserClickListener = listener;
    }

    /**
     * Queries the model only while the memo is null and then reuses the answer until setLikedCache
     * replaces it.
     */
    public boolean isLiked() {
        if (mLikedCache == null) {
            mLikedCache = isLikedByCurrentUser();
        }

        return mLikedCache;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Position 0 is always the header, position 1 is the empty marker when shouldShowEmptyItem
     * holds, and the separator index yields TYPE_NEW. Activities map by type, with comments split
     * by whether they carry images, and anything else, UNKNOWN activities included, falls back to
     * TYPE_NEW.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }

        if (position == 1 && shouldShowEmptyItem()) {
            return TYPE_EMPTY;
        }

        if (position == mUnreadEventActivityPosition) {
            return TYPE_NEW;
        }

        Object item = mItems.get(position);
        if (item instanceof OvenEventActivity) {
            OvenEventActivity activity = (OvenEventActivity) item;
            switch (activity.getType()) {
                case SYSTEM_POST_MESSAGE:
                case SYSTEM_EDIT_MESSAGE:
                case LIKE:
                    return TYPE_SYSTEM;
                case USER_COMMENT:
                    // Only the first image is bound, in onBindViewHolder.
                    return (activity.getImages().size() > 0 ? TYPE_IMAGE_COMMENT : TYPE_TEXT_COMMENT);
                case CHANNEL_MESSAGE:
                    return TYPE_CHANNEL_SYSTEM;
                case UNKNOWN:
                default:
                    break;
            }
        }

        return TYPE_NEW;
    }

    /**
     * Re-derives the view type from position and casts holder2 to the matching holder class, so
     * getItemViewType must give the same answer as when the holder was created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        int itemType = getItemViewType(position);
        int eventColor = getEventColor();
        switch (itemType) {
            case TYPE_SYSTEM: {
                SystemHolder holder = (SystemHolder) holder2;
                final OvenEventActivity activity = (OvenEventActivity) mItems.get(position);

                bindCommon(activity, holder, itemType);

                final String actionMessage = OvenEventActivityUtils.getActionMessage(mActivity, activity);
                holder.actionMessage.setText(actionMessage);
                break;
            }

            case TYPE_TEXT_COMMENT: {
                final OvenEventActivity activity = (OvenEventActivity) mItems.get(position);
                CommentHolder holder = (CommentHolder) holder2;
                bindCommon(activity, holder, itemType);

                holder.comment.setTransformationMethod(new LinkTransformationMethod());
                holder.comment.setText(activity.getMessage());
                // The filled bubble marks comments written by the local user.
                holder.comment.setBubbleFill(activity.getUserId().longValue() == Models.localUsers().getUser().getId());
                holder.comment.setBaseColor(getEventColor());
                // Tints the row while this comment is being edited; the else branch restores the
                // background on a recycled row that was tinted before.
                if (mEditCommentPosition == position) {
                    holder.commonActivityContainer.setBackgroundColor(ColorUtils.withAlpha(getEventColor(), 0.1f));
                } else {
                    holder.commonActivityContainer.setBackgroundResource(2131230846);
                }
                final int groupPaddingTopBottom = mActivity.getResources().getDimensionPixelSize(2131165341);


                final int groupPaddingInner = mActivity.getResources().getDimensionPixelSize(2131165576);
                final int groupComentSpacing = mActivity.getResources().getDimensionPixelSize(2131165575);
                final int groupSideMargin = mActivity.getResources().getDimensionPixelSize(2131165573);

                // A grouped comment hides the name and icon line and drops its top margin, while
                // the first comment of a run shows them with the comment spacing. The larger
                // padding goes on top only for the first comment of a run and at the bottom only
                // for its last, so consecutive bubbles sit close together.
                if (isGroupedWithPrevious(activity)) {
                    holder.commonActivityContainer.setVisibility(View.GONE);
                    holder.comment.setIsTop(false);

                    ((ViewGroup.MarginLayoutParams) holder.comment.getLayoutParams()).topMargin = 0;

                    if (isLastOfGroup(activity)) {
                        holder.activityContainer.setPadding(groupSideMargin, groupPaddingInner, groupSideMargin, groupPaddingTopBottom);
                    } else {
                        holder.activityContainer.setPadding(groupSideMargin, groupPaddingInner, groupSideMargin, groupPaddingInner);
                    }
                } else {
                    holder.commonActivityContainer.setVisibility(View.VISIBLE);
                    holder.comment.setIsTop(true);

                    ((ViewGroup.MarginLayoutParams) holder.comment.getLayoutParams()).topMargin = groupComentSpacing;

                    if (isLastOfGroup(activity)) {
                        holder.activityContainer.setPadding(groupSideMargin, groupPaddingTopBottom, groupSideMargin, groupPaddingTopBottom);
                    } else {
                        holder.activityContainer.setPadding(groupSideMargin, groupPaddingTopBottom, groupSideMargin, groupPaddingInner);
                    }
                }

            }
            break;

            case TYPE_IMAGE_COMMENT: {
                final OvenEventActivity activity = (OvenEventActivity) mItems.get(position);
                ImageHolder holder = (ImageHolder) holder2;
                bindCommon(activity, holder, itemType);
                // getItemViewType picks this type only when the image list is non-empty, so index
                // 0 exists.
                OvenEventActivityImage eventActivityImage = activity.getImages().get(0);
                holder.image.setActivityImage(eventActivityImage);
                holder.actionMessage.setText(OvenEventActivityUtils.getActionMessage(mActivity, activity));
                break;
            }

            case TYPE_NEW: {
                NewHolder holder = (NewHolder) holder2;
                ViewEventActivityListNewItemBinding binding = holder.binding;
                binding.leftSeparator.getBackground().setColorFilter(eventColor, PorterDuff.Mode.SRC_ATOP);
                binding.rightSeparator.getBackground().setColorFilter(eventColor, PorterDuff.Mode.SRC_ATOP);
                binding.message.setTextColor(eventColor);
                break;
            }

            case TYPE_HEADER: {
                HeaderHolder holder = (HeaderHolder) holder2;
                bindEventDetails(holder.binding);
                if (!mIsPreviewMode) {
                    updateLikeState(holder.binding);
                }
                break;
            }

            case TYPE_EMPTY: {
                EmptyHolder holder = (EmptyHolder) holder2;
                holder.binding.commentEmptyIcon.setTextColor(getEventColor());
                break;
            }

            case TYPE_CHANNEL_SYSTEM: {
                final OvenEventActivity activity = (OvenEventActivity) mItems.get(position);
                ViewEventActivityListChannelItemBinding binding = ((ChannelHolder) holder2).binding;
                // A new view model is made on each bind and loads the public event; when it
                // reports key 1, the action message takes that public event's colour.
                // onViewRecycled calls complete on it.
                EventActivityListChannelItemViewModel viewModel = new EventActivityListChannelItemViewModel(mActivity);
                viewModel.loadEvent(mEvent.getPublicEventId());
                viewModel.time.set(CalendarUtils.formatTime(mActivity, activity.getCreatedAt()));
                viewModel.message.set(OvenEventActivityUtils.getActionMessage(mActivity, activity));
                viewModel.getChanges().subscribe((Consumer<InverseBindingViewModel.InversePacket>) packet -> {
                    switch (packet.getKey()) {
                        case 1:
                            PublicEvent publicEvent = (PublicEvent) packet.getValue();
                            binding.actionMessage.setTextColor(publicEvent.getColor());
                            break;
                    }
                });
                binding.setVariable(28, viewModel);
                break;
            }
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder2.itemView.getLayoutParams();

        // Row 1, the first row under the header, gets an extra top margin and the last row a
        // bottom margin. Every other row is set back to zero because recycled holders keep their
        // old layout params.
        if (position == 1) {
            layoutParams.topMargin = mActivity.getResources().getDimensionPixelSize(2131165521);
        } else {
            layoutParams.topMargin = 0;
        }

        if (position == mItems.size() - 1) {
            layoutParams.bottomMargin = mActivity.getResources().getDimensionPixelSize(2131165339);
        } else {
            layoutParams.bottomMargin = 0;
        }
    }

    /**
     * Separator, header, empty and channel rows are inflated through data binding. Activity rows
     * use plain inflation, and their holders bind views through ButterKnife. Any other view type
     * gets an image-comment holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        switch (viewType) {
            case TYPE_NEW: {
                ViewEventActivityListNewItemBinding binding = DataBindingUtil.inflate(inflater,
                        2131427650, parent, false);
                return new NewHolder(binding);
            }

            case TYPE_HEADER: {
                ViewEventActivityListHeaderItemBinding binding = DataBindingUtil.inflate(inflater,
                        2131427648, parent, false);
                return new HeaderHolder(binding);
            }

            case TYPE_EMPTY: {
                ViewEventActivityListEmptyItemBinding binding = DataBindingUtil.inflate(inflater,
                        2131427647, parent, false);
                return new EmptyHolder(binding);
            }

            case TYPE_IMAGE_COMMENT:
                return new ImageHolder(inflater.inflate(2131427649, parent, false));

            case TYPE_TEXT_COMMENT:
                return new CommentHolder(inflater.inflate(2131427645, parent, false));

            case TYPE_SYSTEM:
                return new SystemHolder(inflater.inflate(2131427651, parent, false));

            case TYPE_CHANNEL_SYSTEM:
                ViewEventActivityListChannelItemBinding binding = DataBindingUtil.inflate(inflater,
                        2131427644, parent, false);
                return new ChannelHolder(binding);

            default:
                return new ImageHolder(inflater.inflate(2131427649, parent, false));
        }
    }

    /**
     * Calls complete on the view model that onBindViewHolder attached to a channel row before the
     * row is reused; the next bind sets a fresh model.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ChannelHolder) {
            ViewEventActivityListChannelItemBinding binding = ((ChannelHolder) holder).binding;
            if (binding.getViewModel() != null) {
                binding.getViewModel().complete();
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * Receives row taps and long presses; the view passed on a long press is the whole row.
     */
    public interface OnEventActivityClickListener {
        void onActivityLongClick(View view, OvenEventActivity activity, int position);

        void onActivityClick(OvenEventActivity activity, int position);
    }

    /**
     * Header actions. bindEventDetails wires each method to one view, and the like and attend
     * callbacks receive the tapped button.
     */
    public interface OnEventButtonClickListener {
        void onEventLikeClick();

        void onLikeButtonClick(View view);

        void onLocationClick();

        void onAttendButtonClick(View view);

        void onUrlClick();

        void onShareClick();

        void onLineClick();

        void onKakaotalkClick();

        void onCopyClick();

        void onFacebookClick();

        void onInviteClick();

        void onInviteWithUrlClick();
    }
}
