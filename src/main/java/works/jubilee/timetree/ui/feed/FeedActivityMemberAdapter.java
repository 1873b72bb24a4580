/*
 * Shows a list of calendar users as rows, each holding a profile image and a display name.
 * onCreateViewHolder inflates one row layout per holder, and ButterKnife fills the holder's fields
 * when the holder is constructed. onBindViewHolder pushes the user at each position into those
 * fields.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.ui.common.ProfileImageView;

public class FeedActivityMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept as passed in, not copied, and a null list shows no rows.
     */
    private List<CalendarUser> mItems;
    private Context mContext;

    public FeedActivityMemberAdapter(Context context, List<CalendarUser> items) {
        mItems = items;
        mContext = context;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        ProfileImageView profileImage;

        TextView name;


        public UserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2131427695, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions past the current count are skipped rather than read from the list.
        if (position >= getItemCount()) {
            return;
        }

        UserViewHolder holder = (UserViewHolder) viewHolder;

        // This cast requires each item to be usable as an IUser.
        IUser user = (IUser) getItem(position);
        holder.profileImage.setUser(user);
        holder.name.setText(user.getDisplayName());
    }

    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

}
