/*
 * Lists the users who liked an event in a BaseDialog tinted with the base colour, with the current
 * user in a section of their own ahead of everyone else. The event comes from the fragment
 * arguments and the liked users from Models.calendarUsers(). Tapping a member closes the dialog
 * and sends that user to the target under EXTRA_EVENT_USER. A tracking event is sent each time the
 * dialog is created.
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

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.databinding.DialogLikedUsersListBinding;
import works.jubilee.timetree.databinding.ViewLikedUserListLabelItemBinding;
import works.jubilee.timetree.databinding.ViewLikedUserListMemberItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class LikedUsersListDialogFragment extends BaseDialogFragment {

    /**
     * Only newInstance writes the event key; the public user key names the extra in the result
     * intent.
     */
    private static final String EXTRA_EVENT = "event";
    public static final String EXTRA_EVENT_USER = "event_user";

    public static LikedUsersListDialogFragment newInstance(final OvenEvent event) {
        final LikedUsersListDialogFragment fragment = new LikedUsersListDialogFragment();

        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_EVENT, event);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        //バインド
        final DialogLikedUsersListBinding binding = DialogLikedUsersListBinding.inflate(LayoutInflater.from(getContext()));

        //ベースダイアログの設定
        BaseDialog baseDialog = new BaseDialog(getContext());
        baseDialog.setContentView(binding.getRoot());
        baseDialog.setPositiveTextColor(getBaseColor());
        baseDialog.setNegativeButton(2131624199, null);

        final OvenEvent event = getArguments().getParcelable(EXTRA_EVENT);
        // Requires arguments set by newInstance, since the event's id is read without a check.
        final List<CalendarUser> members = Models.calendarUsers().getLikedUsers(event.getId());

        binding.memberList.setAdapter(new MemberListAdapter(members));

        //トラッキングイベント
        new TrackingBuilder(TrackingPage.SHARED_EVENT_DETAIL_MEMBER).send();

        return baseDialog;
    }

    private class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_MEMBER = 0;
        private static final int TYPE_LABEL = 1;

        private class MemberViewHolder extends RecyclerView.ViewHolder {
            private final ViewLikedUserListMemberItemBinding binding;

            private MemberViewHolder(ViewLikedUserListMemberItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class LabelViewHolder extends RecyclerView.ViewHolder {
            private final ViewLikedUserListLabelItemBinding binding;

            private LabelViewHolder(ViewLikedUserListLabelItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        /**
         * Mixes section headers, held as Strings, with CalendarUser rows; getItemViewType tells
         * them apart by type, so every entry must be one of these two.
         */
        private List<Object> mItems = new ArrayList<>();

        /**
         * Splits members by whether their user id equals the current user's id and adds each
         * non-empty group after its header. Example: members me, B and C give [own header, me,
         * others header with "2", B, C]; an empty list gives no rows at all.
         */
        private MemberListAdapter(final List<CalendarUser> members) {
            final long myUserId = Models.users().getCurrentUser().getId();
            final List<CalendarUser> currentUsers = Stream.a(members)
                    .a((Predicate<CalendarUser>) u -> u.getUserId() == myUserId)
                    .toList();
            final List<CalendarUser> otherUsers = Stream.a(members)
                    .a((Predicate<CalendarUser>) u -> u.getUserId() != myUserId)
                    .toList();

            if (currentUsers.size() > 0) {
                mItems.add(getContext().getString(2131624850));
                mItems.addAll(currentUsers);
            }
            if (otherUsers.size() > 0) {
                // The others header is formatted with the count of other users as a string.
                mItems.add(getContext().getString(2131624851, String.valueOf(otherUsers.size())));
                mItems.addAll(otherUsers);
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (mItems.get(position) instanceof CalendarUser) {
                return TYPE_MEMBER;
            } else {
                return TYPE_LABEL;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_LABEL) {
                final String label = (String)mItems.get(position);
                final LabelViewHolder labelViewHolder = (LabelViewHolder)holder;
                labelViewHolder.binding.name.setText(label);
            } else {
                final CalendarUser user = (CalendarUser)mItems.get(position);
                final MemberViewHolder memberViewHolder = (MemberViewHolder)holder;
                final ViewLikedUserListMemberItemBinding binding = memberViewHolder.binding;
                // A tap closes the dialog before sending the chosen user as the result.
                binding.memberContainer.setOnClickListener(view -> {
                    dismiss();
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_EVENT_USER, user);
                    sendResult(intent);
                });
                binding.image.setUser(user);
                binding.name.setText(user.getDisplayName());
                // Visibility is set both ways because row views are recycled between users.
                if (user.getBirthday() == null) {
                    binding.birthday.setVisibility(View.GONE);
                } else {
                    binding.birthday.setVisibility(View.VISIBLE);
                    binding.birthday.setText(CalendarUtils.formatBirthday(getContext(), user.getBirthday()));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The view type decides the binding: members get the member row, and everything else
            // gets the label row.
            if (viewType == TYPE_MEMBER) {
                return new MemberViewHolder(ViewLikedUserListMemberItemBinding.inflate(inflater, parent, false));
            } else {
                return new LabelViewHolder(ViewLikedUserListLabelItemBinding.inflate(inflater, parent, false));
            }
        }
    }
}
