/*
 * Lists recommended calendar users, each with an avatar, a name, an add button tinted in a base
 * color and a remove button. Every bind installs three click handlers that pass the tapped view
 * and the row's user to the matching listener, and each does nothing while its listener is null.
 * Because the handlers read the listener fields at click time, listeners may be set before or
 * after binding. removeUser drops a user by id from the backing list and animates only that row
 * out.
 */
package works.jubilee.timetree.ui.widget;

import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import androidx.annotation.ColorInt;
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

    /**
     * Held by reference, not copied, so removeUser also removes the user from the caller's list.
     */
    private final List<CalendarUser> mUsers;
    private OnUserClickListener mAddFriendsClickListener;
    private OnUserClickListener mUserClickListener;
    private OnUserClickListener mRemoveClickListener;
    /**
     * Applied to the add button's background filter and text color on every bind.
     */
    public final int mBaseColor;

    public RecommendFriendsAdapter(List<CalendarUser> users, @ColorInt int baseColor) {
        mUsers = users;
        mBaseColor = baseColor;
    }

    /**
     * Linear scan that returns the first position whose id equals the given user's id, or -1 when
     * none does.
     */
    private int indexOfUser(IUser user) {
        int index = 0;
        for (IUser mUser : mUsers) {
            if (mUser.getId() == user.getId()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public void removeUser(IUser user) {
        int index = indexOfUser(user);
        // Unknown users are ignored; otherwise the list and the notification use the same index,
        // so the removal animation matches the data.
        if (index >= 0) {
            mUsers.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void setAddFriendsClickListener(OnUserClickListener listener) {
        mAddFriendsClickListener = listener;
    }

    public void setUserClickListener(OnUserClickListener listener) {
        mUserClickListener = listener;
    }

    public void setRemoveClickListener(OnUserClickListener listener) {
        mRemoveClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CalendarUser user = mUsers.get(position);
        final ViewRecommendFriendsItemBinding binding = ((RecommendHolder) holder).binding;
        binding.userImage.setCalendarUser(user);
        binding.userName.setText(user.getName());
        // Handlers are replaced on each bind, so a recycled row always reports its current user.
        binding.addButtonContainer.setOnClickListener(view -> {
            if (mAddFriendsClickListener != null) {
                mAddFriendsClickListener.onUserClick(view, user);
            }
        });
        // SRC_ATOP keeps the background's shape and alpha while painting it in the base color.
        binding.addButton.getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        binding.addButton.setTextColor(mBaseColor);

        holder.itemView.setOnClickListener(v -> {
            if (mUserClickListener != null) {
                mUserClickListener.onUserClick(v, user);
            }
        });

        binding.removeButton.setOnClickListener(v -> {
            if (mRemoveClickListener != null) {
                mRemoveClickListener.onUserClick(v, user);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommend_friends_item, parent, false);
        return new RecommendHolder(view);
    }

    private static class RecommendHolder extends RecyclerView.ViewHolder {
        final ViewRecommendFriendsItemBinding binding;

        RecommendHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public interface OnUserClickListener {
        void onUserClick(View view, CalendarUser user);
    }
}
