/*
 * Shows pending friend requests in a list, or an empty view when there are none. Each resume loads
 * the requests, calls fetchFriends and, on success, posts FRIEND_REQUESTS_UPDATED, which onEvent
 * answers by loading them again; it also calls markFriendRequests when the new-request count is
 * above zero. Until a stored flag is set, an empty result gets a placeholder user with id -1,
 * whose buttons open a remove confirm dialog instead. Accepting calls acceptFriendRequest,
 * declining goes through a dialog whose result arrives in onActivityResult, and both remove the
 * row and then trigger a reload after a short delay.
 */
package works.jubilee.timetree.ui.sharedeventfindfriend;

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
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentFriendRequestsBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.DividerSpaceItemDecoration;
import works.jubilee.timetree.ui.common.ProgressButton;
import works.jubilee.timetree.ui.common.RemoveDummyItemConfirmDialogFragment;
import works.jubilee.timetree.ui.common.RequiredAuthenticationDialogFragment;
import works.jubilee.timetree.ui.sharedeventrequest.DeclineFriendRequestDialogFragment;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class FriendRequestsFragment extends BaseFragment {

    /**
     * Request codes given to setTargetFragment so onActivityResult can tell which dialog returned.
     */
    private static final int REQUEST_CODE_DECLINE = 1;
    private static final int REQUEST_CODE_REMOVE_DUMMY = 2;

    private FriendRequestsAdapter mRequestsAdapter;
    private FragmentFriendRequestsBinding mBinding;

    public static FriendRequestsFragment newInstance() {
        return new FriendRequestsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_requests, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        // The binding is made here from the view onCreateView inflated; the loaders started in
        // onResume rely on mBinding being set by then.
        mBinding = FragmentFriendRequestsBinding.bind(view);
        mBinding.list.addItemDecoration(new DividerSpaceItemDecoration(getContext()));
        mBinding.emptyIcon.setTextColor(getBaseColor());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the current requests at once; the fetch below triggers another load when it
        // succeeds.
        loadFriendRequests2();

        Models.users().fetchFriends()
                .compose(RxUtils.<List<CalendarUser>>applyObservableSchedulers())
                .compose(this.<List<CalendarUser>>bindToLifecycle())
                .subscribe(FriendRequestsFragment::onFriendsFetched, FriendRequestsFragment::showFriendRequestError);

        // markFriendRequests runs on the io scheduler with no result handling, and only when the
        // count of new requests is above zero.
        if (Models.users().getNewFriendRequestsCount() > 0) {
            Models.users().markFriendRequests().subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Posting the event makes onEvent reload the requests through loadFriendRequests2 and informs
     * any other subscriber.
     */
    private static void onFriendsFetched(List<CalendarUser> users) throws Exception {
        EventBus.getDefault().post(EBKey.FRIEND_REQUESTS_UPDATED);
    }
    private static void showFriendRequestError(Throwable throwable) throws Exception {
        ToastUtils.showCommonError(throwable);
        RxUtils.logError(throwable);
    }

    @Subscribe
    public void onEvent(EBKey key) {
        if (key == EBKey.FRIEND_REQUESTS_UPDATED) {
            loadFriendRequests2();
        }
    }

    private void loadFriendRequests2() {
        // Each result rebuilds the adapter in showFriendRequests; bindToLifecycle ties the
        // subscription to this fragment's lifecycle.
        Models.users().loadFriendRequests()
                .compose(RxUtils.<List<CalendarUser>>applySingleSchedulers())
                .compose(this.<List<CalendarUser>>bindToLifecycle())
                .subscribe(this::showFriendRequests);
    }

    private void showFriendRequests(final List<CalendarUser> requests) {
        // While the flag is unset, an empty result gets one placeholder user so the list shows it
        // instead of the empty view; the first non-empty result sets the flag so the placeholder
        // does not return. The list object is changed in place.
        if (!hasDummyItemCompleted()) {
            if (requests.isEmpty()) {
                requests.add(DummyObjectHelper.createUser(getContext()));
            } else {
                markDummyItemCompleted();
            }
        }
        // This check runs after the placeholder step, so the empty view appears only once the flag
        // is set, e.g. after the placeholder was removed.
        if (requests.size() == 0) {
            mBinding.list.setVisibility(View.GONE);
            mBinding.emptyContainer.setVisibility(View.VISIBLE);
            return;
        } else {
            mBinding.list.setVisibility(View.VISIBLE);
            mBinding.emptyContainer.setVisibility(View.GONE);
        }
        // A new adapter is built for each load. The first is set directly; later ones use
        // swapAdapter with false, so the current views are not removed and recycled before the
        // change.
        mRequestsAdapter = new FriendRequestsAdapter(requests, getBaseColor());
        mRequestsAdapter.setOnAcceptClickListener(this::handleAcceptClick);
        mRequestsAdapter.setOnDeclineClickListener(this::handleDeclineClick);
        if (mBinding.list.getAdapter() == null) {
            mBinding.list.setAdapter(mRequestsAdapter);
        } else {
            mBinding.list.swapAdapter(mRequestsAdapter, false);
        }
    }

    private void handleAcceptClick(final ProgressButton button, final CalendarUser user) {
        // Id -1 marks the placeholder: both buttons open the remove confirm dialog instead of
        // acting on a real request.
        if (user.getId() == -1) {
            showRemoveDummyDialog();
            return;
        }
        // Users not logged in get the authentication dialog, and no request is sent.
        if (Models.accounts().isNotLogin()) {
            RequiredAuthenticationDialogFragment.newSenderInstance().show(getFragmentManager(), null);
            return;
        }
        acceptFriendRequest2(button, user);
    }

    private void handleDeclineClick(final CalendarUser user) {
        if (user.getId() == -1) {
            showRemoveDummyDialog();
        } else {
            showDeclineDialog(user);
        }
    }

    private void acceptFriendRequest2(final ProgressButton button, final CalendarUser user) {
        // Progress starts before the call; success or error turns it off, except a
        // CancellationException, which leaves the button as it is.
        button.setShowProgress(true);
        Models.users().acceptFriendRequest(user.getId())
                .compose(RxUtils.applyCompletableSchedulers())
                .compose(bindToLifecycle())
                .subscribe(
                        () -> onAcceptSucceeded(button, user),
                        (e) -> showAcceptError(button, e)
                );
    }

    private void onAcceptSucceeded(ProgressButton button, CalendarUser user) throws Exception {
        button.setShowProgress(false);
        // The row is removed only after acceptFriendRequest completes, so a failed call leaves it
        // in place.
        removeFriendRequest(user);
        ToastUtils.show(R.string.alert_friend_request_accept, user.getName());

        new TrackingBuilder(TrackingPage.INBOX_REQUEST, TrackingAction.OK).log();
    }

    private static void showAcceptError(ProgressButton button, Throwable throwable) throws Exception {
        // A CancellationException is ignored: no toast, no log, and the progress state stays.
        if (throwable instanceof CancellationException) {
            return;
        }
        button.setShowProgress(false);
        ToastUtils.showCommonError(throwable);
        RxUtils.logError(throwable);
    }

    private void removeFriendRequest(final CalendarUser user) {
        // The row animates out at once; 300 ms later FRIEND_REQUESTS_UPDATED is posted, which
        // reloads the list through onEvent and replaces this adapter. bindToLifecycle drops the
        // timer if the fragment's lifecycle ends first.
        mRequestsAdapter.removeFriendItem(user);
        Observable
                .timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(FriendRequestsFragment::onRemoveTimerElapsed);
    }

    private static void onRemoveTimerElapsed(Long timer) throws Exception {
        EventBus.getDefault().post(EBKey.FRIEND_REQUESTS_UPDATED);
    }

    private void showDeclineDialog(CalendarUser user) {
        final DeclineFriendRequestDialogFragment fragment = DeclineFriendRequestDialogFragment.newInstance(user);
        // The target fragment routes the dialog's result back to onActivityResult under
        // REQUEST_CODE_DECLINE.
        fragment.setTargetFragment(this, REQUEST_CODE_DECLINE);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DECLINE:
                if (resultCode == Activity.RESULT_OK) {
                    // The declined user comes from the "friend" parcelable extra and is removed
                    // the same way as after an accept.
                    CalendarUser user = data.getParcelableExtra("friend");
                    removeFriendRequest(user);
                }
                break;
            case REQUEST_CODE_REMOVE_DUMMY:
                if (resultCode == Activity.RESULT_OK) {
                    // The flag is set before reloading, so showFriendRequests no longer adds the
                    // placeholder and an empty result now shows the empty view; the event lets
                    // other subscribers update too.
                    markDummyItemCompleted();
                    loadFriendRequests2();
                    EventBus.getDefault().post(EBKey.FRIEND_REQUESTS_UPDATED);
                }
                break;
        }
    }

    // call dialog

    private void showRemoveDummyDialog() {
        final RemoveDummyItemConfirmDialogFragment fragment = RemoveDummyItemConfirmDialogFragment.newInstance();
        // Its confirmation comes back to onActivityResult as REQUEST_CODE_REMOVE_DUMMY.
        fragment.setTargetFragment(this, REQUEST_CODE_REMOVE_DUMMY);
        fragment.show(getFragmentManager(), null);
    }

    // ダミー登録

    public static boolean isDummyItemCompleted(Context context) {
        // A true "recovery_join_calendar" remote config value counts as completed whatever is
        // stored; otherwise the stored flag decides, false when it was never written.
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")) {
            return true;
        }
        return AppServices.getSharedPreferencesHelper().getBoolean("friend_requests_dummy_completed", false);
    }

    private boolean hasDummyItemCompleted() {
        return isDummyItemCompleted(getContext());
    }

    private void markDummyItemCompleted() {
        // Writes true under the key isDummyItemCompleted reads, so later loads skip the
        // placeholder.
        AppServices.getSharedPreferencesHelper().apply("friend_requests_dummy_completed", true);
    }

}
