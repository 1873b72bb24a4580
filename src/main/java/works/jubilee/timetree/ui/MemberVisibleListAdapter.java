/*
 * Adapts a list of IUser members to RecyclerView rows, each showing a profile image, a name and a
 * show button tinted with a base color. Rows are inflated from one layout and bound through
 * UserViewHolder, whose fields ButterKnife fills. Pressing show builds a confirmation dialog that
 * carries the member's id and hands it, tagged "member_show", to the registered
 * OnShowDialogListener. removeUserById lets the owner drop a member from the list with a removal
 * animation. The list passed to the constructor is the one the adapter reads and edits.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.widget.OnShowDialogListener;
import works.jubilee.timetree.ui.common.ProfileImageView;

public class MemberVisibleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Backs every position. removeUserById removes from this same list object, so the caller's
     * list changes too.
     */
    private List<IUser> mCalendarUsers;

    private OnShowDialogListener mOnShowDialogListener;

    /**
     * Tint for the show button background. It is 0 until setBaseColor is called, and only rows
     * bound after a change pick up the new value.
     */
    private int mBaseColor;

    public MemberVisibleListAdapter(Context context, List<IUser> calendarUsers) {
        mContext = context;
        mCalendarUsers = calendarUsers;
    }

    /**
     * Puts the user id into the dialog as a string param, so 42 becomes "42" and the dialog
     * carries which member it concerns.
     */
    private ConfirmDialogFragment createConfirmDialog(final long userId){
        final ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment.Builder()
                .setTitle(R.string.member_visible_show_title)
                .setMessage(R.string.member_visible_show_message)
                .setCancelButton(R.string.member_visible_show_cancel)
                .setNegativeButton(R.string.member_visible_show_negative)
                .setPositiveButton(R.string.member_visible_show_positive)
                .setParam(String.valueOf(userId))
                .build();
        return confirmDialogFragment;
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    /**
     * Linear search by id that removes only the first match. The break right after the removal
     * stops the loop from reading past the shortened list. notifyItemRemoved(i) reuses the index
     * found, so the row animates out at the same position. An id that is not in the list leaves
     * everything unchanged.
     */
    public void removeUserById(long userId) {
        final int size = getItemCount();
        for (int i = 0; i < size; i++) {
            final IUser user = mCalendarUsers.get(i);
            if (user.getId() == userId) {
                mCalendarUsers.remove(user);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void setOnShowDialogListener(OnShowDialogListener onShowDialogListener){
        mOnShowDialogListener = onShowDialogListener;
    }


    @Override
    public int getItemCount() {
        return mCalendarUsers.size();
    }


    /**
     * Uses the member's id as the item id, which ties the id to the member rather than to its
     * position.
     */
    @Override
    public long getItemId(int position) {
        return mCalendarUsers.get(position).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns UserViewHolder.
        final UserViewHolder userViewHolder = (UserViewHolder) holder;
        final IUser user = mCalendarUsers.get(position);
        userViewHolder.profileImage.setCalendarUser((CalendarUser) user);
        // A fresh listener is set on every bind because holders are reused. The captured user ties
        // the click to the member now shown at this position.
        userViewHolder.show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when no listener is registered.
                if(null != mOnShowDialogListener){
                    final ConfirmDialogFragment confirmDialogFragment = createConfirmDialog(user.getId());
                    mOnShowDialogListener.onShowDialog(confirmDialogFragment, "member_show");
                }
            }
        });
        userViewHolder.name.setText(user.getName());
        // note and show are set on every bind, so a recycled row does not keep visibility from an
        // earlier bind.
        userViewHolder.note.setVisibility(View.GONE);
        userViewHolder.show.setVisibility(View.VISIBLE);
        userViewHolder.show.getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_member_visible_item, parent, false);
        UserViewHolder holder = new UserViewHolder(view);
        // The bottom text size is applied once per holder at creation because it does not depend
        // on the bound user.
        holder.profileImage.setBottomTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.member_visible_item_bottom_text));
        return holder;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder{
        ProfileImageView profileImage;
        TextView name;
        TextView note;
        TextView show;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
