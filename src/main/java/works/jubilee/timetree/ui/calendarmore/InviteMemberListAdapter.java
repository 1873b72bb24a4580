/*
 * Extends MemberListAdapter with one extra row at the end that starts an invite. getItemCount adds
 * one to the user count, and getItemViewType gives the last position TYPE_INVITE.
 * onCreateViewHolder leaves user rows to the superclass and inflates the invite row itself.
 * onBindViewHolder chooses by holder class, and the invite row forwards clicks to the listener set
 * through setOnInviteClickListener.
 */
package works.jubilee.timetree.ui.calendarmore;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.databinding.ViewMemberListAddBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.ui.calendar.MemberListAdapter;
import works.jubilee.timetree.util.ColorUtils;

public class InviteMemberListAdapter extends MemberListAdapter {

    private static final int TYPE_USER = 1;
    private static final int TYPE_INVITE = 2;

    private View.OnClickListener mInviteClickListener;
    /**
     * Taken from the calendar's color in the constructor and used only to tint the invite icon.
     */
    private final Integer mBaseColor;

    public InviteMemberListAdapter(Context context, OvenCalendar calendar, List<CalendarUser> users, long calendarPrimaryUserId) {
        super(context, users, calendarPrimaryUserId);

        mBaseColor = ColorUtils.getCalendarColor(calendar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_USER gets an invite holder.
        if (viewType == TYPE_USER) {
            return super.onCreateViewHolder(parent, viewType);
        } else {
            ViewMemberListAddBinding binding = ViewMemberListAddBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new InviteHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberListAdapter.UserViewHolder) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof InviteHolder) {
            InviteHolder inviteHolder = (InviteHolder) holder;
            ViewMemberListAddBinding binding = inviteHolder.binding;
            binding.getRoot().setOnClickListener(this::onInviteRowClick);
            // SRC_ATOP paints the base color over the icon's opaque pixels, keeping its shape.
            binding.inviteIcon.getDrawable().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void onInviteRowClick(View view) {
        // Until a listener is set, taps on the invite row do nothing.
        if (mInviteClickListener != null) {
            mInviteClickListener.onClick(view);
        }
    }

    public void setOnInviteClickListener(View.OnClickListener listener) {
        mInviteClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With 3 users this returns 4: positions 0 to 2 are users and position 3 is the invite
        // row. An empty list yields only the invite row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount() - 1 equals the superclass count, which is always the index just past the
        // last user.
        if (position == getItemCount() - 1) {
            return TYPE_INVITE;
        } else {
            return TYPE_USER;
        }
    }

    private static class InviteHolder extends RecyclerView.ViewHolder {
        final ViewMemberListAddBinding binding;

        InviteHolder(ViewMemberListAddBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
