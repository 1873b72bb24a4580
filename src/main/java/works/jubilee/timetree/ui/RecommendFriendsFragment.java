/*
 * Shows a list of suggested users and lets the user send a friend request, open a profile, or
 * dismiss a suggestion. The list is built in setupList once fetchRecommendedUsers emits, and it is
 * rebuilt when a FRIEND_STATUS_CHANGED event arrives. Each path that removes a row pops this
 * fragment off the back stack once the adapter is empty. onActivityCreated and onCreateAnimation
 * rely on the action bar view captured in onCreateView, whose done and next buttons this fragment
 * toggles during transitions.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import java.util.List;
import java.util.concurrent.CancellationException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentRecommendFriendsBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.ui.dialog.ProfileDialogFragment;
import works.jubilee.timetree.ui.dialog.RequiredAuthenticationDialogFragment;
import works.jubilee.timetree.ui.widget.DividerItemDecoration;
import works.jubilee.timetree.ui.widget.RecommendFriendsAdapter;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class RecommendFriendsFragment extends BaseFragment {

    private FragmentRecommendFriendsBinding mBinding;
    /**
     * Custom view of the host activity's support action bar, set in onCreateView; holds the
     * action_done and action_next buttons shown or hidden here.
     */
    private View mActionBar;

    /**
     * Closes this screen once the last suggestion row is gone; called after every removal from the
     * adapter.
     */
    private void popBackStackIfEmpty(RecommendFriendsAdapter adapter) {
        if (adapter.getItemCount() == 0) {
            getFragmentManager().popBackStack();
        }
    }

    public static RecommendFriendsFragment newInstance() {
        return new RecommendFriendsFragment();
    }

    /**
     * Builds a fresh adapter over the given users and the theme color and replaces the list's
     * adapter, so a refetch discards the previous rows and their state.
     */
    private void setupList(List<CalendarUser> users) {
        final RecommendFriendsAdapter adapter = new RecommendFriendsAdapter(users, getThemeColor());
        adapter.setAddFriendsClickListener((sender, user) -> {
            // Anonymous accounts get an authentication prompt instead of a request.
            if (Models.account().isAnonymous()) {
                RequiredAuthenticationDialogFragment.newSenderInstance().show(getFragmentManager(), null);
            } else {
                // The button stays disabled while the request is in flight, which blocks duplicate
                // requests for the same user; every outcome except cancellation re-enables it.
                sender.setEnabled(false);
                Models.friends().requestFriend(user.getId())
                        .compose(bindToLifecycle())
                        .compose(RxUtils.applySchedulers())
                        .subscribe((__) -> {
                            sender.setEnabled(true);
                            ToastUtils.show(R.string.requested_friends_success);
                            adapter.removeUser(user);
                            popBackStackIfEmpty(adapter);
                        }, e -> {
                            // A CancellationException returns at once, leaving the button disabled
                            // and showing no toast.
                            if (e instanceof CancellationException) return;
                            sender.setEnabled(true);
                            if (e instanceof CommonError) {
                                final CommonError error = (CommonError) e;
                                switch (error.getType()) {
                                    // Already a friend: handled like a success, so the row is
                                    // dropped.
                                    case ALREADY_FRIEND:
                                        ToastUtils.show(R.string.add_friend_already);
                                        adapter.removeUser(user);
                                        popBackStackIfEmpty(adapter);
                                        return;
                                    // A request is already pending: opens InboxActivity with the
                                    // argument 1 and drops the row.
                                    case REQUESTED_FRIEND:
                                        ToastUtils.showLong(R.string.requested_friends_already);
                                        startActivity(InboxActivity.createIntent(getBaseActivity(), 1));
                                        adapter.removeUser(user);
                                        popBackStackIfEmpty(adapter);
                                        return;
                                }
                            }
                            // Other CommonError types and any other error end here with a generic
                            // error toast and a log entry; the row stays.
                            ToastUtils.showError(e);
                            RxUtils.logError(e);
                        });
            }
        });
        adapter.setUserClickListener((view, user) -> ProfileDialogFragment.newInstance(user, 4, TrackingPage.SUGGESTED_LIST).show(getFragmentManager(), null));
        adapter.setRemoveClickListener((__, user) -> {
            // Dismissing marks the user ignored in both the users and friends models, and the row
            // is removed right away without waiting on any result from these calls.
            Models.users().setIgnored(user.getId(), true);
            Models.friends().setIgnored(user.getId(), true);
            adapter.removeUser(user);
            popBackStackIfEmpty(adapter);
            new TrackingBuilder(TrackingPage.SUGGESTED_LIST, TrackingAction.REMOVE).send();
        });
        mBinding.list.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds to the view already inflated in onCreateView.
        mBinding = FragmentRecommendFriendsBinding.bind(getView());

        mBinding.list.addItemDecoration(new DividerItemDecoration(getContext()));

        // Initial load: errors are only logged, leaving the list empty, and unlike the refresh in
        // onEvent an empty result does not pop the fragment.
        Models.friends().fetchRecommendedUsers()
                .compose(RxUtils.applySchedulers()).compose(bindToLifecycle())
                .subscribe(this::setupList, e -> RxUtils.logError(e));

        // After recreation, the action bar is forced to the state the open transition leaves it
        // in: done visible, next gone.
        if (savedInstanceState != null) {
            // reset the visibility state
            mActionBar.findViewById(R.id.action_done).setVisibility(View.VISIBLE);
            mActionBar.findViewById(R.id.action_next).setVisibility(View.GONE);
        }
        new TrackingBuilder(TrackingPage.SUGGESTED_LIST).send();
    }

    /**
     * Picks a slide animation by transition and direction; opening this fragment also fades done
     * in and next out, and closing it does the reverse. Any transition other than open or close
     * falls back to super.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                ViewUtils.setVisibilityWithAnimation(mActionBar.findViewById(R.id.action_done), R.anim.fade_in, View.VISIBLE);
                ViewUtils.setVisibilityWithAnimation(mActionBar.findViewById(R.id.action_next), R.anim.fade_out, View.GONE);
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
            }
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
            } else {
                ViewUtils.setVisibilityWithAnimation(mActionBar.findViewById(R.id.action_done), R.anim.fade_out, View.GONE);
                ViewUtils.setVisibilityWithAnimation(mActionBar.findViewById(R.id.action_next), R.anim.fade_in, View.VISIBLE );
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
            }
        }

        if (anim != null) {
            anim.setInterpolator(new DecelerateInterpolator());
            return anim;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here because onActivityCreated and onCreateAnimation use it; the layout is
        // inflated with attachToRoot false since the fragment manager attaches the returned view.
        mActionBar = getBaseActivity().getSupportActionBar().getCustomView();
        return inflater.inflate(R.layout.fragment_recommend_friends, container, false);
    }

    @Override
    public void onEvent(EBKey key) {
        super.onEvent(key);
        switch (key) {
            case FRIEND_STATUS_CHANGED:
                // Refetches on friend-status changes; an empty result closes the screen instead of
                // showing an empty list, otherwise the list is rebuilt with a new adapter.
                Models.friends().fetchRecommendedUsers()
                        .compose(RxUtils.applySchedulers()).compose(bindToLifecycle())
                        .subscribe(users -> {
                            if (users.isEmpty()) {
                                getFragmentManager().popBackStack();
                                return;
                            }
                            setupList(users);
                        }, e -> RxUtils.logError(e));
                break;
        }
    }
}
