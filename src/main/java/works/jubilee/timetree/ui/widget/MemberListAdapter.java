/*
 * Lists a calendar's members in a RecyclerView, with one inflated row per CalendarUser. The
 * constructor orders the list once, with the signed-in user first. onCreateViewHolder applies the
 * base colour and the text size. onBindViewHolder fills the avatar, name, creator badge, note and
 * last-access text, and hides the option area when both of the last two are hidden. The click
 * listeners are read at tap time, so they can be set after rows are bound.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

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

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LastAccessedAtComparator;

/**
 * メンバーリストを表示するためのListAdapter
 */
public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped row's CalendarUser; it may stay null, in which case taps do nothing.
     */
    private OnUserClickListener mUserClickListener;

    /**
     * Uses the same listener type as taps and is called with the long-pressed row's user.
     */
    private OnUserClickListener mUserLongClickListener;

    private Context mContext;

    private List<CalendarUser> mCalendarUsers;

    /**
     * Read only in onCreateViewHolder, so setBaseColor affects only rows created afterwards.
     */
    private int mBaseColor;

    /**
     * Id of the only user whose row shows the creator container.
     */
    private final long mAuthorId;

    public MemberListAdapter(Context context, List<CalendarUser> calendarUsers, long authorId) {
        mContext = context;
        mBaseColor = AndroidCompatUtils.getColor(mContext, 2131099878);
        mAuthorId = authorId;

        // own user first, others by last access
        final long selfUserId = Models.users().getSelfUser().getId();
        // The second comparator ranks users by whether they are the signed-in user. With u1 self
        // and u2 not, Boolean.compare(false, true) is -1, so u1 comes first. Two other users
        // compare as 0.
        mCalendarUsers = Stream.a(calendarUsers)
                .a(new LastAccessedAtComparator())
                .a((u1, u2) -> Boolean.compare(u2.getId() == selfUserId, u1.getId() == selfUserId))
                .collect(Collectors.a());
    }

    public void setBaseColor(int mBaseColor) {
        this.mBaseColor = mBaseColor;
    }

    public void setUserClickListener(OnUserClickListener l) {
        mUserClickListener = l;
    }

    public void setUserLongClickListener(OnUserClickListener l) {
        mUserLongClickListener = l;
    }

    @Override
    public int getItemCount() {
        return mCalendarUsers.size();
    }

    @Override
    public long getItemId(final int position) {
        // The member's id, so a user keeps the same item id whatever position they hold.
        return mCalendarUsers.get(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2131427706, parent, false);
        final UserViewHolder userViewHolder = new UserViewHolder(view);

        // Colours and text size set here stay for the holder's lifetime, because onBindViewHolder
        // never sets them again.
        userViewHolder.lastAccessedAt.setTextColor(mBaseColor);
        userViewHolder.profileImage.setBottomTextSize(
                mContext.getResources().getDimensionPixelSize(2131165664));
        userViewHolder.creatorIcon.setTextColor(mBaseColor);
        userViewHolder.creatorName.setTextColor(mBaseColor);

        return userViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final UserViewHolder userViewHolder = (UserViewHolder) holder;
        final CalendarUser calendarUser = mCalendarUsers.get(position);
        userViewHolder.profileImage.setUserWithOwnTextIfNeed(calendarUser);
        userViewHolder.profileImage.setNewBadgeEnabled(calendarUser.isNew());
        userViewHolder.profileImage.setBirthdayEnabled(calendarUser.isBirthday());
        userViewHolder.creatorContainer.setVisibility(
                calendarUser.getId() == mAuthorId ? View.VISIBLE : View.GONE);
        userViewHolder.name.setText(calendarUser.getDisplayName());

        if (TextUtils.isEmpty(calendarUser.getNote())) {
            userViewHolder.note.setVisibility(View.GONE);
        } else {
            userViewHolder.note.setVisibility(View.VISIBLE);
            userViewHolder.note.setText(calendarUser.getNote());
        }

        // The signed-in user never shows a last-access time. For other users, an empty result from
        // formatElapsedTime, which is given the SHOWS_LAST_ACCESSED_AT_MAX_MILLIS limit, hides the
        // field.
        if (Models.users().isSelf(calendarUser.getId())) {
            userViewHolder.lastAccessedAt.setVisibility(View.GONE);
        } else {
            String lastAccessedAt = CalendarUtils.formatElapsedTime(mContext, calendarUser.getLastAccessedAt(), CalendarUser.SHOWS_LAST_ACCESSED_AT_MAX_MILLIS);
            if (TextUtils.isEmpty(lastAccessedAt)) {
                userViewHolder.lastAccessedAt.setVisibility(View.GONE);
            } else {
                userViewHolder.lastAccessedAt.setText(lastAccessedAt);
                userViewHolder.lastAccessedAt.setVisibility(View.VISIBLE);
            }
        }

        // This check must run after the note and last-access visibilities are decided, because it
        // reads them back. The container is hidden only when both are GONE.
        if (userViewHolder.note.getVisibility() == View.VISIBLE || userViewHolder.lastAccessedAt.getVisibility() == View.VISIBLE) {
            userViewHolder.optionContainer.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.optionContainer.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row reports the user it was bound to
        // last. The captured user is passed, not the position.
        userViewHolder.itemView.setOnClickListener(v -> {
            if (mUserClickListener != null) {
                mUserClickListener.onUserClick(calendarUser);
            }
        });

        userViewHolder.itemView.setOnLongClickListener(v -> {
            if (mUserLongClickListener != null) {
                mUserLongClickListener.onUserClick(calendarUser);
            }
            // Long presses are always consumed, even when no listener is set, so no click follows
            // them.
            return true;
        });
    }

    /**
     * ButterKnife.bind fills the fields in the constructor through the generated view binder.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {

        View border;
        ProfileImageView profileImage;
        TextView name;
        View creatorContainer;
        IconTextView creatorIcon;
        TextView creatorName;
        View optionContainer;
        TextView note;
        TextView lastAccessedAt;

        UserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
