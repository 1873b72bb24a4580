/*
 * Shows a profile dialog for a CalendarUser. onCreateDialog reads the user (from arguments, or
 * from saved state after recreation) and a bit set of view options, fills birthday, name and
 * one-word text, and may add last-access time, an author badge and a row of related events or
 * calendars. It then sets one action button whose label and handler depend on whether the user is
 * the local user and on the friend status. Friend actions run asynchronously, show progress on the
 * button, update the friend status, rebuild the button and post FRIEND_STATUS_CHANGED. Every
 * dismissal sends mResultCanceled as the cancel result.
 */
package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.db.UserExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import app.calendaruser.CalendarUserKtKt;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.annimon.stream.Stream;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CancellationException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.DialogProfileBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.db.OvenCalendarKt;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivity;
import works.jubilee.timetree.ui.sharedeventcreate.CreateSharedEventActivity;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class ProfileDialogFragment extends BaseDialogFragment {
    /**
     * Shares the value "user" with EXTRA_USER, but one is read from saved state and the other from
     * the arguments bundle.
     */
    private static final String STATE_USER = "user";
    private static final String EXTRA_USER = "user";
    private static final String EXTRA_REFERER = "referer";

    /**
     * Key under which the Parcelable error is stored in the cancel result when the recipient is a
     * deleted user.
     */
    public static final String EXTRA_RESULT_ERROR = "error";

    private static final String EXTRA_VIEW_OPTIONS = "view_options";

    /**
     * Bit flags combined with OR and tested with AND: 0b001 author badge, 0b010 last access time,
     * 0b100 related row.
     */
    public static final int SHOW_AUTHOR_ICON = 0b1;

    public static final int SHOW_LAST_ACCESSED_AT = 0b010;

    public static final int SHOW_RELATED = 0b0100;

    public static ProfileDialogFragment newInstance(
            CalendarUser user,
            TrackingPage referer
    ) {
        // The default is 0b001 | 0b010 = 0b011: author badge and last access are on, the related
        // row is off.
        return newInstance(user, SHOW_AUTHOR_ICON | SHOW_LAST_ACCESSED_AT, referer);
    }

    public static ProfileDialogFragment newInstance(
            CalendarUser user,
            int viewOptions,
            TrackingPage referer
    ) {
        ProfileDialogFragment fragment = new ProfileDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_USER, user);
        args.putInt(EXTRA_VIEW_OPTIONS, viewOptions);
        args.putSerializable(EXTRA_REFERER, referer);
        fragment.setArguments(args);
        return fragment;
    }

    private DialogProfileBinding mBinding;

    private CalendarUser mUser;

    private int mViewOptions;

    /**
     * Created anew in each onCreateDialog, optionally given an error extra, and delivered in
     * onDismiss.
     */
    private Intent mResultCanceled;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mBinding = DialogProfileBinding.inflate(LayoutInflater.from(getContext()));
        mResultCanceled = new Intent();
        // The anonymous subclass supplies the layout id that BaseDialog asks for; the binding root
        // is then set as its content view.
        BaseDialog dialog = new BaseDialog(getContext()) {
            @Override
            protected int getLayoutResId() {
                return R.layout.toast_time_message;
            }
        };
        dialog.setContentView(mBinding.getRoot());
        int baseColor = getBaseColor();
        mBinding.button.setTextColor(baseColor);

        // After recreation the saved user wins over the argument, so a friend status changed in
        // this dialog survives.
        if (savedInstanceState == null) {
            mUser = getArguments().getParcelable(EXTRA_USER);
        } else {
            mUser = savedInstanceState.getParcelable(STATE_USER);
        }
        // Missing options read as 0, which hides the badge, the last access time and the related
        // row.
        mViewOptions = getArguments().getInt(EXTRA_VIEW_OPTIONS, 0);

        long calendarId = mUser.getCalendarId();
        // Author and access info are only considered for users of a calendar other than the local
        // user's primary calendar.
        if (calendarId != getLocalPrimaryCalendarId()) {
            showAuthorAndAccessInfo();
        }

        bindUserInfo();

        if ((mViewOptions & SHOW_RELATED) == SHOW_RELATED) {
            loadRelated();
        }
        setupActionButton();

        // The referer arrives as a Serializable argument; a null value is passed straight to the
        // tracker.
        TrackingPage referer = (TrackingPage) getArguments().getSerializable(EXTRA_REFERER);
        new TrackingBuilder(TrackingPage.PROFILE_DIALOG)
                .setReferer(referer)
                .log();

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_USER, mUser);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including those after an edit or shared-event action. The
        // deleted-user error stored in onAddFriendError reaches the caller this way.
        sendCancelResult(mResultCanceled);
    }

    private void bindUserInfo() {
        // If getBirthdayUntil returns 0, the fixed "today" string is shown; otherwise the number
        // fills the format, e.g. 3 becomes "3".
        if (UserExtensionsKt.isBirthDaySoon(mUser)) {
            mBinding.birthdayInfo.setVisibility(View.VISIBLE);
            int until = CalendarUtils.getBirthdayUntil(mUser.getBirthDay());
            if (until == 0) {
                mBinding.birthdayInfo.setText(OvenTextUtils.parseIOSHighlightText(getString(R.string.common_birthday_today), getBaseColor(), true));
            } else {
                String format = getString(R.string.common_birthday_until, String.valueOf(until));
                mBinding.birthdayInfo.setText(OvenTextUtils.parseIOSHighlightText(format, getBaseColor(), true));
            }
        }
        // The date is shown only when a birthday exists and its flag is set.
        if (mUser.getBirthDay() != null && mUser.getBirthDayFlag()) {
            mBinding.birthdayDate.setVisibility(View.VISIBLE);
            mBinding.birthdayDate.setText(CalendarUtils.formatDate(getContext(), mUser.getBirthDay().longValue()));
        }

        mBinding.profileImage.setCalendarUser(mUser);
        mBinding.name.setText(CalendarUserKtKt.getDisplayName(mUser, AppServices.getApplicationContext()));
        // The one-word row stays hidden when the text is null or empty.
        if (!TextUtils.isEmpty(mUser.getOneWord())) {
            mBinding.oneWord.setBaseColor(getBaseColor());
            mBinding.oneWord.setVisibility(View.VISIBLE);
            mBinding.oneWord.setText(mUser.getOneWord());
        }
    }

    private void loadRelated() {
        // A member of the local primary calendar gets events they attend; any other user gets
        // calendars matched by user id. Empty results are filtered out and errors are swallowed,
        // so in both cases the related row becomes visible only when there are names to show.
        if (mUser.getCalendarId() == getLocalPrimaryCalendarId()) {
            Models.ovenEvents().loadByAttendeeUserId(mUser.getId())
                    .compose(RxUtils.applySingleSchedulers())
                    .compose(bindToLifecycle())
                    .filter(ProfileDialogFragment::hasEvents)
                    .subscribe(this::showRelatedEvents, throwable -> {
                        // The related row stays hidden when loading fails.
                    })
            ;
        } else {
            Models.ovenCalendars().loadByUserId(mUser.getId())
                    .compose(RxUtils.applySingleSchedulers())
                    .filter(ProfileDialogFragment::hasCalendars)
                    .compose(bindToLifecycle())
                    .subscribe(this::showRelatedCalendars, throwable -> {
                        // The related row stays hidden when loading fails.
                    })
            ;
        }
    }

    private static boolean hasEvents(List<OvenEvent> events) throws Exception {
        return !events.isEmpty();
    }

    private void showRelatedEvents(List<OvenEvent> events) throws Exception {
        showRelated(
                R.string.profile_same_events,
                Stream.of(events)
                        .map(event -> OvenEventExtensionsKt.getDisplayTitle(event, getContext()))
                        .toList()
        );
    }

    private static boolean hasCalendars(List<OvenCalendar> calendars) throws Exception {
        return !calendars.isEmpty();
    }

    private void showRelatedCalendars(List<OvenCalendar> calendars) throws Exception {
        showRelated(
                R.string.profile_same_calendars,
                Stream.of(calendars)
                        .map(calendar -> OvenCalendarKt.getDisplayName(calendar, getContext()))
                        .toList()
        );
    }

    private void showRelated(int format, List<String> names) {
        // Names are joined with ", " into the format, e.g. ["Work", "Family"] becomes "Work,
        // Family", and the result is highlighted in the base color.
        Spannable related = OvenTextUtils.parseIOSHighlightText(getString(format, TextUtils.join(", ", names)), getBaseColor(), true);
        mBinding.related.setVisibility(View.VISIBLE);
        mBinding.related.setText(related);
    }

    private void showAuthorAndAccessInfo() {
        // Needs a non-local user and the SHOW_LAST_ACCESSED_AT bit; the row appears only if
        // getTimeAgoString returns non-empty text.
        if (!isLocalUser() && (mViewOptions & SHOW_LAST_ACCESSED_AT) == SHOW_LAST_ACCESSED_AT) {
            String lastAccess = CalendarUtils.getTimeAgoString(getContext(), mUser.getLastAccessedAt(), CalendarUser.SHOWS_LAST_ACCESSED_AT_MAX_MILLIS);
            if (!TextUtils.isEmpty(lastAccess)) {
                mBinding.lastAccessedAt.setVisibility(View.VISIBLE);
                mBinding.lastAccessedAt.setText(lastAccess);
                mBinding.lastAccessedAt.setTextColor(getBaseColor());
            }
        }

        // blockingGet waits on the calling thread, here inside onCreateDialog, until the
        // calendar's author id is loaded.
        long authorId = Models.calendarUsers().loadCalendarAuthorId(mUser.getCalendarId()).blockingGet();

        // The badge needs both that this user is the calendar's author and the SHOW_AUTHOR_ICON
        // bit.
        if (authorId == mUser.getId() && (mViewOptions & SHOW_AUTHOR_ICON) == SHOW_AUTHOR_ICON) {
            mBinding.authorContainer.setVisibility(View.VISIBLE);
            mBinding.authorContainer.setBackgroundColor(getBaseColor());
        }
    }

    private void setupActionButton() {
        // The local user always gets an edit button: calendar profile edit when getCalendarProfile
        // is true, otherwise account edit.
        if (isLocalUser()) {
            if (mUser.getCalendarProfile()) {
                setActionButton(R.string.profile_edit_calendar, this::onCalendarProfileEditClick);
            } else {
                setActionButton(R.string.profile_edit_account, this::onAccountProfileEditClick);
            }
            return;
        }
        // Status 0 offers a friend request, 2 offers to cancel it, 3 offers to accept and 1 offers
        // a shared event. Any other value leaves the button's earlier text and listener in place.
        switch (mUser.getFriendStatus()) {
            case 0:
                setActionButton(R.string.profile_make_friend, this::onAddFriendClick);
                break;
            case 2:
                setActionButton(R.string.profile_cancel_friend_request, this::onCancelFriendClick);
                break;
            case 3:
                setActionButton(R.string.profile_accept_friend_request, this::onAcceptFriendClick);
                break;
            case 1:
                setActionButton(R.string.common_create_shared_event, this::onCreateSharedEventClick);
                break;
        }
    }

    /**
     * Actions that open another screen dismiss the dialog. The friend actions below keep it open
     * so the button can show progress and then change.
     */
    private void onCalendarProfileEditClick(View view) {
        openCalendarProfileEdit(mUser);
        dismiss();
    }

    private void onAccountProfileEditClick(View view) {
        openAccountProfileEdit();
        dismiss();
    }

    private void onCreateSharedEventClick(View view) {
        openCreateSharedEvent();
        dismiss();
    }

    private void onAcceptFriendClick(View view) {
        acceptFriend(mUser.getId());
    }

    private void onCancelFriendClick(View view) {
        cancelFriend(mUser.getId());
    }

    private void onAddFriendClick(View view) {
        addFriend(mUser.getId());
    }

    private boolean isLocalUser() {
        return Models.localUsers().isLocalUserId(mUser.getId());
    }

    private void openAccountProfileEdit() {
        startActivity(new Intent(getContext(), AccountProfileEditActivity.class));
        new TrackingBuilder(TrackingPage.PROFILE_EDIT)
                .setReferer(TrackingPage.PROFILE_DIALOG)
                .log();
    }

    private void openCalendarProfileEdit(CalendarUser user) {
        Intent intent = new Intent(getContext(), CalendarProfileEditActivity.class);
        intent.putExtra("calendar_id", user.getCalendarId());
        startActivity(intent);
        new TrackingBuilder(TrackingPage.PROFILE_EDIT)
                .setReferer(getBaseActivity().getCurrentTrackingPage())
                .log();
    }

    private void openCreateSharedEvent() {
        startActivity(CreateSharedEventActivity.newIntent(getBaseActivity(), mUser));
    }

    private void addFriend(final long recipientId) {
        // Without a login, the sender variant of the sign-up prompt is shown and no request is
        // sent.
        if (Models.accounts().isNotLogin()) {
            RequiredAuthenticationDialogFragment.newSenderInstance().show(getFragmentManager(), null);
            return;
        }

        // Progress stays on until the success or error handler hides it.
        showButtonProgress();
        Models.users().addFriendRequest(recipientId)
                .compose(RxUtils.applySingleSchedulers())
                .compose(bindToLifecycle())
                .subscribe(this::onAddFriendSuccess, this::onAddFriendError)
        ;
    }

    private void onAddFriendSuccess(CalendarUser user) throws Exception {
        hideButtonProgress();
        ToastUtils.show(R.string.profile_friend_request_sent_message);
        // The user returned by the server replaces mUser, so its new friend status drives
        // setupActionButton and is what onSaveInstanceState stores.
        mUser = user;
        setupActionButton();
        EventBus.getDefault().post(EBKey.FRIEND_STATUS_CHANGED);

        TrackingPage referer = (TrackingPage) getArguments().getSerializable(EXTRA_REFERER);
        new TrackingBuilder(TrackingPage.FRIEND_REQUEST, TrackingAction.OK)
                .setReferer(referer)
                .log();
    }

    private void onAddFriendError(Throwable error) throws Exception {
        // A cancellation returns at once, before progress is hidden or any toast is shown.
        if (error instanceof CancellationException) return;

        hideButtonProgress();
        if (error instanceof CommonError) {
            CommonError commonError = (CommonError) error;
            // ALREADY_FRIEND and REQUESTED_FRIEND return without the generic error toast.
            // DELETED_USER breaks out, so it also reaches the toast below. The error is put into
            // mResultCanceled before dismiss() because onDismiss sends that intent.
            switch (commonError.getErrorCode()) {
                case ALREADY_FRIEND:
                    ToastUtils.show(R.string.global_server_error_422_002);
                    dismiss();
                    return;

                case REQUESTED_FRIEND:
                    ToastUtils.showLong(R.string.global_server_error_422_005);
                    startActivity(InboxActivity.newIntent(getBaseActivity(), 1));
                    dismiss();
                    return;

                case DELETED_USER:
                    mResultCanceled.putExtra(EXTRA_RESULT_ERROR, (Parcelable) error);
                    dismiss();
                    break;
            }
        }
        ToastUtils.showCommonError(error);
    }

    private void cancelFriend(final long recipientId) {
        showButtonProgress();
        Models.users().cancelFriendRequest(recipientId)
                .compose(RxUtils.applyCompletableSchedulers())
                .compose(bindToLifecycle())
                .subscribe(this::onCancelFriendSuccess, this::onCancelFriendError)
        ;
    }

    private void onCancelFriendSuccess() throws Exception {
        hideButtonProgress();
        ToastUtils.show(R.string.profile_friend_request_canceled_message);
        // The call completes with no data, so the status is set locally to 0, which brings back
        // the make-friend button.
        mUser.setFriendStatus(0);
        setupActionButton();
        EventBus.getDefault().post(EBKey.FRIEND_STATUS_CHANGED);

        new TrackingBuilder(TrackingPage.FRIEND_REQUEST, TrackingAction.CANCEL)
                .log();
    }

    private void onCancelFriendError(Throwable error) throws Exception {
        if (error instanceof CancellationException) return;

        hideButtonProgress();
        ToastUtils.showCommonError(error);
    }

    private void acceptFriend(final long senderId) {
        if (Models.accounts().isNotLogin()) {
            // Same login gate as addFriend, but with the recipient variant of the prompt.
            RequiredAuthenticationDialogFragment.newRecipientInstance().show(getFragmentManager(), null);
            return;
        }

        showButtonProgress();
        Models.users().acceptFriendRequest(senderId)
                .compose(RxUtils.applyCompletableSchedulers())
                .compose(bindToLifecycle())
                .subscribe(this::onAcceptFriendSuccess, this::onAcceptFriendError)
        ;
    }

    private void onAcceptFriendSuccess() throws Exception {
        hideButtonProgress();
        ToastUtils.show(R.string.profile_friend_request_accepted_message);
        // Status 1 makes setupActionButton switch to the create-shared-event action.
        mUser.setFriendStatus(1);
        setupActionButton();
        EventBus.getDefault().post(EBKey.FRIEND_STATUS_CHANGED);
    }

    private void onAcceptFriendError(Throwable error) throws Exception {
        if (error instanceof CancellationException) return;

        hideButtonProgress();
        ToastUtils.showCommonError(error);
    }

    private long getLocalPrimaryCalendarId() {
        // The calendar id of the local user, compared with mUser's calendar to choose the related
        // query and whether author info is shown.
        return Models.localUsers().getUser().getCalendarId();
    }

    /**
     * Replaces any earlier listener, so a rebuilt button drops its old action.
     */
    private void setActionButton(int text, View.OnClickListener listener) {
        mBinding.button.setText(text);
        mBinding.button.setOnClickListener(listener);
    }

    private void showButtonProgress() {
        mBinding.button.setShowProgress(true);
    }

    private void hideButtonProgress() {
        mBinding.button.setShowProgress(false);
    }
}
