/*
 * Shows an event's attendees in a dialog as a list of labelled groups and reports back which
 * attendee was tapped. In normal mode, a shared event's attendees are loaded by event id and
 * grouped by attendee status. In preview mode, or for an event that is not shared, each attendee
 * id on the event is looked up within its calendar and the list is split into the local user and
 * everyone else. onCreateDialog must read the arguments before it builds MemberListAdapter,
 * because the adapter's constructor reads mEvent and mIsPreviewMode. Tapping a member dismisses
 * the dialog and returns that user. The remove button deletes the attendee on the server and then
 * drops the row.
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

import works.jubilee.timetree.databinding.DialogAttendeeListBinding;
import works.jubilee.timetree.databinding.ViewAttendeeUserListLabelItemBinding;
import works.jubilee.timetree.databinding.ViewAttendeeUserListMemberItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AttendeeListDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_EVENT = "event";
    /**
     * Key of the result Intent extra that carries the CalendarUser tapped in the list.
     */
    public static final String EXTRA_EVENT_USER = "event_user";
    public static final String EXTRA_IS_PREVIEW_MODE = "is_preview_mode";

    private OvenEvent mEvent;

    /**
     * Filled from the arguments in onCreateDialog; instances from newInstance never set the key,
     * so getBoolean yields false for them.
     */
    private boolean mIsPreviewMode = false;

    /**
     * Normal mode: only the event is stored, so a shared event is later loaded by event id and
     * grouped by status.
     */
    public static AttendeeListDialogFragment newInstance(OvenEvent event) {
        AttendeeListDialogFragment fragment = new AttendeeListDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EVENT, event);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * プレビュー用のモードで生成する
     */
    public static AttendeeListDialogFragment newPreviewInstance(OvenEvent event) {
        // The flag makes onCreateDialog build the list from the event's own attendee ids and makes
        // the adapter leave out the local user's group.
        AttendeeListDialogFragment fragment = new AttendeeListDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EVENT, event);
        args.putBoolean(EXTRA_IS_PREVIEW_MODE, true);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogAttendeeListBinding binding = DialogAttendeeListBinding.inflate(LayoutInflater.from(getContext()));

        BaseDialog dialog = new BaseDialog(getContext());
        dialog.setContentView(binding.getRoot());
        dialog.setBaseColor(getBaseColor());
        dialog.setNegativeButton(2131624211, null);

        // Must run before the adapter is created, since MemberListAdapter's constructor and
        // onBindViewHolder read both fields.
        mEvent = getArguments().getParcelable(EXTRA_EVENT);
        mIsPreviewMode = getArguments().getBoolean(EXTRA_IS_PREVIEW_MODE);

        List<CalendarUser> attendees;
        // This query blocks until it completes; the tracking event is logged only on this path.
        if (!mIsPreviewMode && mEvent.isSharedEvent()) {
            attendees = Models.calendarUsers().loadByEventId(mEvent.getId()).blockingGet();
            new TrackingBuilder(TrackingPage.SHARED_EVENT_DETAIL_MEMBER).log();
        } else {
            // Any attendee id for which loadAttendee gives null is dropped, so the list can be
            // shorter than the event's id list.
            attendees = Stream.of(mEvent.getAttendeesList())
                    .map(this::loadAttendee)
                    .withoutNulls()
                    .toList();
        }

        binding.memberList.setAdapter(new MemberListAdapter(attendees));

        return dialog;
    }

    /**
     * Holds one flat list in which String entries are group labels and CalendarUser entries are
     * member rows; the view type of each position is taken from the entry's class.
     */
    private class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_MEMBER = 0;
        private static final int TYPE_LABEL = 1;

        /**
         * Each non-empty group is stored as its label followed directly by its users;
         * removeUserItem relies on this layout.
         */
        private List<Object> mItems = new ArrayList<>();

        private MemberListAdapter(List<CalendarUser> users) {

            long localUserId = Models.localUsers().getUser().getId();

            if (!mIsPreviewMode && mEvent.isSharedEvent()) {
                // The comparator puts the local user ahead of everyone; the stable sort keeps the
                // others' order, and the status groups below keep the local user first in its group.
                List<CalendarUser> sortedByAttendees = Stream.of(users)
                        .sorted((user1, user2) -> compareAttendees(localUserId, user1, user2))
                        .toList();

                // Users are split by status 1, 2 and 3; a user with any other status appears in no
                // group. Example: statuses [1, 3, 1, 2] give a label with count "2" and two rows,
                // then "1" and one row, then "1" and one row.
                List<CalendarUser> registeredUsers = Stream.of(sortedByAttendees).filter(user -> isAttending(user)).toList();
                List<CalendarUser> maybeUsers = Stream.of(sortedByAttendees).filter(this::isMaybe).toList();
                List<CalendarUser> declinedUsers = Stream.of(sortedByAttendees).filter(this::isDeclined).toList();

                if (registeredUsers.size() > 0) {
                    mItems.add(getContext().getString(2131624938, String.valueOf(registeredUsers.size())));
                    mItems.addAll(registeredUsers);
                }
                if (maybeUsers.size() > 0) {
                    mItems.add(getContext().getString(2131624943, String.valueOf(maybeUsers.size())));
                    mItems.addAll(maybeUsers);
                }
                if (declinedUsers.size() > 0) {
                    mItems.add(getContext().getString(2131624937, String.valueOf(declinedUsers.size())));
                    mItems.addAll(declinedUsers);
                }
            } else {
                // Each user falls in exactly one of these two lists. Example with the local user
                // and three others outside preview mode: label, local user, label with count "3",
                // three others. In preview mode the local user's group is skipped entirely, and
                // only the other users are listed.
                List<CalendarUser> sameUsers = Stream.of(users).filter(user -> isSameUser(localUserId, user)).toList();
                List<CalendarUser> otherUsers = Stream.of(users).filter(user -> isOtherUser(localUserId, user)).toList();
                if (!mIsPreviewMode && sameUsers.size() > 0) {
                    mItems.add(getContext().getString(2131624939));
                    mItems.addAll(sameUsers);
                }
                if (otherUsers.size() > 0) {
                    mItems.add(getContext().getString(2131624940, String.valueOf(otherUsers.size())));
                    mItems.addAll(otherUsers);
                }
            }
        }

        private int compareAttendees(long localId, CalendarUser user1, CalendarUser user2) {
            // 自分だけ前へ、他の順番は変えない
            return Integer.compare(user1.getId() == localId ? 0 : 1, user2.getId() == localId ? 0 : 1);
        }

        /**
         * The three status checks compare against the exact values 1, 2 and 3; onBindViewHolder
         * tests value 1 directly as well.
         */
        private boolean isAttending(CalendarUser user) {
            return user.getAttendeeStatus() == 1;
        }

        private boolean isMaybe(CalendarUser user) {
            return user.getAttendeeStatus() == 2;
        }

        private boolean isDeclined(CalendarUser user) {
            return user.getAttendeeStatus() == 3;
        }

        private boolean isSameUser(long localUserId, CalendarUser user) {
            return user.getId() == localUserId;
        }

        private boolean isOtherUser(long localUserId, CalendarUser user) {
            return user.getId() != localUserId;
        }

        private void removeUserItem(CalendarUser user) {
            // indexOf matches by equals; a user that is no longer in the list, for example one
            // removed by an earlier tap, leaves the list unchanged.
            int itemPosition = mItems.indexOf(user);
            if (itemPosition == -1) {
                return;
            }
            int labelPosition = itemPosition - 1; //仕様上、UserItemの前は常にLabelItem
            //UserItemを削除して、前後にLabelItemしか無いならLabelItemも削除
            if (getItemViewType(labelPosition) == TYPE_LABEL && ((itemPosition == mItems.size() - 1) || (getItemViewType(itemPosition + 1) == TYPE_LABEL))) {
                mItems.remove(itemPosition);
                mItems.remove(labelPosition);
            } else {
                mItems.remove(itemPosition);
            }
            // A full refresh is used because one or two entries may have gone.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The viewType comes from getItemViewType, so it is either TYPE_MEMBER or TYPE_LABEL.
            if (viewType == TYPE_MEMBER) {
                return new MemberViewHolder(ViewAttendeeUserListMemberItemBinding.inflate(inflater, parent, false));
            } else {
                return new LabelViewHolder(ViewAttendeeUserListLabelItemBinding.inflate(inflater, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_LABEL) {
                ((LabelViewHolder) holder).binding.name.setText((String) mItems.get(position));
            } else { // TYPE_MEMBER
                CalendarUser user = (CalendarUser) mItems.get(position);
                ViewAttendeeUserListMemberItemBinding binding = ((MemberViewHolder) holder).binding;
                // Listeners and visibility are set on every bind because recycled holders keep the
                // state of the row they showed last.
                binding.memberContainer.setOnClickListener(v -> onMemberClicked(user, v));
                binding.image.setCalendarUser(user);
                binding.name.setText(CalendarUserKtKt.getDisplayName(user, AppServices.getApplicationContext()));
                if (user.getBirthDay() == null) {
                    binding.birthday.setVisibility(View.GONE);
                } else {
                    binding.birthday.setVisibility(View.VISIBLE);
                    binding.birthday.setText(CalendarUtils.formatDate(getContext(), user.getBirthDay()));
                }
                // The remove button depends only on the event being shared and the user's status
                // not being 1; preview mode is not checked here.
                if (mEvent.isSharedEvent() && user.getAttendeeStatus() != 1) {
                    binding.removeButton.setVisibility(View.VISIBLE);
                    binding.removeButton.setBackgroundColor(getBaseColor());
                    binding.removeButton.setOnClickListener(v -> onRemoveClicked(user, v));
                } else {
                    binding.removeButton.setVisibility(View.GONE);
                }
            }
        }

        private void onMemberClicked(CalendarUser user, View v) {
            // Dismisses first, then hands the chosen user back under EXTRA_EVENT_USER.
            dismiss();

            Intent intent = new Intent();
            intent.putExtra(EXTRA_EVENT_USER, user);
            sendOkResult(intent);
        }

        private void onRemoveClicked(CalendarUser user, View v) {
            // The call is bound to the fragment's lifecycle. On success, doOnSuccess starts the
            // calendar refresh before the subscriber removes the row and logs the action. On
            // failure, a common error toast is shown and the list stays as it was.
            Models.ovenEvents().deleteSharedEventAttendee(mEvent, user)
                    .compose(RxUtils.applySingleSchedulers())
                    .compose(AttendeeListDialogFragment.this.bindToLifecycle())
                    .doOnSuccess(this::refreshEvent)
                    .subscribe(voidRes -> onAttendeeRemoved(user, voidRes), ToastUtils::showCommonError);
        }

        /**
         * The emitted event is not used; the refresh is keyed on mEvent's calendar id.
         */
        private void refreshEvent(OvenEvent event) throws Exception {
            // カレンダーごと更新を取得する
            Models.eventActivities().fetchUpdatedObjects(mEvent.getCalendarId());
        }

        private void onAttendeeRemoved(CalendarUser user, OvenEvent voidRes) throws Exception {
            removeUserItem(user);
            new TrackingBuilder(TrackingPage.SHARED_EVENT_DETAIL_MEMBER, TrackingAction.REMOVE).log();
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any entry that is not a CalendarUser counts as a label, so onBindViewHolder casts it
            // to String.
            return mItems.get(position) instanceof CalendarUser ? TYPE_MEMBER : TYPE_LABEL;
        }

        private class LabelViewHolder extends RecyclerView.ViewHolder {
            private final ViewAttendeeUserListLabelItemBinding binding;

            private LabelViewHolder(ViewAttendeeUserListLabelItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class MemberViewHolder extends RecyclerView.ViewHolder {
            private final ViewAttendeeUserListMemberItemBinding binding;

            private MemberViewHolder(ViewAttendeeUserListMemberItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Looks the attendee up within the event's own calendar, so the same user id in another
     * calendar is not matched.
     */
    private CalendarUser loadAttendee(Long attendeeId) {
        return Models.calendarUsers().load(mEvent.getCalendarId(), attendeeId);
    }
}
