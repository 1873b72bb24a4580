/*
 * Shows pending friend requests in a RecyclerView, one row per user in the list given to the
 * constructor, and hands accept and decline taps to listeners set from outside. Each bind fills a
 * row from the user, plus blocking lookups of the events or calendars tied to that user id. The
 * row whose id is -1 also serves as a tooltip anchor, which the EventBus handler uses only while
 * the adapter is attached.
 */
package works.jubilee.timetree.ui.widget;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Stream;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ViewFriendRequestItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.OvenTextUtils;

public class FriendRequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself, so removeFriend changes the caller's list too.
     */
    private final List<CalendarUser> mFriends;
    private final int mBaseColor;
    private OnUserClickListener mDeclineClickListener;
    private OnAcceptClickListener mAcceptClickListener;
    /**
     * Accept button of the tooltip row while that row is on screen, else null.
     */
    private View mTooltipAnchorView;

    public FriendRequestsAdapter(List<CalendarUser> friends, int baseColor) {
        mFriends = friends;
        mBaseColor = baseColor;
    }

    private static class FriendRequestHolder extends RecyclerView.ViewHolder {
        final ViewFriendRequestItemBinding binding;

        FriendRequestHolder(ViewFriendRequestItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnAcceptClickListener {
        void onAccept(ProgressButton progressButton, CalendarUser user);
    }

    /**
     * Finds the user by equals; when the user is absent, indexOf gives -1 and nothing changes.
     * Removing and notifying the same index lets just that row animate out.
     */
    public void removeFriend(CalendarUser user) {
        int position = mFriends.indexOf(user);
        if (position != -1) {
            mFriends.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setAcceptClickListener(OnAcceptClickListener acceptClickListener) {
        mAcceptClickListener = acceptClickListener;
    }

    public void setDeclineClickListener(OnUserClickListener declineClickListener) {
        mDeclineClickListener = declineClickListener;
    }

    @Override
    public int getItemCount() {
        return mFriends.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with unregister in onDetachedFromRecyclerView, so onEvent only runs while the
        // adapter is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CalendarUser friend = mFriends.get(position);
        ViewFriendRequestItemBinding binding = ((FriendRequestHolder) holder).binding;

        binding.image.setUser(friend);

        // The item whose user id is -1 anchors the tooltip
        if (friend.getId() == -1L) {
            TooltipPopupViewPresenter.showTooltip(TooltipType.FRIEND_REQUEST_ITEM, binding.accept);
            mTooltipAnchorView = binding.accept;
        }

        binding.name.setText(friend.getDisplayName());

        // The birthday line shows only when the user has made it public and a date is present;
        // otherwise it is GONE, so it takes no space.
        if (friend.isBirthdayPublic() && friend.getBirthday() != null) {
            binding.birthday.setVisibility(View.VISIBLE);
            binding.birthday.setText(
                    CalendarUtils.formatBirthday(binding.birthday.getContext(), friend.getBirthday()));
        } else {
            binding.birthday.setVisibility(View.GONE);
        }

        // Calendars are queried only when no shared event is found, and each case uses its own
        // string resource; both lookups block until their results arrive.
        List<OvenEvent> sharedEvents = Models.events().findByUserId(friend.getId()).blockingGet();
        if (!sharedEvents.isEmpty()) {
            binding.related.setVisibility(View.VISIBLE);
            List<String> names = Stream.of(sharedEvents).map(OvenEvent::getTitle).toList();
            setRelatedText(binding.related, 2131625079, names);
        } else {
            List<OvenCalendar> calendars = Models.calendars().findByUserId(friend.getId()).blockingGet();
            if (!calendars.isEmpty()) {
                binding.related.setVisibility(View.VISIBLE);
                List<String> names = Stream.of(calendars).map(OvenCalendar::getName).toList();
                setRelatedText(binding.related, 2131625078, names);
            } else {
                binding.related.setVisibility(View.GONE);
            }
        }

        // Must stay after both visibility blocks, since it reads what they set: with birthday and
        // related both shown the block aligns to the top, otherwise it is centered.
        if (binding.birthday.getVisibility() == View.VISIBLE &&
                binding.related.getVisibility() == View.VISIBLE) {
            binding.profileContainer.setGravity(Gravity.TOP);
        } else {
            binding.profileContainer.setGravity(Gravity.CENTER_VERTICAL);
        }

        binding.accept.setTextColor(mBaseColor);
        // Rebinding replaces both listeners, so a recycled row reports the user it now shows; both
        // listeners must be set before a tap, as they are called without a null check.
        binding.accept.setOnClickListener(view ->
                mAcceptClickListener.onAccept((ProgressButton) view, friend));

        binding.remove.setOnClickListener(view -> mDeclineClickListener.onUserClick(friend));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewFriendRequestItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                2131427676,
                parent,
                false);
        return new FriendRequestHolder(binding);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted EBKey; it reposts a tooltip request only for
     * SHOW_FRIEND_REQUESTS_TOOLTIP, and only while an anchor is on screen.
     */
    public void onEvent(EBKey key) {
        if (key == EBKey.SHOW_FRIEND_REQUESTS_TOOLTIP && mTooltipAnchorView != null) {
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.FRIEND_REQUEST_ITEM, mTooltipAnchorView));
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears the anchor when any row leaves the window; the tooltip row sets it again on its
        // next bind.
        mTooltipAnchorView = null;
    }

    private void setRelatedText(TextView view, int textRes, List<String> names) {
        // Example: the names [Lunch, Trip] join to "Lunch, Trip", which fills the string
        // resource's placeholder before the text is highlighted in a resource color.
        String nameSection = TextUtils.join(", ", names);
        String text = view.getContext().getString(textRes, nameSection);
        view.setText(OvenTextUtils.highlight(text, AndroidCompatUtils.getColor(view.getContext(), 2131099780)));
    }
}
