/*
 * Extends the member list with one trailing invite row. The item count is the parent's plus one,
 * and the last position is typed as the invite row. MemberListAdapter creates and binds the user
 * rows. The invite row is inflated from its own binding and tinted with the calendar's colour, and
 * its clicks go to the listener set by setInviteClickListener.
 */
package works.jubilee.timetree.ui.widget;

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
import works.jubilee.timetree.util.ColorUtils;

public class InviteMemberListAdapter extends MemberListAdapter {

    private final static int TYPE_USER = 1;
    private final static int TYPE_INVITE = 2;

    /**
     * The calendar colour is computed once in the constructor and reused for every invite row
     * bind.
     */
    private final Integer mBaseColor;

    private View.OnClickListener mInviteClickListener;

    public InviteMemberListAdapter(Context context, OvenCalendar calendar, List<CalendarUser> items, long deletingUserId) {
        super(context, items, deletingUserId);
        mBaseColor = ColorUtils.getCalendarColor(calendar);
    }

    public void setInviteClickListener(View.OnClickListener listener) {
        mInviteClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, three members give four rows: positions 0 to 2 are users and position 3 is
        // the invite row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the invite row, so with no members position 0 is the invite
        // row.
        return (position == getItemCount() - 1) ? TYPE_INVITE : TYPE_USER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than view type; a holder of any other class is left
        // unbound.
        if (holder instanceof MemberListAdapter.UserViewHolder) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof InviteHolder) {
            final ViewMemberListAddBinding b = ((InviteHolder) holder).binding;
            // The listener field is read at click time, so setInviteClickListener may be called
            // after rows are bound.
            b.getRoot().setOnClickListener(v -> {
                if (mInviteClickListener != null) {
                    mInviteClickListener.onClick(v);
                }
            });
            b.inviteIcon.getDrawable().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_USER) {
            return super.onCreateViewHolder(parent, viewType);
        } else {
            // Inflated with no parent view group, unlike rows inflated against the RecyclerView.
            ViewMemberListAddBinding b = ViewMemberListAddBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new InviteHolder(b);
        }
    }

    private static class InviteHolder extends RecyclerView.ViewHolder {
        final ViewMemberListAddBinding binding;

        InviteHolder(ViewMemberListAddBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
