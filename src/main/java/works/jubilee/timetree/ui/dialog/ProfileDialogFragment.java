/*
 * Shows one calendar user's profile in a dialog with a single action button whose label and action
 * depend on who the user is and on their friend status. onCreateDialog inflates the binding,
 * restores mUser from saved state or from the arguments, fills the optional sections according to
 * the SHOW_* bit flags, sets up the button and logs a tracking event. Friend-request calls run
 * through Rx streams bound to the fragment lifecycle. On success they update mUser and call
 * updateActionButton again, so the button reflects the new status. mResultCanceled is sent as the
 * canceled result on every dismissal and carries an error extra only after a deleted-user failure.
 */
package works.jubilee.timetree.ui.dialog;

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

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.CancellationException;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.DialogProfileBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.ui.CalendarProfileEditActivity;
import works.jubilee.timetree.ui.CreateSharedEventActivity;
import works.jubilee.timetree.ui.InboxActivity;
import works.jubilee.timetree.ui.ProfileEditActivity;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class ProfileDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_RESULT_ERROR = "error";
    /**
     * Bit flags that are combined with | into the view_options argument and tested with a mask.
     * For example, newInstanceWithDefaultOptions passes 1 | 2 = 3, which allows the author icon
     * and the last-access time but not the related items.
     */
    public static final int SHOW_AUTHOR_ICON = 1;
    public static final int SHOW_LAST_ACCESSED_AT = 2;
    public static final int SHOW_RELATED = 4;
    private static final String EXTRA_REFERER = "referer";
    private static final String EXTRA_USER = "user";
    private static final String EXTRA_VIEW_OPTIONS = "view_options";
    /**
     * Saved-state key for the current user. It has the same string as EXTRA_USER but is stored in
     * the saved-instance Bundle, not in the arguments.
     */
    private static final String STATE_USER = "user";
    private DialogProfileBinding mBinding;
    /**
     * Working copy of the profile. The friend-request callbacks replace or mutate it, and
     * onSaveInstanceState saves it, so a recreated dialog keeps the latest friend status instead
     * of the original argument.
     */
    private CalendarUser mUser;
    private int mViewOptions;
    /**
     * Result sent from onDismiss. It stays empty unless the DELETED_USER branch puts
     * EXTRA_RESULT_ERROR into it.
     */
    private Intent mResultCanceled;

    /**
     * additionalViews is a bit mask of SHOW_* flags. The user must not be null, because
     * onCreateDialog calls methods on it without a check.
     */
    public static ProfileDialogFragment newInstance(final CalendarUser user, int additionalViews, TrackingPage referer) {
        ProfileDialogFragment dialog = new ProfileDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_USER, user);
        args.putInt(EXTRA_VIEW_OPTIONS, additionalViews);
        args.putSerializable(EXTRA_REFERER, referer);
        dialog.setArguments(args);
        return dialog;
    }

    public static ProfileDialogFragment newInstanceWithDefaultOptions(final CalendarUser user, TrackingPage referrer) {
        return newInstance(user, SHOW_AUTHOR_ICON | SHOW_LAST_ACCESSED_AT, referrer);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mBinding = DialogProfileBinding.inflate(LayoutInflater.from(getContext()));
        // Starts empty for each created dialog; only the DELETED_USER error path adds an extra
        // before dismissal sends it.
        mResultCanceled = new Intent();

        // Anonymous BaseDialog that supplies its own layout id; the binding's root view then
        // becomes its content.
        BaseDialog dialog = new BaseDialog(getContext()) {
            @Override
            protected int getLayoutResId() {
                return 2131427497;
            }
        };
        dialog.setContentView(mBinding.getRoot());

        final int baseColor = getBaseColor();
        mBinding.button.setTextColor(baseColor);

        // 状態の復元
        if (savedInstanceState == null) {
            // The arguments hold the user as first passed. After recreation the saved copy is used
            // instead, because friend actions may have changed it.
            mUser = getArguments().getParcelable(EXTRA_USER);
        } else {
            mUser = savedInstanceState.getParcelable(STATE_USER);
        }
        // A missing option mask defaults to 0, which leaves every optional section hidden.
        mViewOptions = getArguments().getInt(EXTRA_VIEW_OPTIONS, 0);

        // Compares the profile's calendar id with the current user's id; only when they differ are
        // the last-access and author sections considered.
        if (mUser.getCalendarId() != getCurrentUserId())
            showExtraInfo();
        // bindProfile and updateActionButton read mUser right away, while showRelatedItems fills
        // its view later, when its query emits.
        bindProfile();
        if ((mViewOptions & SHOW_RELATED) == SHOW_RELATED)
            showRelatedItems();
        updateActionButton();

        TrackingPage referer = (TrackingPage) getArguments().getSerializable(EXTRA_REFERER);
        new TrackingBuilder(TrackingPage.PROFILE_DIALOG)
                .setReferer(referer)
                .log();
        return dialog;
    }

    /**
     * Guests get the sign-in prompt and no request is sent. On success, the user returned by the
     * server replaces mUser, the button is rebuilt and FRIEND_STATUS_CHANGED is posted on the
     * default EventBus.
     */
    private void sendFriendRequest(final long id) {
        if (Models.accounts().isGuest()) {
            RequiredAuthenticationDialogFragment.newSenderInstance().show(getFragmentManager(), null);
        } else {
            showButtonProgress();
            Models.friendRequests().send(id)
                    .compose(bindToLifecycle())
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(calendarUser -> {
                        hideButtonProgress();
                        ToastUtils.show(2131625057);
                        mUser = calendarUser;
                        updateActionButton();
                        EventBus.getDefault().post(EBKey.FRIEND_STATUS_CHANGED);

                        final TrackingPage referer = (TrackingPage) getArguments().getSerializable(EXTRA_REFERER);
                        new TrackingBuilder(TrackingPage.FRIEND_REQUEST, TrackingAction.OK)
                                .setReferer(referer)
                                .log();
                    }, throwable -> {
                        // A CancellationException returns early and leaves the button progress and
                        // the toasts untouched.
                        if (throwable instanceof CancellationException)
                            return;
                        hideButtonProgress();
                        if (throwable instanceof CommonError) {
                            CommonError error = (CommonError) throwable;
                            // ALREADY_FRIEND and REQUESTED_FRIEND return after their own toast, so
                            // showError is skipped. DELETED_USER uses break instead, so after
                            // storing the error and dismissing, the generic error toast below is
                            // shown as well. Other codes and failures that are not CommonError go
                            // straight to showError.
                            switch (error.getCode()) {
                                case ALREADY_FRIEND:
                                    ToastUtils.show(2131624311);
                                    dismiss();
                                    return;
                                case REQUESTED_FRIEND:
                                    ToastUtils.showLong(2131624328);
                                    startActivity(InboxActivity.createIntent(getBaseActivity(), 1));
                                    dismiss();
                                    return;
                                case DELETED_USER:
                                    // The error is stored before dismiss because onDismiss sends
                                    // mResultCanceled.
                                    mResultCanceled.putExtra(EXTRA_RESULT_ERROR, (Parcelable) error);
                                    dismiss();
                                    break;
                            }
                        }
                        ToastUtils.showError(throwable);
                    });
        }
    }

    /**
     * Unlike the send and accept methods, this one makes no guest check. On success the status is
     * set to 0 locally, which updateActionButton maps back to the send-request button.
     */
    private void cancelFriendRequest(final long id) {
        showButtonProgress();
        Models.friendRequests().cancel(id)
                .compose(bindToLifecycle())
                .compose(RxUtils.applyCompletableSchedulers())
                .subscribe(() -> {
                    hideButtonProgress();
                    ToastUtils.show(2131625056);
                    mUser.setFriendStatus(0);
                    updateActionButton();
                    EventBus.getDefault().post(EBKey.FRIEND_STATUS_CHANGED);

                    new TrackingBuilder(TrackingPage.FRIEND_REQUEST, TrackingAction.CANCEL).log();
                }, throwable -> {
                    if (throwable instanceof CancellationException)
                        return;
                    hideButtonProgress();
                    ToastUtils.showError(throwable);
                });
    }

    /**
     * Opens calendar profile editing with the user's calendar id in the calendar_id extra. The
     * tracking referer is the hosting activity's current page, not PROFILE_DIALOG.
     */
    private void openProfileEdit(CalendarUser user) {
        Intent intent = new Intent(getContext(), CalendarProfileEditActivity.class);
        intent.putExtra("calendar_id", user.getCalendarId());
        startActivity(intent);

        new TrackingBuilder(TrackingPage.PROFILE_EDIT)
                .setReferer(getBaseActivity().getCurrentTrackingPage())
                .log();
    }

    /**
     * Guests get the recipient sign-in prompt. A successful accept sets status 1 locally, which
     * turns the button into the shared-event action.
     */
    private void acceptFriendRequest(final long id) {
        if (Models.accounts().isGuest()) {
            RequiredAuthenticationDialogFragment.newRecipientInstance().show(getFragmentManager(), null);
        } else {
            showButtonProgress();
            Models.friendRequests().accept(id)
                    .compose(bindToLifecycle())
                    .compose(RxUtils.applyCompletableSchedulers())
                    .subscribe(() -> {
                        hideButtonProgress();
                        ToastUtils.show(2131625055);
                        mUser.setFriendStatus(1);
                        updateActionButton();
                        EventBus.getDefault().post(EBKey.FRIEND_STATUS_CHANGED);
                    }, throwable -> {
                        if (throwable instanceof CancellationException)
                            return;
                        hideButtonProgress();
                        ToastUtils.showError(throwable);
                    });
        }
    }

    /**
     * Fills the birthday, image, name and one-word sections. Optional views are only switched to
     * VISIBLE here and are never hidden again.
     */
    private void bindProfile() {

        if (mUser.hasBirthdayInfo()) {

            mBinding.birthdayInfo.setVisibility(View.VISIBLE);
            int elapsedDays = CalendarUtils.getElapsedDays(mUser.getBirthday());

            String income;
            // An elapsed-day count of 0 picks the string without a number. Any other count, for
            // example 5, is formatted into the second string as "5". Both results are emphasized
            // in the base color.
            if (elapsedDays == 0) {
                income = getString(2131625066);
                mBinding.birthdayInfo.setText(OvenTextUtils.createEmphasizedText(income, getBaseColor(), true));
            } else {
                income = getString(2131625067, String.valueOf(elapsedDays));
                mBinding.birthdayInfo.setText(OvenTextUtils.createEmphasizedText(income, getBaseColor(), true));
            }
        }
        // ユーザーの誕生日を表示
        if (mUser.getBirthday() != null && mUser.isBirthdayVisible()) {
            // Needs both a birthday value and the visibility flag; this is checked separately from
            // hasBirthdayInfo above.
            mBinding.birthdayDate.setVisibility(View.VISIBLE);
            mBinding.birthdayDate.setText(CalendarUtils.formatBirthday(getContext(), mUser.getBirthday()));
        }

        mBinding.profileImage.setUser(mUser);
        mBinding.name.setText(mUser.getDisplayName());
        // The one-word section appears only when the value is neither null nor empty.
        if (!TextUtils.isEmpty(mUser.getOneWord())) {
            mBinding.oneWord.setBaseColor(getBaseColor());
            mBinding.oneWord.setVisibility(View.VISIBLE);
            mBinding.oneWord.setText(mUser.getOneWord());
        }
    }

    /**
     * Chooses related events or related calendars using the same calendar-id check as
     * onCreateDialog. Empty results are filtered out, so the related view appears only when at
     * least one title or name was loaded.
     */
    private void showRelatedItems() {
        if (mUser.getCalendarId() == getCurrentUserId()) {
            Models.ovenEvents()
                    .loadRelatedEvents(mUser.getUserId())
                    .compose(bindToLifecycle())
                    .compose(RxUtils.applySingleSchedulers())
                    .filter(events -> !events.isEmpty())
                    .subscribe(events -> {
                        // Event titles are handed to showRelatedText, which joins them into the
                        // chosen string.
                        showRelatedText(2131625079, Stream.of(events)
                                .map(OvenEvent::getTitle)
                                .toList());
                    }, throwable -> {
                        // The related view stays hidden when loading fails.
                    });
        } else {
            Models.ovenCalendars()
                    .loadRelatedCalendars(mUser.getUserId())
                    .compose(bindToLifecycle())
                    .compose(RxUtils.applySingleSchedulers())
                    .filter(calendars -> !calendars.isEmpty())
                    .subscribe(calendars -> {
                        showRelatedText(2131625078, Stream.of(calendars)
                                .map(OvenCalendar::getName)
                                .toList());
                    }, throwable -> {
                        // The related view stays hidden when loading fails.
                    });
        }
    }

    private void showExtraInfo() {
        // ログインユーザではない場合のみ「最終ログイン」を表示
        if (!isLoggedInUser() && (mViewOptions & SHOW_LAST_ACCESSED_AT) == SHOW_LAST_ACCESSED_AT) {
            // When formatting returns null or an empty string, the last-access row stays hidden.
            String lastAccessedAt = CalendarUtils.formatLastAccessedAt(getContext(), mUser.getLastAccessedAt(), CalendarUser.SHOWS_LAST_ACCESSED_AT_MAX_MILLIS);
            if (!TextUtils.isEmpty(lastAccessedAt)) {
                mBinding.lastAccessedAt.setVisibility(View.VISIBLE);
                mBinding.lastAccessedAt.setText(lastAccessedAt);
                mBinding.lastAccessedAt.setTextColor(getBaseColor());
            }
        }
        // blockingGet waits for the author lookup on the calling thread before the author check
        // runs.
        Long ownerId = Models.calendarAuthors().loadAuthorId(mUser.getCalendarId()).blockingGet();
        // The author badge needs both a matching owner id and the SHOW_AUTHOR_ICON bit.
        if (ownerId == mUser.getUserId() && (mViewOptions & SHOW_AUTHOR_ICON) == SHOW_AUTHOR_ICON) {
            mBinding.authorContainer.setVisibility(View.VISIBLE);
            mBinding.authorContainer.setBackgroundColor(getBaseColor());
        }
    }

    /**
     * Maps the profile to one button action. For the logged-in user it is calendar-profile edit or
     * own-profile edit. Otherwise friend status 0 sends a request, 1 creates a shared event, 2
     * cancels and 3 accepts. Any other status leaves the previous label and listener in place.
     */
    private void updateActionButton() {
        if (isLoggedInUser()) {
            if (mUser.hasCalendarProfile()) {
                setButtonAction(2131625054, v -> {
                    openProfileEdit(mUser);
                    dismiss();
                });
            } else {
                setButtonAction(2131625058, v -> {
                    openMyProfileEdit();
                    dismiss();
                });
            }
        } else {
            switch (mUser.getFriendStatus()) {
                case 0:
                    setButtonAction(2131625050, v -> sendFriendRequest(mUser.getUserId()));
                    break;
                case 1:
                    setButtonAction(2131625053, v -> {
                        openCreateSharedEvent();
                        dismiss();
                    });
                    break;
                case 2:
                    setButtonAction(2131625051, v -> cancelFriendRequest(mUser.getUserId()));
                    break;
                case 3:
                    setButtonAction(2131625049, v -> acceptFriendRequest(mUser.getUserId()));
                    break;
            }
        }
    }

    /**
     * Replaces both the label and the listener, so each call fully redefines what the button does.
     */
    private void setButtonAction(final int text, final View.OnClickListener clickListener) {
        mBinding.button.setText(text);
        mBinding.button.setOnClickListener(clickListener);
    }

    /**
     * For example, the items [A, B] become "A, B", which is used as the format argument of the
     * text resource and then emphasized in the base color.
     */
    private void showRelatedText(final int text, final List<String> items) {
        final Spannable relatedText = OvenTextUtils.createEmphasizedText(getString(text, TextUtils.join(", ", items)), getBaseColor(), true);
        mBinding.related.setVisibility(View.VISIBLE);
        mBinding.related.setText(relatedText);
    }

    /**
     * Checks by user id, unlike the calendar-id comparisons in onCreateDialog and
     * showRelatedItems.
     */
    private boolean isLoggedInUser() {
        return Models.users().isCurrentUser(mUser.getUserId());
    }

    private void openMyProfileEdit() {
        startActivity(new Intent(getContext(), ProfileEditActivity.class));

        new TrackingBuilder(TrackingPage.PROFILE_EDIT)
                .setReferer(TrackingPage.PROFILE_DIALOG)
                .log();
    }

    private void openCreateSharedEvent() {
        startActivity(CreateSharedEventActivity.createIntent(getBaseActivity(), mUser));
    }

    private long getCurrentUserId() {
        return Models.users().getCurrentUser().getId();
    }

    /**
     * Every success path and every failure path except cancellation hides the progress again.
     */
    private void showButtonProgress() {
        mBinding.button.setShowProgress(true);
    }

    private void hideButtonProgress() {
        mBinding.button.setShowProgress(false);
    }

    /**
     * Runs on every dismissal, including after a successful action, so the caller always receives
     * a canceled result.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        sendCanceledResult(mResultCanceled);
    }

    /**
     * Saves the possibly updated user so that onCreateDialog restores it instead of the argument.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_USER, mUser);
    }
}
