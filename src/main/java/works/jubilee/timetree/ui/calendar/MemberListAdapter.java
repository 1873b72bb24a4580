/*
 * RecyclerView adapter that shows a calendar's members, one row each, with the local user first.
 * The constructor sorts the given users into its own list. onCreateViewHolder applies the base
 * color to a new row, and onBindViewHolder fills it with the user's picture, name, creator badge,
 * one-word note and last access time. Taps and long taps on a row are passed on to the listeners
 * registered with the two setters.
 */
package works.jubilee.timetree.ui.calendar;

import works.jubilee.timetree.db.UserExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import app.calendaruser.CalendarUserKtKt;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.OnUserClickListener;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LastAccessedAtComparator;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CalendarUser> mCalendarUsers;
    /**
     * The row whose user id equals this shows the creator badge.
     */
    private final long mAuthorId;
    /**
     * Applied only in onCreateViewHolder, so setBaseColor affects rows created afterwards, not
     * rows that already exist.
     */
    private int mBaseColor;
    private OnUserClickListener mUserClickListener;
    private OnUserClickListener mUserLongClickListener;

    public MemberListAdapter(Context context, List<CalendarUser> calendarUsers, long authorId) {
        mContext = context;
        mBaseColor = AndroidCompatUtils.getResourceColor(mContext, R.color.base_color);
        mAuthorId = authorId;

        final long localUserId = Models.localUsers().getUser().getId();
        // The result is a new list, so later changes to calendarUsers do not show here. The first
        // sort orders by last access. The second comparator ranks the local user ahead and treats
        // every other pair as equal.
        mCalendarUsers = Stream.of(calendarUsers)
                .sorted(new LastAccessedAtComparator())
                .sorted((u, v) -> Boolean.compare(v.getId() == localUserId, u.getId() == localUserId)) // always top
                .collect(Collectors.toList());
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_calendar_member_list_item, parent, false);
        UserViewHolder item = new UserViewHolder(v);
        item.lastAccessedAt.setTextColor(mBaseColor);
        item.profileImage.setBottomTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.circle_image_view_default_bottom_text_size));
        item.creatorIcon.setTextColor(mBaseColor);
        item.creatorName.setTextColor(mBaseColor);
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder memberViewHolder = (UserViewHolder) holder;
        final CalendarUser user = mCalendarUsers.get(position);
        memberViewHolder.profileImage.setCalendarUser(user);
        memberViewHolder.profileImage.setNewBadgeEnabled(user.getIsNew());
        memberViewHolder.profileImage.setBirthdayEnabled(UserExtensionsKt.isBirthDaySoon(user));

        // Visibility is set on every bind because holders are recycled from other users' rows.
        memberViewHolder.creatorContainer.setVisibility(user.getId() == mAuthorId ? View.VISIBLE : View.GONE);
        memberViewHolder.name.setText(CalendarUserKtKt.getDisplayName(user, AppServices.getApplicationContext()));

        if (TextUtils.isEmpty(user.getOneWord())) {
            memberViewHolder.note.setVisibility(View.GONE);
        } else {
            memberViewHolder.note.setVisibility(View.VISIBLE);
            memberViewHolder.note.setText(user.getOneWord());
        }

        // The local user never shows a last access time. For other users the line is hidden when
        // the time-ago text comes back empty.
        if (!Models.localUsers().isLocalUserId(user.getId())) {
            String time = CalendarUtils.getTimeAgoString(
                    mContext, user.getLastAccessedAt(), CalendarUser.SHOWS_LAST_ACCESSED_AT_MAX_MILLIS);
            if (TextUtils.isEmpty(time)) {
                memberViewHolder.lastAccessedAt.setVisibility(View.GONE);
            } else {
                memberViewHolder.lastAccessedAt.setText(time);
                memberViewHolder.lastAccessedAt.setVisibility(View.VISIBLE);
            }
        } else {
            memberViewHolder.lastAccessedAt.setVisibility(View.GONE);
        }

        // The option row collapses only when both the note and the last access line are hidden.
        if (memberViewHolder.note.getVisibility() != View.VISIBLE &&
                memberViewHolder.lastAccessedAt.getVisibility() != View.VISIBLE) {
            memberViewHolder.optionContainer.setVisibility(View.GONE);
        } else {
            memberViewHolder.optionContainer.setVisibility(View.VISIBLE);
        }

        // Listeners are set on each bind so that they capture this position's user rather than the
        // user from an earlier bind.
        memberViewHolder.itemView.setOnClickListener(v -> onItemClick(user, v));
        memberViewHolder.itemView.setOnLongClickListener(v -> onItemLongClick(user, v));
    }

    private void onItemClick(CalendarUser user, View v) {
        if (mUserClickListener != null) {
            mUserClickListener.onUserClick(user);
        }
    }

    private boolean onItemLongClick(CalendarUser user, View v) {
        if (mUserLongClickListener != null) {
            mUserLongClickListener.onUserClick(user);
        }
        // Always consumes the long press, even when no listener is set.
        return true;
    }

    @Override
    public long getItemId(int position) {
        return mCalendarUsers.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mCalendarUsers.size();
    }

    @SuppressWarnings("WeakerAccess")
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

        UserViewHolder(View itemView) {
            super(itemView);
            // Fills the row's fields through the generated UserViewHolder binder.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        mUserClickListener = listener;
    }

    public void setOnUserLongClickListener(OnUserClickListener listener) {
        mUserLongClickListener = listener;
    }
}
