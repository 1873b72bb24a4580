/*
 * A dialog for choosing which calendar members attend, backed by a list the caller owns.
 * initialize must run first: it sets the content, stores the colors and the attendee list, then
 * builds the rows, attaches the adapter and writes the summary text. Tapping a member adds it to
 * or removes it from that list in place and refreshes the row and the summary. initViews turns the
 * current selection into an id array for the caller.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.CheckIconTextView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.ProfileImageView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

public class AttendeesSelectDialog extends BaseDialog {
    /**
     * Assigned by AttendeesSelectDialog$$ViewBinder and null until then.
     */
    public TextView mInformationView;

    public RecyclerView mMemberListView;

    /**
     * Rows for the adapter: Integer string resource ids act as labels, and IUser objects are
     * members.
     */
    private List<Object> mItems;
    /**
     * The same list object passed to initialize, changed directly by row clicks, so the caller's
     * list changes too.
     */
    private List<IUser> mAttendees;
    private int mBaseColor;
    private int mDefaultColor;

    public AttendeesSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return 2131427467;
    }

    public void initialize(long calendarId, int baseColor, List<IUser> attendees) {
        // setContentView must come before the view fields are used further down.
        setContentView(2131427465);
        ButterKnife.a(this);
        mBaseColor = baseColor;
        mDefaultColor = AndroidCompatUtils.getColor(getContext(), 2131099878);
        mAttendees = attendees;

        // Order matters: mItems must exist before the adapter reads its count, and
        // updateInformation needs both mAttendees and mInformationView set.
        mMemberListView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadAttendees(calendarId);
        setupMemberList();
        updateInformation();
    }

    private void loadAttendees(long calendarId) {
        mItems = new ArrayList<>();

        List<? extends IUser> calendarUsers = Models.calendarUsers().getCalendarUsers(calendarId);
        // With more than one calendar user, the rows are a label with the current user, then a
        // second label with everyone else; with exactly one user, a label and that user. Example:
        // users 5 (self), 7, 9 give [label, u5, label2, u7, u9].
        if (calendarUsers.size() != 1) {
            long userId = Models.users().getCurrentUser().getId();
            mItems.add(2131624852);
            for (IUser u : calendarUsers) {
                if (userId == u.getId()) {
                    mItems.add(u);
                    // break keeps at most one current-user row even if the id appears twice.
                    break;
                }
            }
            mItems.add(2131624117);
            for (IUser u : calendarUsers) {
                if (userId != u.getId()) {
                    mItems.add(u);
                }
            }
        } else {
            mItems.add(2131624852);
            mItems.add(calendarUsers.get(0));
        }
    }

    /**
     * Matches by id, not by object identity, so a calendar user matches an attendee object
     * obtained elsewhere.
     */
    private boolean isSelected(IUser user) {
        for (IUser attendee : mAttendees) {
            if (attendee.getId() == user.getId()) {
                return true;
            }
        }
        return false;
    }

    private void updateInformation() {
        String userName;
        // An empty selection uses a fixed string. Otherwise the text is the first attendee's name,
        // with the self label in parentheses if that is the current user, then a count of the
        // others. Example: three attendees led by the current user give name(selfLabel) followed
        // by the count text formatted with "2", all placed into the outer format string.
        if (mAttendees.size() == 0) {
            userName = getContext().getString(2131624084);
        } else {
            userName = mAttendees.get(0).getName();
            if (mAttendees.get(0).getId() == Models.users().getCurrentUser().getId()) {
                userName += "(" + getContext().getString(2131624852) + ")";
            }
            if (mAttendees.size() > 1) {
                userName += getContext().getString(2131624086, String.valueOf(mAttendees.size() - 1));
            }
        }
        mInformationView.setText(getContext().getString(2131624085, userName));
    }

    private void setupMemberList() {
        MemberListAdapter adapter = new MemberListAdapter();
        mMemberListView.setAdapter(adapter);
    }

    private class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_MEMBER = 0;
        private static final int TYPE_LABEL = 1;

        @Override
        public int getItemCount() {
            // Returns 0 while mItems is still null, before loadAttendees runs.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // labels are stored as Integer resource ids
            if (mItems.get(position) instanceof Integer) {
                return TYPE_LABEL;
            }
            return TYPE_MEMBER;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_MEMBER) {
                final IUser user = (IUser) mItems.get(position);
                final MemberViewHolder holderMember = (MemberViewHolder) holder;
                // Selection is read again on every bind, so recycled rows show the right mask,
                // check and button state.
                boolean selected = isSelected(user);
                holderMember.image.setUser(user);
                holderMember.selectedMask.setVisibility(selected ? View.VISIBLE : View.GONE);
                holderMember.selectedCheck.setVisibility(selected ? View.VISIBLE : View.GONE);

                holderMember.name.setText(user.getName());
                if (user.getBirthday() == null) {
                    holderMember.birthday.setVisibility(View.GONE);
                } else {
                    holderMember.birthday.setVisibility(View.VISIBLE);
                    holderMember.birthday.setText(CalendarUtils.formatBirthday(getContext(), user.getBirthday()));
                }

                holderMember.joinButton.setDefaultColor(mBaseColor);
                holderMember.joinButton.setSelectedColor(mDefaultColor);
                holderMember.joinButton.setIconTexts(2131624565, 2131624664);
                holderMember.joinButton.setSelected(selected);

                // The click checks isSelected again instead of using the bound value, because
                // earlier clicks may have changed the list. It then flips only this row's views
                // instead of rebinding, and refreshes the summary.
                holderMember.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean nowSelected = isSelected(user);
                        if (nowSelected) {
                            mAttendees.remove(user);
                        } else {
                            mAttendees.add(user);
                        }

                        holderMember.selectedMask.setVisibility(!nowSelected ? View.VISIBLE : View.GONE);
                        holderMember.selectedCheck.setVisibility(!nowSelected ? View.VISIBLE : View.GONE);
                        holderMember.joinButton.setSelected(!nowSelected);

                        updateInformation();
                    }
                });
            } else {
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                labelViewHolder.name.setText((Integer) mItems.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_MEMBER) {
                View view = getLayoutInflater().inflate(2131427623, parent, false);
                holder = new MemberViewHolder(view);
            } else {
                View view = getLayoutInflater().inflate(2131427622, parent, false);
                holder = new LabelViewHolder(view);
            }
            return holder;
        }
    }

    /**
     * Copies the attendee ids in list order into a new array of the same size; an empty selection
     * gives an empty array.
     */
    public long[] initViews() {
        long[] result = new long[mAttendees.size()];
        int i = 0;
        for (IUser user : mAttendees) {
            result[i] = user.getId();
            i++;
        }
        return result;
    }

    /**
     * Fields are package-visible so AttendeesSelectDialog$MemberViewHolder$$ViewBinder can assign
     * them.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        ProfileImageView image;

        View selectedMask;

        IconTextView selectedCheck;

        TextView name;

        TextView birthday;

        CheckIconTextView joinButton;

        public MemberViewHolder(View view) {
            super(view);
            ButterKnife.a(this, view);
        }
    }

    /**
     * Its name field is package-visible for AttendeesSelectDialog$LabelViewHolder$$ViewBinder.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public LabelViewHolder(View view) {
            super(view);
            ButterKnife.a(this, view);
        }
    }
}
