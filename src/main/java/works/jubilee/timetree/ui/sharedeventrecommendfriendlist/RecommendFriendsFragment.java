/*
 * Screen listing recommended friends, loaded from the user model when the activity is created and
 * loaded again whenever a FRIEND_STATUS_CHANGED event arrives. Each load builds a fresh adapter
 * wired to three actions: sending a friend request, opening a profile dialog, and hiding a
 * recommendation. When an action removes the last row the fragment pops itself off the back stack,
 * and an empty reload pops it too. The enter and exit animations also swap which row of the
 * activity's custom action bar is visible.
 */
package works.jubilee.timetree.ui.sharedeventrecommendfriendlist;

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

import org.greenrobot.eventbus.Subscribe;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentRecommendFriendsBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.DividerItemDecoration;
import works.jubilee.timetree.ui.common.InboxActivity;
import works.jubilee.timetree.ui.common.ProfileDialogFragment;
import works.jubilee.timetree.ui.common.RequiredAuthenticationDialogFragment;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class RecommendFriendsFragment extends BaseFragment {

    /**
     * Custom view of the host's action bar, captured in onCreateView so the animations and the
     * restore path can toggle its recommend and friend containers.
     */
    private View mActionBar;
    private FragmentRecommendFriendsBinding mBinding;

    public static RecommendFriendsFragment newInstance() {
        return new RecommendFriendsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity needs a support action bar with a custom view holding both containers,
        // since later code looks them up in it.
        mActionBar = getBaseActivity().getSupportActionBar().getCustomView();
        return inflater.inflate(R.layout.fragment_recommend_friends, container, false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        // Opening shows the friend list action bar's recommend row and hides its friend row. Closing as the exiting fragment
        // reverses this. Any other transit gets the default animation.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                ViewUtils.startAnimation(mActionBar.findViewById(R.id.action_recommend_container), R.anim.fade_in, View.VISIBLE);
                ViewUtils.startAnimation(mActionBar.findViewById(R.id.action_friend_container), R.anim.fade_out, View.GONE);
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_right);
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.out_to_left);
            }
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
            } else {
                ViewUtils.startAnimation(mActionBar.findViewById(R.id.action_recommend_container), R.anim.fade_out, View.GONE);
                ViewUtils.startAnimation(mActionBar.findViewById(R.id.action_friend_container), R.anim.fade_in, View.VISIBLE);
                anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);
            }
        }
        // Both open and close branches share this tail, so every slide loaded here decelerates.
        if (anim != null) {
            anim.setInterpolator(new DecelerateInterpolator());
            return anim;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here because the view inflated in onCreateView exists by now.
        mBinding = FragmentRecommendFriendsBinding.bind(getView());

        mBinding.list.addItemDecoration(new DividerItemDecoration(getContext()));
        // bindToLifecycle stops delivery once the fragment's lifecycle ends, so bindRecommendList
        // does not touch a destroyed view; a load error is only logged and no adapter is set.
        Models.users().loadRecommends()
                .compose(RxUtils.applySingleSchedulers())
                .compose(bindToLifecycle())
                .subscribe(this::bindRecommendList, e -> RxUtils.logError(e));

        // When recreated from saved state, the action bar rows are set straight to the state the
        // open animation would have left, without animating.
        if (savedInstanceState != null) {
            mActionBar.findViewById(R.id.action_recommend_container).setVisibility(View.VISIBLE);
            mActionBar.findViewById(R.id.action_friend_container).setVisibility(View.GONE);
        }

        new TrackingBuilder(TrackingPage.SUGGESTED_LIST).log();
    }

    private void bindRecommendList(List<CalendarUser> users) {
        // A new adapter per load replaces the previous one; each listener captures this adapter,
        // so its removals go to the list it was wired to.
        RecommendFriendsAdapter adapter = new RecommendFriendsAdapter(users, getBaseColor());
        adapter.setOnAddFriendsClickListener(((view, user) -> sendFriendRequest(adapter, view, user)));
        adapter.setOnUserClickListener(((view, user) -> showProfile(view, user)));
        adapter.setOnRemoveClickListener(((view, user) -> hideRecommendedUser(adapter, view, user)));
        mBinding.list.setAdapter(adapter);
    }

    private void sendFriendRequest(RecommendFriendsAdapter adapter, View view, CalendarUser user) {
        // Guests get an authentication prompt instead of a request, and the tapped view stays
        // enabled.
        if (Models.accounts().isNotLogin()) {
            RequiredAuthenticationDialogFragment.newSenderInstance()
                    .show(getFragmentManager(), null);
            return;
        }
        // Disabling the tapped view blocks repeat requests for this user until the call finishes.
        view.setEnabled(false);

        Models.users().addFriendRequest(user.getId())
                .compose(RxUtils.applySingleSchedulers())
                .compose(bindToLifecycle())
                .subscribe(
                        (data) -> onFriendRequestSucceeded(view, adapter, user, data),
                        (err) -> onFriendRequestFailed(view, adapter, user, err)
                );
    }

    @SuppressWarnings("unused")
    private void onFriendRequestSucceeded(View view, RecommendFriendsAdapter adapter, CalendarUser user, CalendarUser data) throws Exception {
        // The view is re-enabled before the row is removed, since the same view can be bound again
        // to another user.
        view.setEnabled(true);
        ToastUtils.show(R.string.FriendRequest_Alert_Message_Pending);
        adapter.removeUser(user);
        popIfEmpty(adapter);
    }

    private void onFriendRequestFailed(View view, RecommendFriendsAdapter adapter, CalendarUser user, Throwable err) throws Exception {
        // A cancellation shows no message and leaves the row as it is.
        if (err instanceof CancellationException) {
            return;
        }
        view.setEnabled(true);
        if (err instanceof CommonError) {
            CommonError commonError = (CommonError) err;
            switch (commonError.getErrorCode()) {
                // Already friends: the row is dropped, and the screen is popped once the list is
                // empty.
                case ALREADY_FRIEND:
                    ToastUtils.show(R.string.FriendRequest_Alert_Message_ALREADY_FRIEND);
                    adapter.removeUser(user);
                    popIfEmpty(adapter);
                    return;
                // The other user has already sent a request: the inbox activity is opened with the
                // argument 1 and the row is dropped, as in the already-friend case.
                case REQUESTED_FRIEND:
                    ToastUtils.showLong(R.string.FriendRequest_Alert_Message_INBOUND_REQUEST);
                    startActivity(InboxActivity.newIntent(getBaseActivity(), 1));
                    adapter.removeUser(user);
                    popIfEmpty(adapter);
                    return;
            }
        }
        // Any other error, including CommonError codes not handled above, gets the generic error
        // toast and is logged; the row stays so the request can be tried again.
        ToastUtils.showCommonError(err);
        RxUtils.logError(err);
    }

    private void showProfile(View view, CalendarUser user) {
        // Opens the profile dialog for the tapped user; the list is left unchanged.
        ProfileDialogFragment.newInstance(user, 4, TrackingPage.SUGGESTED_LIST)
                .show(getFragmentManager(), null);
    }

    private void hideRecommendedUser(RecommendFriendsAdapter adapter, View view, CalendarUser user) {
        // The row is removed locally right after the hide call, without waiting for its result.
        Models.users().updateRecommendHidden(user.getId(), true);
        adapter.removeUser(user);
        popIfEmpty(adapter);

        new TrackingBuilder(TrackingPage.SUGGESTED_LIST, TrackingAction.REMOVE).log();
    }

    private void popIfEmpty(RecommendFriendsAdapter adapter) {
        // getItemCount reflects a removal at once because removeUser edits the backing list
        // directly.
        if (adapter.getItemCount() == 0) {
            getFragmentManager().popBackStack();
        }
    }


    // NOTE: RecommendFriendsFragment listen only FRIEND_STATUS_CHANGED.
    @Subscribe
    public void onEvent(EBKey tag) {
        // Passing the tag up first lets BaseFragment handle it as well.
        super.onEvent(tag);
        switch (tag) {
            case FRIEND_STATUS_CHANGED:
                Models.users().loadRecommends()
                        .compose(RxUtils.applySingleSchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(this::onRecommendsReceived, e -> RxUtils.logError(e));
                break;
        }
    }

    /**
     * An empty reload pops the screen instead of showing an empty list; otherwise a fresh adapter
     * replaces the current one.
     */
    private void onRecommendsReceived(List<CalendarUser> users) throws Exception {
        if (users.isEmpty()) {
            this.getFragmentManager().popBackStack();
        } else {
            bindRecommendList(users);
        }
    }
}
