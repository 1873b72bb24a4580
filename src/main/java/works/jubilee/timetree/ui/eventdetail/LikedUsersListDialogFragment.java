/*
 * Lists the users who liked an event in a dialog and returns the tapped user to the caller.
 * newInstance stores the event in the arguments, and onCreateDialog reads it back, loads the liked
 * users for its id and hands them to MemberListAdapter. The adapter splits them into the current
 * user and everyone else, puts a String label row before each non-empty group, and picks each
 * row's type by whether the item is a CalendarUser. Tapping a member dismisses the dialog and
 * sends an OK result whose intent holds that user under EXTRA_EVENT_USER.
 */
package works.jubilee.timetree.ui.eventdetail;

import works.jubilee.timetree.application.AppServices;
import app.calendaruser.CalendarUserKtKt;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.DialogLikedUsersListBinding;
import works.jubilee.timetree.databinding.ViewLikedUserListLabelItemBinding;
import works.jubilee.timetree.databinding.ViewLikedUserListMemberItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class LikedUsersListDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_EVENT = "event";
    /**
     * Public so the code receiving the OK result can read the chosen CalendarUser with the same
     * key.
     */
    public static final String EXTRA_EVENT_USER = "event_user";

    public static LikedUsersListDialogFragment newInstance(OvenEvent event) {
        LikedUsersListDialogFragment dialogFragment = new LikedUsersListDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EVENT, event);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogLikedUsersListBinding binding = DialogLikedUsersListBinding.inflate(
                LayoutInflater.from(getContext()));

        BaseDialog dialog = new BaseDialog(getContext());
        dialog.setContentView(binding.getRoot());
        dialog.setBaseColor(getBaseColor());
        dialog.setNegativeButton(R.string.close, null);

        // Relies on newInstance having put the event in the arguments; a fragment created any
        // other way has no arguments here.
        OvenEvent event = getArguments().getParcelable(EXTRA_EVENT);
        // The liked users are loaded synchronously, inside onCreateDialog, before the adapter is
        // built.
        List<CalendarUser> likedUsers = Models.eventActivities().loadLikedUsersByEventId(event.getId());
        binding.memberList.setAdapter(new MemberListAdapter(likedUsers));
        new TrackingBuilder(TrackingPage.SHARED_EVENT_DETAIL_MEMBER).log();
        return dialog;
    }

    private class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_MEMBER = 0;
        private static final int TYPE_LABEL = 1;

        /**
         * A mixed list: String entries are section labels and CalendarUser entries are members.
         * getItemViewType and both casts in onBindViewHolder depend on these being the only two
         * kinds.
         */
        private List<Object> mItems = new ArrayList<>();

        private MemberListAdapter(List<CalendarUser> users) {
            // The signed-in user's id, used to split the likers into the two sections.
            final long myUserId = Models.localUsers().getUser().getId();

            List<CalendarUser> myUsers = Stream.of(users)
                    .filter(user -> isCurrentUser(myUserId, user))
                    .toList();

            List<CalendarUser> otherUsers = Stream.of(users)
                    .filter(user -> isOtherUser(myUserId, user))
                    .toList();

            // Each section and its label appear only when that group is non-empty. For example,
            // with likers whose ids are 5, 7 and 9 and a current user of 5, the list is: you
            // label, user 5, other label with "2", user 7, user 9. If the current user did not
            // like the event, the list starts at the other label.
            if (myUsers.size() > 0) {
                mItems.add(getContext().getString(R.string.calendar_management_tab_member_list_section_you));
                mItems.addAll(myUsers);
            }
            if (otherUsers.size() > 0) {
                // The count of other users is passed to the format string as a String.
                mItems.add(getContext().getString(R.string.liked_users_list_other_user_label, String.valueOf(otherUsers.size())));
                mItems.addAll(otherUsers);
            }

        }

        private boolean isCurrentUser(long currentUserId, CalendarUser user) {
            return user.getId() == currentUserId;
        }

        private boolean isOtherUser(long currentUserId, CalendarUser user) {
            return user.getId() != currentUserId;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Any view type other than TYPE_MEMBER gets a label holder.
            return viewType == TYPE_MEMBER
                    ? new MemberViewHolder(ViewLikedUserListMemberItemBinding.inflate(inflater, parent, false))
                    : new LabelViewHolder(ViewLikedUserListLabelItemBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_LABEL) {
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                labelViewHolder.binding.name.setText((String) mItems.get(position));

            } else {
                final CalendarUser user = (CalendarUser) mItems.get(position);
                ViewLikedUserListMemberItemBinding b = ((MemberViewHolder) holder).binding;

                // The click listener is set on every bind, so a recycled row always reports the
                // user it currently shows.
                b.memberContainer.setOnClickListener(v -> onMemberClick(user, v));

                b.image.setCalendarUser(user);
                b.name.setText(CalendarUserKtKt.getDisplayName(user, AppServices.getApplicationContext()));
                // Visibility is set in both branches because a recycled row may still carry the
                // state of the user it showed before.
                if (user.getBirthDay() == null) {
                    b.birthday.setVisibility(View.GONE);
                } else {
                    b.birthday.setVisibility(View.VISIBLE);
                    String birthdayString = CalendarUtils.formatDate(getContext(), user.getBirthDay().longValue());
                    b.birthday.setText(birthdayString);
                }
            }
        }

        private void onMemberClick(CalendarUser user, View view) {
            // The dialog is dismissed first, and then the chosen user is sent as an OK result.
            dismiss();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_EVENT_USER, user);
            sendOkResult(intent);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row type is decided by the item's runtime class, so any non-CalendarUser entry
            // is treated as a label and cast to String when bound.
            return mItems.get(position) instanceof CalendarUser ? TYPE_MEMBER : TYPE_LABEL;
        }

        private class MemberViewHolder extends RecyclerView.ViewHolder {
            private final ViewLikedUserListMemberItemBinding binding;

            private MemberViewHolder(ViewLikedUserListMemberItemBinding b) {
                super(b.getRoot());
                binding = b;
            }
        }

        private class LabelViewHolder extends RecyclerView.ViewHolder {
            private final ViewLikedUserListLabelItemBinding binding;

            private LabelViewHolder(ViewLikedUserListLabelItemBinding b) {
                super(b.getRoot());
                binding = b;
            }
        }
    }
}
