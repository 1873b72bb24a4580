/*
 * Shows the members of one calendar in a RecyclerView, building each row from an IUser with its
 * profile image, badges, creator mark, note and time since last access. setCalendarUsers sorts the
 * list by last access, moves the current user to the top and reads the calendar's creator, which
 * row binding and long-press choices depend on. Taps and long presses only build dialogs and pass
 * them to the OnShowDialogListener; nothing opens while no listener is set.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.CommonMenuDialogFragment;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.ProfileDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LastAccessedAtComparator;

public class FeedMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<IUser> mCalendarUsers;
    private OnShowDialogListener mOnShowDialogListener;
    private long mCalendarId;
    /**
     * Set by setCalendarUsers and 0 until then, so no row shows the creator mark before the first
     * call.
     */
    private long mCreatorId;
    private int mBaseColor;

    public FeedMemberListAdapter(Context context, long calendarId) {
        super();
        mContext = context;
        mCalendarId = calendarId;
        mBaseColor = AndroidCompatUtils.getColor(mContext, 2131558604);
        mCalendarUsers = new ArrayList<>();
    }

    /**
     * The color is read only in onCreateViewHolder, so a change affects only rows created
     * afterwards.
     */
    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    /**
     * Linear search by id. Only the first match is removed, and the loop stops at once because the
     * list has shrunk; an unknown id leaves the list unchanged.
     */
    public void removeUser(long userId) {
        int size = getItemCount();
        for (int position = 0; position < size; position++) {
            IUser calendarUser = mCalendarUsers.get(position);
            long id = calendarUser.getId();
            if (id == userId) {
                mCalendarUsers.remove(calendarUser);
                notifyItemRemoved(position);
                break;
            }
        }
    }

    /**
     * The given list is sorted in place and kept as the adapter's data, so the caller and the
     * adapter share it. If the current user is absent, meIndex ends equal to the size and nothing
     * moves; for a sorted [A, Me, B], meIndex is 1 and the list becomes [Me, A, B].
     */
    public void setCalendarUsers(List<IUser> calendarUsers) {

        Collections.sort(calendarUsers, new LastAccessedAtComparator());

        // move the current user to the top of the list
        IUser user = Models.localUsers().getMe();
        int meIndex = 0;
        for (IUser calendarUser : calendarUsers) {
            if (user.getId() == calendarUser.getId()) {
                break;
            }
            meIndex++;
        }

        mCreatorId = Models.calendars().getCreatorId(mCalendarId);

        if (meIndex <= calendarUsers.size() - 1) {
            calendarUsers.add(0, calendarUsers.remove(meIndex));
        }
        mCalendarUsers = calendarUsers;
        notifyDataSetChanged();
    }

    public void setOnShowDialogListener(OnShowDialogListener listener) {
        mOnShowDialogListener = listener;
    }

    @Override
    public int getItemCount() {
        return mCalendarUsers.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the user's id as the item id.
        return mCalendarUsers.get(position).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final UserViewHolder userViewHolder = (UserViewHolder) holder;

        final IUser user = mCalendarUsers.get(i);

        // Update profile
        userViewHolder.profileImage.setUserWithOwnTextIfNeed(user);

        // Update new badge
        userViewHolder.profileImage.setNewBadgeEnabled(user.isNew());

        // Update birthday
        if (user.getBirthDay() != null &&
                CalendarUtils.getDaysUntilAnniversary(user.getBirthDay()) <= 30) {
            // The badge shows when the next birthday is at most 30 days away; both branches set
            // the flag because holders are reused.
            userViewHolder.profileImage.setBirthdayEnabled(true);
        } else {
            userViewHolder.profileImage.setBirthdayEnabled(false);
        }

        // Listeners are replaced on every bind so a recycled row acts on its current user.
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShowDialogListener != null) {
                    ProfileDialogFragment dialog = ProfileDialogFragment.newInstance(mCalendarId, user.getId());
                    mOnShowDialogListener.onShowDialog(dialog, "profile");
                }
            }
        });

        userViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnShowDialogListener != null) {
                    // A long press does nothing on the viewer's own row. The calendar creator gets
                    // the user menu and other members get a hide confirmation, and the press
                    // counts as consumed only when a dialog is handed off.
                    if (!Models.localUsers().isMe(user.getId())) {
                        // the current user is the creator
                        if (Models.localUsers().isMe(mCreatorId)) {
                            CommonMenuDialogFragment dialog = createUserMenuDialog(user.getId());
                            mOnShowDialogListener.onShowDialog(dialog, "user_menu");
                        }
                        // otherwise
                        else {
                            ConfirmDialogFragment dialog = createHideUserDialog(user.getId());
                            mOnShowDialogListener.onShowDialog(dialog, "user_hide");
                        }
                        return true;
                    }
                }

                return false;
            }
        });

        // Update creator
        userViewHolder.creatorContainer.setVisibility(user.getId() == mCreatorId ?
                View.VISIBLE : View.GONE);

        // Update name
        userViewHolder.name.setText(user.getDisplayName());

        // Update note
        if (StringUtils.isEmpty(user.getNote())) {
            userViewHolder.note.setVisibility(View.GONE);
        } else {
            userViewHolder.note.setVisibility(View.VISIBLE);
            userViewHolder.note.setText(user.getNote());
        }

        // Update lastAccessedAt
        if (!Models.localUsers().isMe(user.getId()) && user instanceof CalendarUser) {
            String lastAccessedAt =
                    CalendarUtils.formatElapsedTime(mContext,
                            ((CalendarUser) user).getLastAccessedAt(),
                            CalendarUser.SHOWS_LAST_ACCESSED_AT_MAX_MILLIS);
            if (StringUtils.isNotEmpty(lastAccessedAt)) {
                userViewHolder.lastAccessedAt.setText(lastAccessedAt);
                userViewHolder.lastAccessedAt.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.lastAccessedAt.setVisibility(View.GONE);
            }
        } else {
            userViewHolder.lastAccessedAt.setVisibility(View.GONE);
        }

        // Must run after the note and last-access visibility are set; the container collapses when
        // both are gone.
        if (userViewHolder.note.getVisibility() == View.VISIBLE ||
                userViewHolder.lastAccessedAt.getVisibility() == View.VISIBLE) {
            userViewHolder.optionContainer.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.optionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The user id is attached as the dialog's string data so the menu result can identify the
     * member.
     */
    private CommonMenuDialogFragment createUserMenuDialog(long userId) {
        CommonMenuDialogFragment dialog = CommonMenuDialogFragment.newInstance(mContext,
                2131689481);
        dialog.setData(String.valueOf(userId));
        return dialog;
    }

    /**
     * Builds a confirmation with a title, a message and three buttons, and attaches the user id as
     * string data like the menu dialog does.
     */
    public ConfirmDialogFragment createHideUserDialog(long userId) {
        return new ConfirmDialogFragment.Builder()
                .setTitle(2131165705)
                .setMessage(2131165704)
                .setNegativeButton(2131165703)
                .setPositiveButton(2131165416)
                .setNeutralButton(2131166149)
                .setData(String.valueOf(userId))
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Text colors and the profile text size are set once per holder here, not on each bind.
        View view = LayoutInflater.from(mContext).inflate(2130903302, viewGroup, false);
        UserViewHolder userViewHolder = new UserViewHolder(view);
        userViewHolder.lastAccessedAt.setTextColor(mBaseColor);
        userViewHolder.profileImage.setBottomTextSize(mContext.getResources().getDimensionPixelSize(
                2131231075));
        userViewHolder.creatorIcon.setTextColor(mBaseColor);
        userViewHolder.creatorName.setTextColor(mBaseColor);

        return userViewHolder;
    }

    /**
     * Fields are package-visible so the view binder can assign them when ButterKnife.bind runs in
     * the constructor.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        View border;

        ProfileImageView profileImage;

        TextView name;

        View creatorContainer;

        IconTextView creatorIcon;

        TextView creatorName;

        View optionContainer;

        TextView note;

        TextView lastAccessedAt;

        public UserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
