/*
 * Lists the user's pending shared-event invitations and lets them accept, decline, or open a
 * preview of each event. While the onboarding flag is unset and no invitation exists, a
 * placeholder invitation with id -1 is shown instead, and each of its actions opens a removal
 * confirmation. The list reloads whenever SHARED_EVENT_INVITATION_UPDATED reaches onEvent, and the
 * fragment posts that key itself after an accept, a decline, a placeholder removal, and every
 * emission of observeInvitations. Dialog outcomes come back through onActivityResult by request
 * code.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.OvenPreferences;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentSharedEventRequestsBinding;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.ui.dialog.DeclineSharedEventDialogFragment;
import works.jubilee.timetree.ui.dialog.RemoveDummyItemConfirmDialogFragment;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.DividerSpaceItemDecoration;
import works.jubilee.timetree.ui.widget.ProgressButton;
import works.jubilee.timetree.ui.widget.SharedEventRequestsAdapter;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class SharedEventRequestsFragment extends BaseFragment {

    private static final int REQUEST_CODE_DECLINE = 1;
    private static final int REQUEST_CODE_REMOVE_DUMMY = 2;

    private FragmentSharedEventRequestsBinding mBinding;

    private boolean mIsShowJoinCalendarInfo;

    /**
     * The row disappears at once, and the later broadcast makes onEvent reload the list. The cast
     * requires that showInvitations has already installed its adapter.
     */
    private void updateInvitation(final Invitation invitation) {
        SharedEventRequestsAdapter adapter = (SharedEventRequestsAdapter)mBinding.list.getAdapter();
        adapter.removeInvitation(invitation);

        // Notify the update after 300 ms
        Observable.a(300L, TimeUnit.MILLISECONDS)
                .b(AndroidSchedulers.mainThread())
                .a(bindToLifecycle())
                .c(aLong -> EventBus.getDefault().post(EBKey.SHARED_EVENT_INVITATION_UPDATED));
    }

    /**
     * Static so it can be checked without this fragment. Either the remote flag or the stored flag
     * alone means the placeholder is never shown.
     */
    public static boolean isDummyCompletedOrRecovery(Context context) {
        return FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar") ||
                OvenPreferences.getInstance(context).getBoolean("shared_event_requests_dummy_completed", false);
    }

    public static SharedEventRequestsFragment newInstance() {
        return new SharedEventRequestsFragment();
    }

    private void loadInvitations() {
        // The fetched list is handed to showInvitations, which may add the placeholder to it.
        Models.invitations().fetchInvitations().a(bindToLifecycle())
                .a(RxUtils.applySchedulers())
                .d(this::showInvitations);
    }

    private void acceptInvitation(ProgressButton button, Invitation invitation) {
        // The button shows progress until the request either succeeds or fails with anything other
        // than a cancellation.
        button.setShowProgress(true);
        Models.invitations().accept(invitation.getId())
                .a(RxUtils.applySchedulers())
                .a(bindToLifecycle())
                .a(acceptedInvitation -> {
                    button.setShowProgress(false);

                    ToastUtils.show(R.string.snackbar_completed_accept_invitation);

                    updateInvitation(invitation);

                    OvenEvent event = acceptedInvitation.getEvent();
                    // Broadcasts the accepted event by its calendar id and event id, so other
                    // listeners can react to the new event.
                    EventBus.getDefault().post(new EBEventCreate(event.getCalendarId(), event.getId(), 1));
                    new TrackingBuilder(TrackingPage.INBOX_INVITATION, TrackingAction.OK).send();
                }, throwable -> {
                    // Cancellations are skipped entirely, with no toast and no logging.
                    if (!(throwable instanceof CancellationException)) {
                        button.setShowProgress(false);
                        ToastUtils.showError(throwable);
                        // An invitation reported as invalid is also dropped from the list, as on
                        // success.
                        if (throwable instanceof CommonError && ((CommonError)throwable).getErrorCode() == ErrorCode.INVALID_INVITATION) {
                            updateInvitation(invitation);
                        }
                        RxUtils.logError(throwable);
                    }
                });
    }

    private void showRemoveDummyDialog() {
        RemoveDummyItemConfirmDialogFragment removeDummyItemConfirmDialogFragment = RemoveDummyItemConfirmDialogFragment.newInstance();
        // The target fragment and request code route the dialog's result to onActivityResult under
        // REQUEST_CODE_REMOVE_DUMMY.
        removeDummyItemConfirmDialogFragment.setTargetFragment(this, REQUEST_CODE_REMOVE_DUMMY);
        removeDummyItemConfirmDialogFragment.show(getFragmentManager(), null);
    }

    private void showInvitations(List<Invitation> invitations) {
        // The placeholder is added only while the flag is unset and the list is empty, so the list
        // must be mutable. The first non-empty load sets the flag for good: an empty first load
        // shows one placeholder row, while a later load with two real invitations shows those two
        // and ends the placeholder.
        if (!isDummyCompleted()) {
            if (invitations.isEmpty()) {
                Invitation invitation = DummyObjectHelper.createDummyInvitation();
                invitations.add(invitation);
            } else {
                markDummyCompleted();
            }
        }

        // Reached with an empty list only once the flag is set.
        if (invitations.size() == 0) {
            mBinding.list.setVisibility(View.GONE);
            mBinding.emptyContainer.setVisibility(View.VISIBLE);
        } else {
            mBinding.list.setVisibility(View.VISIBLE);
            mBinding.emptyContainer.setVisibility(View.GONE);
            SharedEventRequestsAdapter adapter = new SharedEventRequestsAdapter(getContext(), getThemeColor(), invitations, Models.users().getCurrentUser().getId());
            adapter.setAcceptClickListener((view, invitation) -> {
                // The id -1 marks the placeholder. All three handlers send it to the removal
                // dialog instead of acting on it.
                if (invitation.getId() == -1) {
                    showRemoveDummyDialog();
                } else {
                    acceptInvitation(view, invitation);
                }
            });
            adapter.setDeclineClickListener((view, invitation) -> {
                if (invitation.getId() == -1) {
                    showRemoveDummyDialog();
                } else {
                    DeclineSharedEventDialogFragment declineSharedEventDialogFragment = DeclineSharedEventDialogFragment.withInvitation(invitation);
                    // The decline dialog returns its result to onActivityResult under
                    // REQUEST_CODE_DECLINE.
                    declineSharedEventDialogFragment.setTargetFragment(this, REQUEST_CODE_DECLINE);
                    declineSharedEventDialogFragment.show(getFragmentManager(), null);
                }
            });
            adapter.setOnSharedEventSelectedListener((event, invitation) -> {
                if (invitation.getId() == -1) {
                    showRemoveDummyDialog();
                } else {
                    OvenInstance i = Models.instances().fromEvent(event);
                    Intent intent = DetailEventActivity.buildPreviewIntent(getBaseActivity(), i, invitation);
                    startActivity(intent);
                }
            });
            // Each load builds a new adapter. Later loads use swapAdapter with false, which keeps
            // the existing item views rather than removing and recycling them.
            if (mBinding.list.getAdapter() == null) {
                mBinding.list.setAdapter(adapter);
            } else {
                mBinding.list.swapAdapter(adapter, false);
            }
        }
    }

    private boolean isDummyCompleted() {
        return isDummyCompletedOrRecovery(getContext());
    }

    private void markDummyCompleted() {
        // Same preference key that isDummyCompletedOrRecovery reads.
        OvenPreferences.getInstance(getContext()).putBoolean("shared_event_requests_dummy_completed", true);
    }

    private void showJoinCalendarInfo() {
        mBinding.joinCalendarInfoDescription.setVisibility(View.VISIBLE);
        mBinding.joinCalendarInfoArrow.setText(R.string.icon_triangle_up);
    }

    private void hideJoinCalendarInfo() {
        mBinding.joinCalendarInfoDescription.setVisibility(View.GONE);
        mBinding.joinCalendarInfoArrow.setText(R.string.icon_triangle_down);
    }

    private void updateJoinCalendarInfo() {
        // The flag starts false, so the description begins collapsed with the down arrow.
        if (mIsShowJoinCalendarInfo) {
            showJoinCalendarInfo();
        } else {
            hideJoinCalendarInfo();
        }
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);

        // Adds a tooltip presenter for request items to the list that the base class collects.
        presenters.add(new TooltipPopupViewPresenter(TooltipType.SHARED_EVENT_REQUEST_ITEM, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binds to the view returned by onCreateView, so that view must exist by now.
        mBinding = FragmentSharedEventRequestsBinding.bind(getView());

        mBinding.list.addItemDecoration(new DividerSpaceItemDecoration(getContext()));

        mBinding.emptyIcon.setTextColor(getThemeColor());

        loadInvitations();

        // Every emission is turned into the update broadcast, so any change observed here reloads
        // the list through onEvent.
        Models.invitations().observeInvitations()
                .a(bindToLifecycle())
                .a(RxUtils.applyStreamSchedulers())
                .c(invitations -> EventBus.getDefault().post(EBKey.SHARED_EVENT_INVITATION_UPDATED));

        // Invitations are marked as read only when the unread count is above zero.
        if (Models.invitations().getUnreadCount() > 0) {
            Models.invitations().markAllAsRead().b(Schedulers.b()).b();
        }

        // The join-calendar help appears only when the remote flag is on and the calendarShared
        // preference is false; otherwise the section is hidden.
        if (!AppServices.getSharedPreferencesHelper().getBoolean(PreferencesKeySet.calendarShared, false) &&
                FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")) {
            updateJoinCalendarInfo();

            mBinding.joinCalendarInfo.setOnClickListener(view -> {
                mIsShowJoinCalendarInfo = !mIsShowJoinCalendarInfo;
                updateJoinCalendarInfo();
            });

            String header = "* " + getString(R.string.join_calendar_info_header);
            mBinding.joinCalendarInfoTitle.setText(header);
        } else {
            mBinding.joinCalendarInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_DECLINE:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, the decline dialog returns the declined invitation under the
                    // "invitation" extra, and that row is then removed.
                    Invitation invitation = data.getParcelableExtra("invitation");
                    updateInvitation(invitation);
                }
                break;
            case REQUEST_CODE_REMOVE_DUMMY:
                if (resultCode == Activity.RESULT_OK) {
                    // After the flag is set, the reload shows the empty state instead of the
                    // placeholder when no real invitation exists.
                    markDummyCompleted();

                    EventBus.getDefault().post(EBKey.SHARED_EVENT_INVITATION_UPDATED);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shared_event_requests, container, false);
    }

    @Override
    public void onEvent(EBKey event) {
        // Other keys are ignored; this one triggers a full reload from fetchInvitations.
        if (event == EBKey.SHARED_EVENT_INVITATION_UPDATED) {
            loadInvitations();
        }
    }
}
