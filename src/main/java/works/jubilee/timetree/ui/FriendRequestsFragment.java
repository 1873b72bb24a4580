/*
 * Shows incoming friend requests. onResume shows the stored requests at once and starts a sync
 * whose success posts FRIEND_REQUESTS_UPDATED, and onEvent answers that key by reloading.
 * showRequests builds a new adapter on each non-empty load and wires accept and decline. An accept
 * success and an OK from the decline dialog both remove the row and post the update event 300 ms
 * later. A placeholder user with id -1 is shown while no requests exist, until its removal dialog
 * sets a preference flag that callers outside this class can also check through the static
 * isDummyCompleted.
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenPreferences;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentFriendRequestsBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.DeclineFriendRequestDialogFragment;
import works.jubilee.timetree.ui.dialog.RemoveDummyItemConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.RequiredAuthenticationDialogFragment;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.DividerSpaceItemDecoration;
import works.jubilee.timetree.ui.widget.FriendRequestsAdapter;
import works.jubilee.timetree.ui.widget.ProgressButton;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * View showing friend requests inbox.
 */
public class FriendRequestsFragment extends BaseFragment {
    /**
     * Codes given to setTargetFragment and matched in onActivityResult; they must differ.
     */
    private static final int REQUEST_CODE_DECLINE = 1;
    private static final int REQUEST_CODE_REMOVE_DUMMY = 2;

    private FragmentFriendRequestsBinding mBinding;
    /**
     * Replaced on every load that has at least one item; removeRequest uses it, so a row can only
     * be removed after a list has been shown.
     */
    private FriendRequestsAdapter mRequestsAdapter;

    public static FriendRequestsFragment newInstance() {
        return new FriendRequestsFragment();
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);

        presenters.add(new TooltipPopupViewPresenter(TooltipType.FRIEND_REQUEST_ITEM, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBinding = FragmentFriendRequestsBinding.bind(getView());

        mBinding.list.addItemDecoration(new DividerSpaceItemDecoration(getContext()));

        // The empty-state icon follows the theme color.
        mBinding.emptyIcon.setTextColor(getThemeColor());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stored requests appear right away instead of waiting for the sync below.
        loadRequests();

        // A successful sync posts FRIEND_REQUESTS_UPDATED, which leads back into loadRequests; a
        // failed sync shows an error toast and is logged.
        Models.friends().syncFriends()
                .a(bindToLifecycle())
                .a(RxUtils.applyObservableSchedulers())
                .a((Consumer<List>) list -> EventBus.getDefault().post(EBKey.FRIEND_REQUESTS_UPDATED),
                        (Consumer<Throwable>) e -> {
                            ToastUtils.showError(e);
                            RxUtils.logError(e);
                        });

        // Clears only when the unseen count is positive.
        if (Models.friends().countUnseenRequests() > 0L) {
            Models.friends().clearUnseenRequests().b(Schedulers.b()).b();
        }
    }

    private void loadRequests() {
        Models.friends().loadFriendRequests()
                .a(RxUtils.applySingleSchedulers())
                .a(bindToLifecycle())
                .d(requests -> {
                    showRequests(requests);
                });
    }

    private void showRequests(List<CalendarUser> requests) {
        // While not completed, an empty list gets the placeholder and a non-empty one marks it
        // completed for good. The list is modified in place.
        if (!checkDummyCompleted()) {
            if (requests.isEmpty())
                requests.add(DummyObjectHelper.createDummyUser(getContext()));
            else
                markDummyCompleted();
        }

        // This branch can only be reached once the placeholder is completed, since before that an
        // empty list has just received it.
        if (requests.size() == 0) {
            mBinding.list.setVisibility(View.GONE);
            mBinding.emptyContainer.setVisibility(View.VISIBLE);
        } else {
            mBinding.list.setVisibility(View.VISIBLE);
            mBinding.emptyContainer.setVisibility(View.GONE);

            mRequestsAdapter = new FriendRequestsAdapter(requests, getThemeColor());
            // An id of -1 marks the dummy item
            mRequestsAdapter.setAcceptClickListener((button, friend) -> {
                if (friend.getId() == -1L) {
                    showRemoveDummyDialog();
                    return;
                }

                // Accounts that still need authentication get a dialog instead of accepting, and
                // the button's progress state is left untouched.
                if (Models.accounts().needsAuthentication()) {
                    RequiredAuthenticationDialogFragment.newInstance()
                            .show(getFragmentManager(), null);
                    return;
                }

                acceptFriendRequest(button, friend);
            });

            mRequestsAdapter.setDeclineClickListener(friend -> {
                if (friend.getId() == -1L)
                    showRemoveDummyDialog();
                else
                    showDeclineDialog(friend);
            });

            // Later loads swap with removeAndRecycleExistingViews false, so the new adapter can
            // reuse the existing item views.
            if (mBinding.list.getAdapter() == null)
                mBinding.list.setAdapter(mRequestsAdapter);
            else
                mBinding.list.swapAdapter(mRequestsAdapter, false);
        }
    }

    private void acceptFriendRequest(ProgressButton button, CalendarUser friend) {
        // Progress is shown until the request succeeds or fails with an error other than
        // CancellationException.
        button.setShowProgress(true);

        Models.friends().acceptFriendRequest(friend.getId())
                .a(bindToLifecycle())
                .a(RxUtils.applyCompletableSchedulers())
                .a(() -> {
                    button.setShowProgress(false);

                    // The row leaves the list at once; the delayed event inside removeRequest then
                    // refreshes from the model.
                    removeRequest(friend);

                    ToastUtils.show(R.string.message_success_friend_add, friend.getDisplayName());

                    new TrackingBuilder(TrackingPage.INBOX_REQUEST, TrackingAction.OK).send();
                },
                e -> {
                    // A CancellationException shows no toast and does not reset the progress
                    // indicator.
                    if (!(e instanceof CancellationException)) {
                        button.setShowProgress(false);

                        ToastUtils.showError(e);
                        RxUtils.logError(e);
                    }
                });
    }

    private void showRemoveDummyDialog() {
        RemoveDummyItemConfirmDialogFragment dialog = RemoveDummyItemConfirmDialogFragment.newInstance();

        dialog.setTargetFragment(FriendRequestsFragment.this, REQUEST_CODE_REMOVE_DUMMY);

        dialog.show(getFragmentManager(), null);
    }

    private void showDeclineDialog(CalendarUser friend) {
        DeclineFriendRequestDialogFragment dialog = DeclineFriendRequestDialogFragment.newInstance(friend);

        dialog.setTargetFragment(FriendRequestsFragment.this, REQUEST_CODE_DECLINE);

        dialog.show(getFragmentManager(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_requests, parent, false);
    }

    @Override
    public void onEvent(EBKey key) {
        // Other keys are ignored.
        if (key == EBKey.FRIEND_REQUESTS_UPDATED)
            loadRequests();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_DECLINE:
                if (resultCode == Activity.RESULT_OK) {
                    // The decline dialog returns the declined user under the "friend" extra, and
                    // that user is removed from the adapter.
                    CalendarUser friend = data.getParcelableExtra("friend");

                    removeRequest(friend);
                }
                break;

            case REQUEST_CODE_REMOVE_DUMMY:
                if (resultCode == Activity.RESULT_OK) {
                    // Marked before reloading so the placeholder is not added back;
                    // FRIEND_REQUESTS_UPDATED is then posted for subscribers.
                    markDummyCompleted();

                    loadRequests();

                    EventBus.getDefault().post(EBKey.FRIEND_REQUESTS_UPDATED);
                }
                break;
        }
    }

    /**
     * Static so callers holding only a Context can read the flag. A true remote-config flag always
     * counts as completed. It uses a different preference key from the friend list's placeholder.
     */
    public static boolean isDummyCompleted(Context context) {
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar"))
            return true;
        else
            return OvenPreferences.getInstance(context).getBoolean("friend_requests_dummy_completed", false);
    }

    private boolean checkDummyCompleted() {
        return isDummyCompleted(getContext());
    }

    private void markDummyCompleted() {
        OvenPreferences.getInstance(getContext()).putBoolean("friend_requests_dummy_completed", true);
    }

    /**
     * Removes the row at once and posts FRIEND_REQUESTS_UPDATED after a 300 ms timer, which
     * onEvent answers with a full reload.
     */
    private void removeRequest(CalendarUser friend) {
        mRequestsAdapter.removeFriend(friend);

        // Notify listeners after a 300 ms delay.
        Observable.a(300, TimeUnit.MILLISECONDS)
                .a(bindToLifecycle())
                .a(AndroidSchedulers.mainThread())
                .c((Consumer<Long>) s -> EventBus.getDefault().post(EBKey.FRIEND_REQUESTS_UPDATED));
    }
}
