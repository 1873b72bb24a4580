/*
 * Binds a list of users to friend-request rows showing avatar, name, an optional birthday and a
 * line naming events or calendars linked to that user, plus accept and remove buttons. Button
 * clicks go to listeners the owner sets, and removeFriendItem drops one row with its animation.
 * While it is attached to a RecyclerView the adapter is registered on the default EventBus, so it
 * can re-post a tooltip request for the placeholder row's accept button.
 */
package works.jubilee.timetree.ui.sharedeventfindfriend;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ViewFriendRequestItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenCalendarKt;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.OnUserClickListener;
import works.jubilee.timetree.ui.common.ProgressButton;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.OvenTextUtils;

public class FriendRequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows are read from and removed from this same list object, so the caller that passed it in
     * sees each removal too.
     */
    private final List<CalendarUser> mFriends;
    /**
     * Accept button of the last bound placeholder row (id -1); onEvent uses it as the tooltip
     * anchor, and it is cleared whenever any holder detaches.
     */
    private View mTooltipAnchorView;
    /**
     * Color applied to the text of each row's accept button.
     */
    private final int mBaseColor;

    private OnAcceptClickListener mAcceptClickListener;
    private OnUserClickListener mDeclineClickListener;

    /**
     * Gets the clicked accept button as a ProgressButton so the listener can show progress on that
     * very button.
     */
    public interface OnAcceptClickListener {
        void onAcceptClick(ProgressButton button, CalendarUser user);
    }

    public FriendRequestsAdapter(final List<CalendarUser> friends, final int baseColor) {
        super();
        mFriends = friends;
        mBaseColor = baseColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        final ViewFriendRequestItemBinding binding = ViewFriendRequestItemBinding.bind(inflater.inflate(R.layout.view_friend_request_item, parent, false));
        return new FriendRequestHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final CalendarUser user = mFriends.get(position);
        final FriendRequestHolder holder = (FriendRequestHolder) viewHolder;
        final ViewFriendRequestItemBinding binding = holder.binding;
        binding.image.setCalendarUser(user);
        // A user with id -1 is the placeholder row: its accept button gets the FRIEND_REQUEST_ITEM
        // tooltip once attached and is remembered as the tooltip anchor.
        if (user.getId() == -1) {
            TooltipPopupViewPresenter.showTooltipOnAttached(TooltipType.FRIEND_REQUEST_ITEM, binding.accept);
            mTooltipAnchorView = binding.accept;
        }
        binding.name.setText(user.getName());

        // birthday
        if (user.getBirthDayFlag() && user.getBirthDay() != null) {
            binding.birthday.setVisibility(View.VISIBLE);
            final String formattedDate = CalendarUtils.formatDate(binding.birthday.getContext(), user.getBirthDay());
            binding.birthday.setText(formattedDate);
        } else {
            binding.birthday.setVisibility(View.GONE);
        }

        // related
        final List<OvenEvent> events = Models.ovenEvents().loadByAttendeeUserId(user.getId()).blockingGet();
        if (!events.isEmpty()) {
            binding.related.setVisibility(View.VISIBLE);
            final List<String> titles = Stream.of(events)
                    .map(event -> OvenEventExtensionsKt.getDisplayTitle(event, binding.related.getContext()))
                    .toList();
            setRelatedText(binding.related, R.string.friend_request_candidate_related_event, titles);
        } else {
            final List<OvenCalendar> calendars = Models.ovenCalendars().loadByUserId(user.getId()).blockingGet();
            if (!calendars.isEmpty()) {
                binding.related.setVisibility(View.VISIBLE);
                final List<String> names = Stream.of(calendars)
                        .map(calendar -> OvenCalendarKt.getDisplayName(calendar, binding.related.getContext()))
                        .toList();
                setRelatedText(binding.related, R.string.friend_request_candidate_related_calendar, names);
            } else {
                binding.related.setVisibility(View.GONE);
            }
        }
        // Top gravity only when both extra lines are visible; with one or none, the profile block
        // is centered vertically.
        if (binding.birthday.getVisibility() == View.VISIBLE && binding.related.getVisibility() == View.VISIBLE) {
            binding.profileContainer.setGravity(Gravity.TOP);
        } else {
            binding.profileContainer.setGravity(Gravity.CENTER_VERTICAL);
        }

        binding.accept.setTextColor(mBaseColor);
        // Listeners are set again on every bind so a recycled holder acts on the user it now
        // shows, not the one it held before.
        binding.accept.setOnClickListener(v -> onAcceptClicked(user, v));
        binding.remove.setOnClickListener(v -> onDeclineClicked(user, v));

    }

    /**
     * Casts the clicked view to ProgressButton, so the accept view in the row layout has to be
     * one, and the listener has to be set before any click.
     */
    private void onAcceptClicked(CalendarUser user, View anchor) {
        mAcceptClickListener.onAcceptClick((ProgressButton) anchor, user);
    }

    /**
     * Only the user reaches the decline listener; the clicked view is not passed on.
     */
    private void onDeclineClicked(CalendarUser user, View anchor) {
        mDeclineClickListener.onUserClick(user);
    }

    /**
     * Joins the names with a comma and a space, e.g. ["Lunch", "Trip"] becomes "Lunch, Trip",
     * fills that into the string resource, then passes the result through parseIOSHighlightText
     * with the primary_dark color.
     */
    private void setRelatedText(TextView textView, int resId, List<String> contents) {
        final String text = TextUtils.join(", ", contents);
        final int primaryDarkColor = AndroidCompatUtils.getResourceColor(textView.getContext(), R.color.primary_dark);
        textView.setText(OvenTextUtils.parseIOSHighlightText(textView.getContext().getString(resId, text), primaryDarkColor));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Any detaching holder clears the anchor, so onEvent posts nothing until the placeholder
        // row is bound again.
        super.onViewDetachedFromWindow(holder);
        mTooltipAnchorView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration follows RecyclerView attachment and is undone in
        // onDetachedFromRecyclerView, so this adapter gets events only while a RecyclerView holds
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers to the @Subscribe method. Events other than SHOW_FRIEND_REQUESTS_TOOLTIP
     * are ignored.
     */
    @Subscribe
    public void onEvent(final EBKey key) {
        // Re-posts the tooltip as an EBShowTooltip on the remembered anchor; nothing is posted
        // while no placeholder accept button is anchored.
        if (key == EBKey.SHOW_FRIEND_REQUESTS_TOOLTIP && mTooltipAnchorView != null) {
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.FRIEND_REQUEST_ITEM, mTooltipAnchorView));
        }
    }

    public void removeFriendItem(final CalendarUser user) {
        // indexOf matches by equals; if the user is absent nothing changes. notifyItemRemoved lets
        // RecyclerView animate just that row out instead of rebinding every row.
        int index = mFriends.indexOf(user);
        if (index != -1) {
            mFriends.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Keeps the generated binding so onBindViewHolder reaches the row's views directly.
     */
    private static class FriendRequestHolder extends RecyclerView.ViewHolder {
        final ViewFriendRequestItemBinding binding;

        FriendRequestHolder(final ViewFriendRequestItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnAcceptClickListener(OnAcceptClickListener listener) {
        mAcceptClickListener = listener;
    }

    public void setOnDeclineClickListener(OnUserClickListener listener) {
        mDeclineClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mFriends.size();
    }

}
