package works.jubilee.timetree.ui.sharedeventrequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentSharedEventRequestsBinding;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.DividerSpaceItemDecoration;
import works.jubilee.timetree.ui.common.ProgressButton;
import works.jubilee.timetree.ui.common.RemoveDummyItemConfirmDialogFragment;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Lists shared-event invitations. A dummy invitation is shown until the dummy item is marked
 * completed.
 */
public class SharedEventRequestsFragment extends BaseFragment {
    /**
     * These codes tell the decline dialog's result apart from the dummy-removal dialog's result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_DECLINE = 1;
    private static final int REQUEST_CODE_REMOVE_DUMMY = 2;

    private FragmentSharedEventRequestsBinding mBinding;
    private boolean mIsShowJoinCalendarInfo;

    public static SharedEventRequestsFragment newInstance() {
        return new SharedEventRequestsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_shared_event_requests, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBinding = FragmentSharedEventRequestsBinding.bind(getView());

        mBinding.list.addItemDecoration(new DividerSpaceItemDecoration(getContext()));
        mBinding.emptyIcon.setTextColor(getBaseColor());

        // Local data is shown first. The fetch result itself is ignored: its success only posts
        // SHARED_EVENT_INVITATION_UPDATED, and onEvent turns that into a reload.
        loadInvitations();

        // Update invitations
        Models.invitations().fetch()
                .compose(RxUtils.applyObservableSchedulers())
                .compose(bindToLifecycle())
                .subscribe(SharedEventRequestsFragment::postInvitationUpdated, e -> RxUtils.logError(e));

        // Mark new invitations
        if (Models.invitations().getNewSharedEventInvitationCount() > 0L) {
            // Marking runs only when the new-invitation count is above zero.
            Models.invitations().markInvitations()
                    .subscribeOn(Schedulers.io())
                    .subscribe(SharedEventRequestsFragment::ignoreResult, e -> RxUtils.logError(e));
        }

        // The section needs both the calendarShared preference unset and the remote flag on. It
        // starts collapsed because mIsShowJoinCalendarInfo starts false.
        if (!AppServices.getSharedPreferencesHelper().getBoolean(PreferencesKeySet.calendarShared, false)
                && FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")) {
            updateJoinCalendarInfo();
            mBinding.joinCalendarInfo.setOnClickListener(this::onJoinCalendarInfoClicked);
            mBinding.joinCalendarInfoTitle.setText("* " + getString(R.string.join_calendar_info_header));
        } else {
            mBinding.joinCalendarInfo.setVisibility(View.GONE);
        }
    }

    private static void ignoreResult(Object... x) {
    }

    private static void postInvitationUpdated(List<Invitation> x) throws Exception {
        EventBus.getDefault().post(EBKey.SHARED_EVENT_INVITATION_UPDATED);
    }

    private void onJoinCalendarInfoClicked(View v) {
        mIsShowJoinCalendarInfo = !mIsShowJoinCalendarInfo;
        updateJoinCalendarInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter calls its onDetachedFromRecyclerView, which unregisters it from
        // EventBus.
        mBinding.list.setAdapter(null);
    }

    @Subscribe
    public void onEvent(EBKey key) {
        if (key == EBKey.SHARED_EVENT_INVITATION_UPDATED) {
            loadInvitations();
        }
    }

    private void loadInvitations() {
        Models.invitations().loadAllOrderByCreatedAt()
                .compose(RxUtils.applySingleSchedulers())
                .compose(bindToLifecycle())
                .subscribe(this::showInvitations);
    }

    /**
     * Until the dummy item is completed, an empty result gets the dummy invitation appended, so
     * the list must be mutable. A non-empty result marks the dummy completed for good. As a
     * result, the empty view shows only once the dummy is completed.
     */
    private void showInvitations(List<Invitation> invitations) {
        if (!hasDummyItemCompleted()) {
            if (invitations.isEmpty()) {
                invitations.add(DummyObjectHelper.createInvitation());
            } else {
                markDummyItemCompleted();
            }
        }

        if (invitations.size() == 0) {
            mBinding.list.setVisibility(View.GONE);
            mBinding.emptyContainer.setVisibility(View.VISIBLE);
        } else {
            mBinding.list.setVisibility(View.VISIBLE);
            mBinding.emptyContainer.setVisibility(View.GONE);

            // A new adapter is built on every load. swapAdapter with false keeps the existing
            // views instead of removing them.
            SharedEventRequestsAdapter adapter = new SharedEventRequestsAdapter(
                    getContext(),
                    getBaseColor(),
                    invitations,
                    Models.localUsers().getUser().getCalendarId());

            adapter.setOnAcceptClickListener((button, invitation) -> onAcceptClicked(button, invitation));
            adapter.setOnDeclineClickListener((button, invitation) -> showDeclineDialog(button, invitation));
            adapter.setOnSharedEventSelectedListener((event, invitation) -> openEventDetail(event, invitation));

            if (mBinding.list.getAdapter() == null) {
                mBinding.list.setAdapter(adapter);
            } else {
                mBinding.list.swapAdapter(adapter, false);
            }
        }
    }

    /**
     * Accept, decline and the event tap on the dummy row all open the remove-dummy dialog instead
     * of acting.
     */
    private void onAcceptClicked(ProgressButton button, Invitation invitation) {
        // An id of -1 marks the dummy invitation
        if (invitation.getId() == -1L) {
            showRemoveDummyItemDialog();
            return;
        }

        acceptInvitation(button, invitation);
    }

    private void showDeclineDialog(ProgressButton button, Invitation invitation) {
        if (invitation.getId() == -1L) {
            showRemoveDummyItemDialog();
            return;
        }

        DeclineSharedEventDialogFragment dialog = DeclineSharedEventDialogFragment.newInstance(invitation);
        dialog.setTargetFragment(this, REQUEST_CODE_DECLINE);
        dialog.show(getFragmentManager(), null);
    }

    private void openEventDetail(OvenEvent expectedEvent, Invitation invitation) {
        if (invitation.getId() == -1L) {
            showRemoveDummyItemDialog();
            return;
        }

        OvenInstance instance = Models.ovenInstances().loadBaseInstance(expectedEvent);
        startActivity(DetailEventActivity.createIntent(getBaseActivity(), instance, null, true));
    }

    private void acceptInvitation(ProgressButton button, Invitation invitation) {
        // The progress state is cleared in both result handlers, except on cancellation.
        button.setShowProgress(true);
        Models.invitations().accept(invitation.getId())
                .compose(RxUtils.applySingleSchedulers())
                .compose(bindToLifecycle())
                .subscribe(x -> onAcceptSucceeded(button, invitation, x),
                        e -> onAcceptFailed(button, invitation, e));
    }

    private void onAcceptSucceeded(ProgressButton button, Invitation invitation, Invitation accepted) throws Exception {
        button.setShowProgress(false);
        ToastUtils.show(R.string.invitation_accepted);
        removeInvitation(invitation);
        OvenEvent event = accepted.getEvent();
        EventBus.getDefault().post(new EBEventCreate(event.getCalendarId(), event.getId(), 1));
        new TrackingBuilder(TrackingPage.INBOX_INVITATION, TrackingAction.OK).log();
    }

    private void onAcceptFailed(ProgressButton button, Invitation invitation, Throwable e) throws Exception {
        // A CancellationException is ignored entirely: no toast, no log, and the progress state is
        // left as it is.
        if (e instanceof CancellationException) {
            return;
        }

        button.setShowProgress(false);
        ToastUtils.showCommonError(e);

        // An invitation the server reports as invalid is removed from the list as well.
        if (e instanceof CommonError && ((CommonError) e).getErrorCode() == ErrorCode.INVALID_INVITATION) {
            removeInvitation(invitation);
        }

        RxUtils.logError(e);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_DECLINE:
                if (resultCode == Activity.RESULT_OK) {
                    // The decline dialog returns the declined invitation under the "invitation"
                    // extra.
                    removeInvitation((Invitation) data.getParcelableExtra("invitation"));
                }
                break;
            case REQUEST_CODE_REMOVE_DUMMY:
                if (resultCode == Activity.RESULT_OK) {
                    // The dummy is marked completed before the update is posted, so the reload
                    // leaves it out.
                    markDummyItemCompleted();
                    EventBus.getDefault().post(EBKey.SHARED_EVENT_INVITATION_UPDATED);
                }
                break;
        }
    }

    private void removeInvitation(Invitation invitation) {
        // Assumes the list already has a SharedEventRequestsAdapter. The row is removed at once;
        // the reload, which replaces the adapter, comes 300 ms later so the swap does not cut
        // short the removal.
        SharedEventRequestsAdapter adapter = (SharedEventRequestsAdapter) mBinding.list.getAdapter();
        adapter.notifyInvitationRemoved(invitation);

        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(x -> notifyInvitationUpdated(x));
    }

    private static void notifyInvitationUpdated(Long x) throws Exception {
        EventBus.getDefault().post(EBKey.SHARED_EVENT_INVITATION_UPDATED);
    }

    private void showRemoveDummyItemDialog() {
        RemoveDummyItemConfirmDialogFragment dialog = RemoveDummyItemConfirmDialogFragment.newInstance();
        dialog.setTargetFragment(this, REQUEST_CODE_REMOVE_DUMMY);
        dialog.show(getFragmentManager(), null);
    }

    /**
     * When the remote flag is on, the dummy counts as completed regardless of the stored
     * preference, so it is never shown.
     */
    public static boolean isDummyItemCompleted(Context context) {
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")) {
            return true;
        }
        return AppServices.getSharedPreferencesHelper().getBoolean("shared_event_requests_dummy_completed", false);
    }

    private boolean hasDummyItemCompleted() {
        return isDummyItemCompleted(getContext());
    }

    private void markDummyItemCompleted() {
        AppServices.getSharedPreferencesHelper().apply("shared_event_requests_dummy_completed", true);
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
        if (mIsShowJoinCalendarInfo) {
            showJoinCalendarInfo();
        } else {
            hideJoinCalendarInfo();
        }
    }
}
