/*
 * Shows a menu list whose first row is a header with the event count and a button for ended
 * events, followed by one row per shared event from the list handed in, and ending with a create
 * button row. Each adapter position maps to a list index by subtracting one, so every lookup and
 * change notification for an event adds or removes that offset. Clicks on rows are passed to
 * listeners that the owner sets. While the adapter is attached to a RecyclerView it is registered
 * on the default EventBus. When it receives the tooltip key it posts a tooltip request anchored on
 * the avatar view of the placeholder "dummy" row, which is captured during binding and cleared
 * whenever any row leaves the window.
 */
package works.jubilee.timetree.ui.globalmenu;

import org.joda.time.DateTimeZone;
import android.content.Context;
import android.content.res.Resources;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ViewGlobalSharedEventCreateButtonBinding;
import works.jubilee.timetree.databinding.ViewSharedEventListItemBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.IconTextDrawable;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.RxUtils;

public class GlobalMenuSharedEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. onCreateViewHolder falls back to the event row
     * for any id it does not know.
     */
    private static final int TYPE_SHARED_EVENT = 1;
    private static final int TYPE_CREATE = 2;

    private static final int TYPE_HEADER = 0;
    /**
     * Set to true in the constructor, so the unread badge depends only on each event's unread
     * count.
     */
    private final boolean mShowNewBadge;
    /**
     * Not copied: getEvents hands out this same list, and setSharedEvents replaces it. The event
     * at list index i is shown at adapter position i + 1.
     */
    private List<OvenEvent> mSharedEventList;
    /**
     * Attendees with this id are left out of each row's avatars.
     */
    private final long mLocalUserId;

    public GlobalMenuSharedEventAdapter(List<OvenEvent> sharedEventList, long localUserId) {
        mSharedEventList = sharedEventList;
        mShowNewBadge = true;
        mLocalUserId = localUserId;
    }

    public interface OnSharedEventSelectedListener {
        void onSharedEventSelected(OvenEvent sharedEvent);
    }

    /**
     * These may be null. Clicks are ignored until the owner sets them.
     */
    private OnSharedEventSelectedListener mOnSharedEventSelectedListener;
    private View.OnClickListener mSharedEventCreateClickListener;
    private View.OnClickListener mEndedEventsClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_HEADER:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_global_menu_list_header, parent, false);
                viewHolder = new GlobalMenuHeaderViewHolder(view);
                break;
            case TYPE_CREATE:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.view_global_shared_event_create_button, parent, false);
                viewHolder = new ButtonViewHolder(view);
                break;
            case TYPE_SHARED_EVENT:
            default:
                viewHolder = new SharedEventViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_shared_event_list_item, parent, false));
                // The date and keep icons are built and tinted once per holder here, not on every
                // bind; binding only switches which of the two rows is visible.
                int iconSize = context.getResources().getDimensionPixelSize(R.dimen.tt_cog_3);
                int color = AndroidCompatUtils.getResourceColor(context, R.color.tt_blue_0);

                Drawable dateDrawable =
                        new IconTextDrawable(context,
                                R.drawable.text_25px, iconSize);
                Drawable keepDrawable =
                        new IconTextDrawable(context,
                                R.drawable.text_134px, iconSize);
                // SRC_ATOP paints the blue only over the icon's own pixels, so the glyph keeps its
                // shape but takes the blue color.
                dateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                keepDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                SharedEventViewHolder sharedEventViewHolder = (SharedEventViewHolder) viewHolder;
                sharedEventViewHolder.binding.eventDate.setCompoundDrawablesWithIntrinsicBounds(dateDrawable,
                        null, null, null);
                sharedEventViewHolder.binding.eventKeep.setCompoundDrawablesWithIntrinsicBounds(keepDrawable,
                        null, null, null);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Resources resources = context.getResources();
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_SHARED_EVENT:
                // Example: position 3 reads list index 2. Position 0 is always the header, so no
                // event row has index -1.
                final OvenEvent sharedEvent = mSharedEventList.get(position - getEventItemOffset());
                SharedEventViewHolder viewHolder = (SharedEventViewHolder) holder;
                ViewSharedEventListItemBinding binding = viewHolder.binding;
                CompositeDisposable disposables = viewHolder.disposables;
                // The listener is set again on every bind, so a recycled holder reports the event
                // it shows now, not the one it showed before.
                binding.eventItemContainer.setOnClickListener(
                        view -> onSharedEventClick(sharedEvent, view));
                binding.eventName.setText(sharedEvent.getDisplayTitle());
                binding.eventName.setTextColor(sharedEvent.getDisplayColor());
                // A keep event has no date: its date row is hidden and the keep row is shown. Any
                // other event shows its date and time formatted in the device's default zone.
                if (sharedEvent.isKeep()) {
                    binding.eventDate.setVisibility(View.GONE);
                    binding.eventKeep.setVisibility(View.VISIBLE);
                } else {
                    binding.eventKeep.setVisibility(View.GONE);
                    binding.eventDate.setVisibility(View.VISIBLE);
                    binding.eventDate.setText(CalendarUtils.formatDateTime(context, sharedEvent,
                            DateTimeZone.getDefault()));
                }
                // The placeholder row gets generated attendees from DummyObjectHelper instead of a
                // lookup. Real events load their accepted users with blockingGet, which waits on
                // the calling thread, and then drop the local user.
                if (sharedEvent.getId().equals("dummy")) {
                    List<IUser> attendeeUsers = DummyObjectHelper.createAttendeeUsers();
                    binding.eventMembers.setUsers(attendeeUsers);
                    binding.eventImage.setUsers(attendeeUsers);
                } else {
                    List<IUser> attendees = Stream.of(Models.calendarUsers().loadAcceptedByEventId(sharedEvent.getId()).compose(RxUtils.applyCastIUser()).blockingGet())
                            .filter(this::isNotLocalUser)
                            .toList();
                    binding.eventMembers.setUsers(attendees);
                    binding.eventImage.setUsers(attendees);
                }
                // The badge is shown only while the event has at least one unread item.
                if (mShowNewBadge && sharedEvent.getUnreadCount() > 0) {
                    binding.eventNew.setVisibility(View.VISIBLE);
                } else {
                    binding.eventNew.setVisibility(View.GONE);
                }
                // Only the placeholder row becomes the tooltip anchor. If no placeholder row has
                // been bound, the anchor stays null and tooltip requests do nothing.
                if (sharedEvent.getId().equals("dummy")) {
                    mTooltipAnchorView = binding.eventImage;
                }
                break;
            case TYPE_HEADER:
                GlobalMenuHeaderViewHolder headerViewHolder = (GlobalMenuHeaderViewHolder) holder;
                // The count includes every list entry, the placeholder too, so a list holding only
                // the placeholder shows "1".
                headerViewHolder.binding.label.setText(context.getString(R.string.common_shared_event_list_count, String.valueOf(mSharedEventList.size())));
                headerViewHolder.binding.actionButton.setText(resources.getString(R.string.common_shared_event_list_finished));
                headerViewHolder.binding.actionButton.setVisibility(View.VISIBLE);
                headerViewHolder.binding.actionButton.setOnClickListener(this::onActionButtonClick);
                break;
            case TYPE_CREATE:
                ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
                ViewGlobalSharedEventCreateButtonBinding createButtonBinding = buttonViewHolder.binding;
                // If no listener has been set yet, this stores null.
                // setOnSharedEventCreateClickListener rebinds this row to attach the listener
                // later.
                createButtonBinding.createButtonContainer.setOnClickListener(mSharedEventCreateClickListener);

                int padding = resources.getDimensionPixelSize(R.dimen.tt_cog_1);

                // The row above decides the top padding. Under an event row it is one cog;
                // directly under the header, which happens when the list is empty, it is two cogs.
                // Example: with a 10px cog the result is 10/20 or 20/20 (top/bottom).
                if (getItemViewType(position - 1) == TYPE_SHARED_EVENT) {
                    createButtonBinding.createButtonContainer.setPadding(0, padding, 0, padding * 2);
                } else {
                    createButtonBinding.createButtonContainer.setPadding(0, padding * 2, 0, padding * 2);
                }

                break;
        }
    }

    private void onActionButtonClick(View view) {
        if (mEndedEventsClickListener != null) {
            mEndedEventsClickListener.onClick(view);
        }
    }

    private void onSharedEventClick(OvenEvent sharedEvent, View view) {
        if (mOnSharedEventSelectedListener != null) {
            mOnSharedEventSelectedListener.onSharedEventSelected(sharedEvent);
        }
    }

    private boolean isNotLocalUser(IUser user) {
        // True for every user whose id differs from the local user id. This is used to filter the
        // attendee avatars.
        return user.getId() != mLocalUserId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is paired with the unregister call in onDetachedFromRecyclerView, so
        // onEvent is only delivered while the adapter is attached to a list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof SharedEventViewHolder) {
            CompositeDisposable disposables = ((SharedEventViewHolder) holder).disposables;
            // clear() disposes the current subscriptions but keeps the container usable for the
            // holder's next bind.
            disposables.clear();
        }
        // Any row leaving the window clears the anchor, even a row that is not the placeholder.
        // The anchor comes back only when the placeholder row is bound again.
        mTooltipAnchorView = null;
    }

    private OvalUsersView mTooltipAnchorView = null;

    /**
     * Called by EventBus on the adapter's registration. Every key except
     * SHOW_SHARED_EVENT_ITEM_TOOLTIP is ignored.
     */
    public void onEvent(EBKey key) {
        if (key == EBKey.SHOW_SHARED_EVENT_ITEM_TOOLTIP) {
            if (mTooltipAnchorView != null) {
                EventBus.getDefault().post(new EBShowTooltip(TooltipType.SHARED_EVENT_ITEM, mTooltipAnchorView));
            }
        }
    }

    /**
     * A linear search that refreshes only the first event whose id matches. If no event matches,
     * nothing is notified.
     */
    public void updateSharedEventItem(String eventId) {
        int index = 0;
        for (OvenEvent sharedEvent : mSharedEventList) {
            if (sharedEvent.getId().equals(eventId)) {
                notifyItemChanged(index + getEventItemOffset());
                break;
            }
            index++;
        }
    }

    private static class ButtonViewHolder extends RecyclerView.ViewHolder {

        private final ViewGlobalSharedEventCreateButtonBinding binding;

        ButtonViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class SharedEventViewHolder extends RecyclerView.ViewHolder {

        private final ViewSharedEventListItemBinding binding;
        /**
         * Cleared, not disposed, in onViewDetachedFromWindow, so the same instance lasts for the
         * holder's whole life.
         */
        private CompositeDisposable disposables;

        SharedEventViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            disposables = new CompositeDisposable();
        }

    }

    /**
     * Returns the live list itself, so changes made by a caller show up here without any
     * notification.
     */
    public List<OvenEvent> getEvents() {
        return mSharedEventList;
    }

    public void setSharedEvents(List<OvenEvent> sharedEvents) {

        // 件数の変化が合った場合はヘッダーを更新
        if (getEvents().size() != sharedEvents.size()) {
            notifyItemChanged(0);
        }

        // Example: going from 3 to 3 events redraws positions 1 to 3 only, while going from 3 to 4
        // redraws the whole list.
        int oldSize = mSharedEventList.size();
        int newSize = sharedEvents.size();

        mSharedEventList = sharedEvents;

        if (oldSize == newSize) {
            notifyItemRangeChanged(getEventItemOffset(), newSize);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the create button, so an empty list still gives
        // two rows.
        return mSharedEventList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 events there are 5 rows. Position 0 is the header, position 4 is the
        // create row, and positions 1 to 3 are events.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_CREATE;
        } else {
            return TYPE_SHARED_EVENT;
        }
    }

    public void setOnSharedEventSelectedListener(OnSharedEventSelectedListener listener) {
        mOnSharedEventSelectedListener = listener;
    }

    public void setOnSharedEventCreateClickListener(View.OnClickListener clickListener) {
        mSharedEventCreateClickListener = clickListener;
        // Rebinds the create row so that a row already on screen picks up the new listener.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnEndedEventsClickListener(View.OnClickListener onClickListener) {
        this.mEndedEventsClickListener = onClickListener;
    }

    /**
     * The single header row sits before the first event.
     */
    private int getEventItemOffset() {
        return 1;
    }

}
