/*
 * Shows a dialog listing a calendar's users, where tapping a row adds that user to the attendee
 * list or removes them from it. init loads the rows and builds a summary line from the current
 * selection. The RecyclerView adapter mixes Integer label rows and IUser member rows in a single
 * list. The attendee list is the same list object the caller passed in, so each tap changes the
 * caller's list directly. getEnabledAttendees reads the final selection back out as ids.
 */
package works.jubilee.timetree.ui.eventedit;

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
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.common.CheckIconTextView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

public class AttendeesSelectDialog extends BaseDialog {
    /**
     * Current selection in tap order; getEnabledAttendees and the summary text both read this
     * list.
     */
    private List<IUser> mAttendees;
    /**
     * Mixed row list: Integer entries are label string ids and IUser entries are members.
     */
    private List<Object> mItems;
    private int mBaseColor;
    private int mDefaultColor;

    public TextView mInformationView;
    public RecyclerView mMemberListView;

    public AttendeesSelectDialog(Context context) {
        super(context);
    }

    /**
     * The content view must be set before ButterKnife.bind so the two fields can be found.
     * mAttendees and mItems must both be filled before the adapter and summary read them.
     */
    public void init(long calendarId, int baseColor, List<IUser> selectedAttendees) {
        setContentView(2131427481);
        ButterKnife.bind(this);

        mBaseColor = baseColor;
        mDefaultColor = AndroidCompatUtils
                .getResourceColor(getContext(), 2131099783);
        mAttendees = selectedAttendees;

        mMemberListView.setLayoutManager(new LinearLayoutManager(getContext()));

        populateItems(calendarId);
        setupMemberList();
        initViews();
    }

    /**
     * Row order is a label, the local user, a second label, then everyone else. Labels are Integer
     * resource ids, which getItemViewType tells apart from users.
     */
    private void populateItems(long calendarId) {
        mItems = new ArrayList<>();
        List<IUser> calendarUsers = Models.calendarUsers().loadGenericUser(calendarId);

        // A calendar with a single user gets one label and that user, without the split into the
        // local user and everyone else.
        if(calendarUsers.size() == 1) {
            mItems.add(2131624941);
            mItems.add(calendarUsers.get(0));
        } else {
            // The local user's id decides which user goes in the first section and which users go
            // under the second label.
            long userId = Models.localUsers().getUser().getId();
            mItems.add(2131624941);
            for(IUser user : calendarUsers) {
                if(userId == user.getId()) {
                    mItems.add(user);
                    // Only the first user whose id matches is added to the top section.
                    break;
                }
            }

            mItems.add(2131624120);
            // Every user whose id differs from the local user's follows the second label, kept in
            // the order the model loaded them.
            for(IUser user : calendarUsers) {
                if(userId != user.getId()) {
                    mItems.add(user);
                }
            }
        }
    }

    private void initViews() {
        String information;
        // With no attendees the summary shows a fixed string; otherwise it shows the first
        // attendee's name plus a count of the rest.
        if(mAttendees.size() == 0) {
            information = getContext().getString(2131624076);
        } else {
            information = mAttendees.get(0).getDisplayName();
            // When the first attendee is the local user, the same label string used above the top
            // section is appended in parentheses.
            if(mAttendees.get(0).getId() == Models.localUsers().getUser().getId()) {
                information += "(" + getContext().getString(2131624941) + ")";
            }
            // The count excludes the named attendee. For example, with three attendees the string
            // is formatted with "2".
            if(mAttendees.size() > 1) {
                information += getContext().getString(
                        2131624078,
                        String.valueOf(mAttendees.size() - 1));
            }
        }
        mInformationView.setText(getContext().getString(2131624077, information));
    }

    private void setupMemberList() {
        MemberListAdapter adapter = new MemberListAdapter();
        mMemberListView.setAdapter(adapter);
    }

    /**
     * Users are matched by id rather than by object, so users loaded separately still count as the
     * same person.
     */
    private boolean isAttendee(IUser user) {
        for(IUser attendee : mAttendees) {
            if(attendee.getId() == user.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids come out in list order: the initial selection first, then users in the order they were
     * tapped in.
     */
    public long[] getEnabledAttendees() {
        long[] enabledIds = new long[mAttendees.size()];
        int i = 0;
        for(IUser user : mAttendees) {
            enabledIds[i++] = user.getId();
        }
        return enabledIds;
    }

    @Override
    protected int getLayoutResId() {
        return 2131427483;
    }

    /**
     * Each row's type is decided from what is stored in mItems, so adding a new kind of entry
     * needs a matching view type and holder.
     */
    private class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_MEMBER = 0;
        private static final int TYPE_LABEL = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == TYPE_MEMBER) {
                View view = getLayoutInflater().inflate(2131427652, parent,
                        false);
                return new MemberViewHolder(view);
            } else {
                View view = getLayoutInflater().inflate(2131427651,
                        parent, false);
                return new LabelViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if(getItemViewType(position) == TYPE_MEMBER) {
                final IUser user = (IUser) mItems.get(position);
                final MemberViewHolder holder = (MemberViewHolder) viewHolder;

                // Mask, check and join button all show the same selection state, taken from
                // mAttendees at bind time.
                final boolean isAttendee = isAttendee(user);

                // Profile
                holder.image.setUser(user);
                holder.selectedMask.setVisibility(isAttendee ? View.VISIBLE : View.GONE);
                holder.selectedCheck.setVisibility(isAttendee ? View.VISIBLE : View.GONE);

                // Information
                holder.name.setText(user.getDisplayName());

                if(user.getBirthDay() == null) {
                    holder.birthday.setVisibility(View.GONE);
                } else {
                    holder.birthday.setVisibility(View.VISIBLE);
                    holder.birthday.setText(CalendarUtils
                            .formatDate(getContext(), user.getBirthDay()));
                }

                holder.joinButton.setDefaultColor(mBaseColor);
                holder.joinButton.setSelectedColor(mDefaultColor);
                holder.joinButton.setCheckText(2131624645, 2131624608);
                holder.joinButton.setSelected(isAttendee);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is checked again when the row is tapped, because the value
                        // captured at bind time may be out of date after earlier taps.
                        boolean isAttendee = isAttendee(user);
                        if(isAttendee) {
                            mAttendees.remove(user);
                        } else {
                            mAttendees.add(user);
                        }
                        // The views are set to the opposite of the state before the tap. For
                        // example, a user who was selected now gets the mask hidden and the button
                        // unselected.
                        holder.selectedMask.setVisibility(isAttendee ? View.GONE : View.VISIBLE);
                        holder.selectedCheck.setVisibility(isAttendee ? View.GONE : View.VISIBLE);
                        holder.joinButton.setSelected(!isAttendee);
                        // Rebuilds the summary line so its name and count match the changed
                        // selection.
                        initViews();
                    }
                });
            } else {
                LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
                labelViewHolder.name.setText((Integer) mItems.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Reports no rows while mItems is still null, which is the case before init has run.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Labels are stored as Integer resource ids.
            return (mItems.get(position) instanceof Integer) ? TYPE_LABEL : TYPE_MEMBER;
        }
    }

    /**
     * The views are filled in by ButterKnife.bind in the constructor, so they are usable as soon
     * as the holder is created.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        ProfileImageView image;
        View selectedMask;
        IconTextView selectedCheck;
        TextView name;
        TextView birthday;
        CheckIconTextView joinButton;

        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
