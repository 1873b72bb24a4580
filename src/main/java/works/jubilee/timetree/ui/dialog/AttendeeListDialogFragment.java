/*
 * Shows the people attached to an event in a dialog list, and on shared events lets rows be
 * removed. The factory methods put the event, and for the preview variant a flag, into the
 * arguments. onCreateDialog reads them into mEvent and mIsPreviewMode, picks the user list and
 * hands it to MemberListAdapter, whose constructor reads those same fields to build its sections.
 * Tapping a member dismisses the dialog and returns that user through sendResult under
 * EXTRA_EVENT_USER. Tapping remove calls the events model and, on success, drops the row from the
 * adapter.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.databinding.DialogAttendeeListBinding;
import works.jubilee.timetree.databinding.ViewAttendeeUserListLabelItemBinding;
import works.jubilee.timetree.databinding.ViewAttendeeUserListMemberItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AttendeeListDialogFragment extends BaseDialogFragment {
    private static final String EXTRA_EVENT = "event";
    /**
     * Key of the CalendarUser placed in the result intent when a member row is tapped; public so
     * whoever receives the result can read it.
     */
    public static final String EXTRA_EVENT_USER = "event_user";
    /**
     * Argument key. When true, the list is always built from the event's attendee ids, the current
     * user's section is left out and no page tracking is sent.
     */
    public static final String EXTRA_IS_PREVIEW_MODE = "is_preview_mode";
    /**
     * Both fields are set in onCreateDialog before the adapter is constructed, and the adapter
     * reads them; building MemberListAdapter earlier would see null and false.
     */
    private OvenEvent mEvent;
    private boolean mIsPreviewMode = false;

    public static AttendeeListDialogFragment newInstance(OvenEvent event) {
        AttendeeListDialogFragment fragment = new AttendeeListDialogFragment();
        Bundle data = new Bundle();
        data.putParcelable(EXTRA_EVENT, event);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Takes the same arguments as newInstance plus the preview flag; newInstance leaves the flag
     * absent, which getBoolean reads as false.
     */
    public static AttendeeListDialogFragment newPreviewInstance(OvenEvent event) {
        AttendeeListDialogFragment fragment = new AttendeeListDialogFragment();
        Bundle data = new Bundle();
        data.putParcelable(EXTRA_EVENT, event);
        data.putBoolean(EXTRA_IS_PREVIEW_MODE, true);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogAttendeeListBinding binding = DialogAttendeeListBinding.inflate(LayoutInflater.from(getContext()));
        BaseDialog dialog = new BaseDialog(getContext());
        dialog.setContentView(binding.getRoot());
        dialog.setPositiveTextColor(getBaseColor());
        // Only a negative button with a null listener is added here; a result is sent only from a
        // member row tap.
        dialog.setNegativeButton(2131624199, null);

        List<CalendarUser> users;
        // getArguments() must be non-null, so the fragment has to be created through one of the
        // factory methods.
        mEvent = getArguments().getParcelable(EXTRA_EVENT);
        mIsPreviewMode = getArguments().getBoolean(EXTRA_IS_PREVIEW_MODE);
        // A shared event outside preview loads its users by event id from the calendar users model
        // and records a page view; otherwise each attendee id is looked up as a calendar user of
        // the event's calendar.
        if (!mIsPreviewMode && mEvent.isShared()) {
            users = (List<CalendarUser>) Models.calendarUsers().loadEventUsers(mEvent.getId()).a();
            new TrackingBuilder(TrackingPage.SHARED_EVENT_DETAIL_MEMBER).send();
        } else {
            users = Stream.a(mEvent.getAttendeeIds())
                    .b(eventUser -> Models.calendarUsers().getCalendarUser(mEvent.getCalendarId(), eventUser))
                    .c().e();
        }
        binding.memberList.setAdapter(new MemberListAdapter(users));
        return dialog;
    }

    /**
     * Flattens users into one list of String section labels and CalendarUser rows; getItemViewType
     * tells them apart only by type.
     */
    private class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_MEMBER = 0;
        private static final int TYPE_LABEL = 1;
        private List<Object> mItems = new ArrayList<>();

        private MemberListAdapter(List<CalendarUser> users) {
            // Id of the signed-in user, used to split or order the rows.
            long selfUserId = Models.users().getCurrentUser().getId();
            // Non-shared or preview events get at most two sections: the current user, then
            // everyone else, with the count in the label. Example: users 5 (self), 7, 9 outside
            // preview give [selfLabel, u5, othersLabel("2"), u7, u9]; in preview only
            // [othersLabel("2"), u7, u9] remains.
            if (mIsPreviewMode || !mEvent.isShared()) {
                List<CalendarUser> meUsers = Stream.a(users)
                        .a((Predicate<CalendarUser>) u -> u.getId() == selfUserId)
                        .e();
                List<CalendarUser> anotherUsers = Stream.a(users)
                        .a((Predicate<CalendarUser>) u -> u.getId() != selfUserId)
                        .e();
                if (!mIsPreviewMode && meUsers.size() > 0) {
                    mItems.add(getContext().getString(2131624850));
                    mItems.addAll(meUsers);
                }
                if (anotherUsers.size() > 0) {
                    mItems.add(getContext().getString(2131624851, String.valueOf(anotherUsers.size())));
                    mItems.addAll(anotherUsers);
                }
            } else {
                // moves the current user ahead of others with the same role
                List<CalendarUser> sortedUsers = Stream.a(users)
                        .a((u, other) -> Integer.compare(u.getId() == selfUserId ? 0 : 1, other.getId() == selfUserId ? 0 : 1))
                        .e();
                // Role 1, 2 and 3 users fill three sections in that order, each headed by a label
                // formatted with its size. A user with any other role appears in none of them, and
                // an empty section gets no label.
                List<CalendarUser> organizers = Stream.a(sortedUsers)
                        .a((Predicate<CalendarUser>) u -> u.getRole() == 1)
                        .e();
                List<CalendarUser> limitedSharers = Stream.a(sortedUsers)
                        .a((Predicate<CalendarUser>) u -> u.getRole() == 2)
                        .e();
                List<CalendarUser> viewOnlySharers = Stream.a(sortedUsers)
                        .a((Predicate<CalendarUser>) u -> u.getRole() == 3)
                        .e();
                if (organizers.size() > 0) {
                    mItems.add(getContext().getString(2131624849, String.valueOf(organizers.size())));
                    mItems.addAll(organizers);
                }
                if (limitedSharers.size() > 0) {
                    mItems.add(getContext().getString(2131624854, String.valueOf(limitedSharers.size())));
                    mItems.addAll(limitedSharers);
                }
                if (viewOnlySharers.size() > 0) {
                    mItems.add(getContext().getString(2131624848, String.valueOf(viewOnlySharers.size())));
                    mItems.addAll(viewOnlySharers);
                }
            }
        }

        /**
         * Removes a user row, and also its label when that row was alone in its section, with a
         * label just before it and either a label or the list end just after it. Removing
         * userIndex first keeps userIndex - 1 pointing at the label. Example: removing b from [L1,
         * a, L2, b] at index 3, which is last and follows L2, leaves [L1, a].
         */
        private void removeUser(CalendarUser user) {
            int userIndex = mItems.indexOf(user);
            if (userIndex != -1) {
                if (getItemViewType(userIndex - 1) == TYPE_LABEL
                        && (userIndex == mItems.size() - 1 || getItemViewType(userIndex + 1) == TYPE_LABEL)) {
                    mItems.remove(userIndex);
                    mItems.remove(userIndex - 1);
                } else {
                    mItems.remove(userIndex);
                }
                // One or two positions may disappear, so every row is rebound.
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = mItems.get(position);
            // Anything that is not a CalendarUser, meaning the String labels, is shown as a label.
            return item instanceof CalendarUser ? TYPE_MEMBER : TYPE_LABEL;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_LABEL) {
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                labelViewHolder.binding.name.setText((String) mItems.get(position));
            } else {
                MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                CalendarUser user = (CalendarUser) mItems.get(position);
                ViewAttendeeUserListMemberItemBinding binding = memberViewHolder.binding;
                // The listener captures this row's user and is reset on every bind, so a recycled
                // holder never returns an earlier user; the dialog is dismissed before the result
                // is sent.
                binding.memberContainer.setOnClickListener(v -> {
                    dismiss();
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_EVENT_USER, user);
                    sendResult(intent);
                });
                binding.image.setUser(user);
                binding.name.setText(user.getName());
                if (user.getBirthday() == null) {
                    binding.birthday.setVisibility(View.GONE);
                } else {
                    binding.birthday.setVisibility(View.VISIBLE);
                    binding.birthday.setText(CalendarUtils.formatBirthday(getContext(), user.getBirthday()));
                }
                // Remove is offered on shared events for every user whose role is not 1. Other
                // rows hide the button, so a recycled row does not keep it.
                if (mEvent.isShared() && user.getRole() != 1) {
                    binding.removeButton.setVisibility(View.VISIBLE);
                    binding.removeButton.setBackgroundColor(getBaseColor());
                    // The removal is tied to the fragment lifecycle and the RxUtils schedulers.
                    // The Consumer notifies the calendar model that the event's calendar changed.
                    // The success lambda then removes the row and tracks the removal, and
                    // ToastUtils.showError handles a failure.
                    binding.removeButton.setOnClickListener(v -> Models.events()
                            .removeAttendee(mEvent, user)
                            .a(bindToLifecycle())
                            .a(RxUtils.applySchedulers())
                            .b((Consumer<OvenEvent>) e -> Models.calendars().notifyUpdated(mEvent.getCalendarId()))
                            .a(event -> {
                                removeUser(user);
                                new TrackingBuilder(TrackingPage.SHARED_EVENT_DETAIL_MEMBER, TrackingAction.REMOVE).send();
                            }, ToastUtils::showError)
                    );
                } else {
                    binding.removeButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // View types map one to one onto holder classes, which the casts in onBindViewHolder
            // depend on.
            return viewType == TYPE_MEMBER ?
                    new MemberViewHolder(ViewAttendeeUserListMemberItemBinding.inflate(inflater, parent, false)) :
                    new LabelViewHolder(ViewAttendeeUserListLabelItemBinding.inflate(inflater, parent, false));
        }

        private class MemberViewHolder extends RecyclerView.ViewHolder {
            private final ViewAttendeeUserListMemberItemBinding binding;

            private MemberViewHolder(ViewAttendeeUserListMemberItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class LabelViewHolder extends RecyclerView.ViewHolder {
            private final ViewAttendeeUserListLabelItemBinding binding;

            private LabelViewHolder(ViewAttendeeUserListLabelItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
