/*
 * Lists calendar members in a RecyclerView as rows of a profile image and a name.
 * onCreateViewHolder inflates a row whose UserViewHolder binds its two views. onBindViewHolder
 * casts each CalendarUser to IUser to fill those views.
 */
package works.jubilee.timetree.ui.widget;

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

public class FeedActivityMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CalendarUser> mItems;
    private Context mContext;

    public FeedActivityMemberAdapter(Context context, List<CalendarUser> items) {
        mItems = items;
        mContext = context;
    }

    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the count leave the holder untouched.
        if (position < getItemCount()) {
            UserViewHolder vh = (UserViewHolder) holder;
            IUser user = (IUser) getItem(position);
            vh.profileImage.setUser(user);
            vh.name.setText(user.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent to get its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View v = LayoutInflater.from(mContext).inflate(2131427666, parent, false);
        RecyclerView.ViewHolder holder = new UserViewHolder(v);
        return holder;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        ProfileImageView profileImage;
        TextView name;

        public UserViewHolder(View itemView) {
            super(itemView);
            // Fills profileImage and name from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
