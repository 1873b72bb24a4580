/*
 * Shows recommended users in a RecyclerView, one row each with avatar, name, an add button tinted
 * with the base color, and a remove button. Each kind of click goes through a handler method to
 * one of three optional listeners, which receives the clicked view and that row's user. The
 * adapter keeps the caller's list itself rather than a copy, and removeUser deletes from it, so
 * the list must be mutable and the caller's reference sees each removal.
 */
package works.jubilee.timetree.ui.sharedeventrecommendfriendlist;

import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewRecommendFriendsItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;

public class RecommendFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CalendarUser> mUsers;
    /**
     * Tint for the add button's background and text, applied again on each bind.
     */
    public final int mBaseColor;

    /**
     * Each listener may stay null; its handler then ignores the click.
     */
    private OnUserClickListener mAddFriendsClickListener;
    private OnUserClickListener mUserClickListener;
    private OnUserClickListener mRemoveClickListener;

    public RecommendFriendsAdapter(List<CalendarUser> users, int baseColor) {
        mUsers = users;
        mBaseColor = baseColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; every view type gets
        // this same row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommend_friends_item, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are set again on each bind because holders are recycled; each lambda captures
        // this position's user, so a click reports the user currently shown rather than one from
        // an earlier bind.
        final CalendarUser user = mUsers.get(position);

        ViewRecommendFriendsItemBinding binding = ((RecommendHolder) holder).binding;

        binding.userImage.setCalendarUser(user);
        binding.userName.setText(user.getName());
        binding.addButtonContainer.setOnClickListener(v -> handleAddFriendsClick(user, v));
        // SRC_ATOP keeps the background's shape and paints mBaseColor only over its opaque pixels.
        binding.addButton.getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        binding.addButton.setTextColor(mBaseColor);
        holder.itemView.setOnClickListener(v -> handleUserClick(user, v));
        binding.removeButton.setOnClickListener(v -> handleRemoveClick(user, v));
    }

    private void handleAddFriendsClick(CalendarUser user, View view) {
        if (null != mAddFriendsClickListener) {
            mAddFriendsClickListener.onUserClick(view, user);
        }
    }

    private void handleUserClick(CalendarUser user, View view) {
        if (null != mUserClickListener) {
            mUserClickListener.onUserClick(view, user);
        }
    }

    private void handleRemoveClick(CalendarUser user, View view) {
        if (null != mRemoveClickListener) {
            mRemoveClickListener.onUserClick(view, user);
        }
    }

    /**
     * Linear scan matching by id, not by object identity, so a different IUser instance for the
     * same person is still found; returns the first match, or -1 when none matches.
     */
    private int indexOfUser(IUser user) {
        int index = 0;
        for (IUser u : mUsers) {
            if (u.getId() == user.getId()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Users not in the list are ignored. The backing list shrinks before notifyItemRemoved so
     * getItemCount already agrees with the change; removing the user at index 2 of 5 leaves 4 rows
     * and moves the later rows up by one.
     */
    public void removeUser(IUser user) {
        final int index = indexOfUser(user);
        if (index >= 0) {
            mUsers.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public void setOnAddFriendsClickListener(OnUserClickListener listener) {
        mAddFriendsClickListener = listener;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        mUserClickListener = listener;
    }

    public void setOnRemoveClickListener(OnUserClickListener listener) {
        mRemoveClickListener = listener;
    }

    /**
     * One callback shape serves the add, row and remove clicks.
     */
    public interface OnUserClickListener {
        void onUserClick(View view, CalendarUser user);
    }

    private static class RecommendHolder extends RecyclerView.ViewHolder {

        final ViewRecommendFriendsItemBinding binding;

        RecommendHolder(View itemView) {
            super(itemView);
            // The binding is made once per holder so each bind reuses it instead of looking the
            // views up again.
            binding = ViewRecommendFriendsItemBinding.bind(itemView);
        }
    }
}
