/*
 * Shows a dialog listing every user of a calendar, each with a check box, so the caller can edit a
 * list of attendees. initialize must be called before use: it sets the content, binds views, loads
 * the members for the calendar and attaches the adapter. Checking or unchecking a row adds or
 * removes that user in the attendee list and refreshes the summary line. getAttendeeIds reads the
 * final selection as ids.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.BaseDialog;
import works.jubilee.timetree.util.CalendarUtils;

public class AttendeesSelectDialog extends BaseDialog {

    /**
     * Package-private so the generated injector can assign it.
     */
    TextView mInformationView;

    RecyclerView mMemberListView;

    private List<IUser> mMembers;
    /**
     * Holds the list passed to initialize, not a copy, so check box changes are visible to the
     * caller. The list must support add and remove.
     */
    private List<IUser> mAttendees;
    private int mBaseColor;

    public AttendeesSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 2130903211;
    }

    public void initialize(long calendarId, int baseColor, List<IUser> attendees) {
        setContentView(2130903209);
        // Binds after setContentView so the views to find already exist.
        ButterKnife.inject(this);
        mBaseColor = baseColor;
        mAttendees = attendees;
        mInformationView.setTextColor(mBaseColor);
        mMemberListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Loads the rows shown in the list. The adapter reads this list by position.
        mMembers = Models.calendarUsers().getUsers(calendarId);
        setupMemberList();
        updateInformation();
    }

    /**
     * Matches by id rather than equals, so different IUser objects for the same user count as one.
     */
    private boolean isAttendee(IUser user) {
        for (IUser item : mAttendees) {
            if (item.getId() == user.getId()) {
                return true;
            }
        }
        return false;
    }

    private void updateInformation() {
        String text;

        // With none selected this uses a fixed string. Otherwise it uses the first attendee's
        // name, and with more than one it appends a string formatted with the count of the others.
        // Example: three attendees give the first name plus a string with 2. The result is then
        // wrapped in one more format string.
        if (mAttendees.size() == 0) {
            text = getContext().getString(2131165274);
        } else {
            text = mAttendees.get(0).getDisplayName();
            if (mAttendees.size() > 1) {
                text += getContext().getString(
                    2131165277,
                    mAttendees.size() - 1
                );
            }
        }

        mInformationView.setText(getContext().getString(2131165276, text));
    }

    private void setupMemberList() {
        MemberListAdapter adapter = new MemberListAdapter();
        mMemberListView.setAdapter(adapter);
    }

    /**
     * Ids come out in the list's current order, which is the order users were added.
     */
    public long[] getAttendeeIds() {
        long[] ids = new long[mAttendees.size()];
        int i = 0;
        for (IUser attendee : mAttendees) {
            ids[i++] = attendee.getId();
        }
        return ids;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ProfileImageView image;

        TextView name;

        TextView birthday;

        ColorCheckBox joinButton;


        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.inject(this, itemView);
        }
    }

    private class MemberListAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(2130903314, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            // The base color is applied once when the holder is created, not on each bind.
            holder.joinButton.setBaseColor(mBaseColor);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int i) {
            final IUser user = mMembers.get(i);

            holder.image.setUser(user);
            holder.name.setText(user.getDisplayName());
            if (user.getBirthday() == null) {
                holder.birthday.setVisibility(View.GONE);
            } else {
                holder.birthday.setVisibility(View.VISIBLE);
                holder.birthday.setText(CalendarUtils.formatBirthday(getContext(), user.getBirthday()));
            }

            // The listener is replaced on every bind before setChecked. A recycled row therefore
            // fires only for its current user when its state is set.
            holder.joinButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (!checked) {
                        // Removal goes through List.remove(Object), which matches by equals.
                        // Adding is guarded by the id check in isAttendee, so a user already
                        // present by id is not added twice.
                        mAttendees.remove(user);
                    } else if (!isAttendee(user)) {
                        mAttendees.add(user);
                    }
                    updateInformation();
                }
            });

            // Reflects the current selection. If this changes the check state, it fires the
            // listener set just above.
            holder.joinButton.setChecked(isAttendee(user));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap anywhere on the row toggles the box, and the change goes through the
                    // listener above.
                    holder.joinButton.setChecked(!isAttendee(user));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the members loaded in initialize, not the attendee list.
            return mMembers.size();
        }
    }
}
