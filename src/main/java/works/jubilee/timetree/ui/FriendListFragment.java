/*
 * Shows the user's friends under a search box and re-queries whenever the search text changes,
 * friends finish syncing, a FRIEND_STATUS_CHANGED event arrives or a dialog reports a change.
 * search pairs a friend search with the recommended users and passes both to updateResults.
 * updateResults decides which of the list, empty container, no-results label and search container
 * are visible, then rebuilds the adapter through setupAdapter. While no friends exist, a
 * placeholder user with id -1 is shown until a preference flag marks it completed, and confirming
 * its removal dialog sets that flag. mBinding is bound in onActivityCreated, and every later
 * callback that touches views relies on it.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenPreferences;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentFriendListBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.ui.dialog.CancelFriendRequestDialogFragment;
import works.jubilee.timetree.ui.dialog.ProfileDialogFragment;
import works.jubilee.timetree.ui.dialog.RemoveDummyItemConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.RemoveFriendDialogFragment;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.FriendListAdapter;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * A view with a list of the user's friends
 */
public class FriendListFragment extends BaseFragment {
    /**
     * Request codes given to setTargetFragment so onActivityResult can tell which dialog answered;
     * each dialog type needs its own value.
     */
    private static final int REQUEST_CODE_REMOVE_FRIEND = 1;
    private static final int REQUEST_CODE_CANCEL_FRIEND_REQUEST = 2;
    private static final int REQUEST_CODE_DUMMY_ITEM_REMOVE = 3;
    private static final int REQUEST_CODE_PROFILE = 4;

    /**
     * Bound in onActivityCreated; search results, events and dialog results all read the search
     * text and views through it.
     */
    private FragmentFriendListBinding mBinding;

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    @Override
    public void onEvent(EBKey key) {
        // Re-running search with the current text keeps the user's filter instead of resetting to
        // all friends; other keys are ignored.
        switch (key) {
            case FRIEND_STATUS_CHANGED:
                // reload list
                search(mBinding.searchText.getText().toString());
                break;
        }
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);
        // Added after the base presenters so the friend-list-item tooltip joins whatever
        // BaseFragment registers.
        presenters.add(new TooltipPopupViewPresenter(TooltipType.FRIEND_LIST_ITEM, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be bound before search(null) below, because updateResults writes to these views.
        mBinding = FragmentFriendListBinding.bind(getView());

        mBinding.friendList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        /* Search Text */
        mBinding.searchText.setOnClearClickListener(() ->
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mBinding.searchText.getWindowToken(), 0));

        /* Populate with all friends immediately */
        search(null);

        /* Search again when the text changes (after 400 ms) and when friends have been synced */
        Observable.b(
                RxTextView.a(mBinding.searchText)
                        .b(400, TimeUnit.MILLISECONDS)
                        .g(Object::toString),

                Models.friends().syncFriends()
                        .c(new ArrayList<>())
                        .a((Predicate<List<CalendarUser>>) list -> list.size() > 0)
                        .g(list -> mBinding.searchText.getText().toString())
                        .a(() ->
                                new TrackingBuilder(TrackingPage.FRIEND_LIST)
                                        .put("numbers", Models.friends().loadFriends().a().size())
                                        .send()
                        )
        )
                .a(bindToLifecycle())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .c((Consumer<String>) this::search);

        // Clears only when something is unseen, sparing the call on a zero count.
        if (Models.friends().countUnseenFriends() > 0L) {
            Models.friends().clearUnseenFriends().b(Schedulers.b()).b();
        }
    }

    /**
     * A null or empty query takes the no-filter branch in updateResults. The query is passed on
     * with the results so the visibility choices match the text that produced them.
     */
    private void search(String query) {
        Single.zip(Models.friends().searchFriends(query, 1, 2), Models.friends().loadRecommendedUsers(), Pair::new)
                .a(bindToLifecycle())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .d(pair -> updateResults(query, pair.first, pair.second));
    }

    private void updateResults(String query, List<CalendarUser> friends,
                               List<CalendarUser> recommendedUsers) {
        // Hiding all three views first lets each branch below show only what it needs.
        mBinding.friendList.setVisibility(View.GONE);
        mBinding.emptyContainer.setVisibility(View.GONE);
        mBinding.noResults.setVisibility(View.GONE);

        /* Update list. If nothing results, present an empty list. */

        boolean addedDummy = false;

        // While the placeholder is not completed, an empty result gets the placeholder added, and
        // the first non-empty result marks it completed for good. The received list is modified in
        // place, so it must accept additions.
        if (!isDummyCompleted()) {
            if (friends.isEmpty()) {
                friends.add(DummyObjectHelper.createDummyUser(getContext()));
                addedDummy = true;
            } else
                markDummyCompleted();
        }

        // Empty query: the friends list, placeholder or recommended users are shown, with the
        // search box only when real friends exist.
        if (TextUtils.isEmpty(query)) {
            if (friends.size() > 0) {
                mBinding.friendList.setVisibility(View.VISIBLE);

                // A list holding only the placeholder hides the search container, which also makes
                // the adapter's last argument false.
                if (addedDummy)
                    mBinding.searchContainer.setVisibility(View.GONE);
                else
                    mBinding.searchContainer.setVisibility(View.VISIBLE);

                setupAdapter(friends, recommendedUsers);
            } else {
                // Reached only once the placeholder is completed, since otherwise an empty list
                // would have received it. Recommended users still appear under the empty container
                // when there are any.
                mBinding.searchContainer.setVisibility(View.GONE);
                mBinding.emptyContainer.setVisibility(View.VISIBLE);

                if (recommendedUsers.size() > 0) {
                    mBinding.friendList.setVisibility(View.VISIBLE);
                    setupAdapter(friends, recommendedUsers);
                }
            }
        } else {
            // With a query, recommended users are dropped (an empty list is passed) and the list
            // stays visible even when the no-results label shows.
            mBinding.friendList.setVisibility(View.VISIBLE);
            mBinding.searchContainer.setVisibility(View.VISIBLE);

            if (friends.isEmpty())
                mBinding.noResults.setVisibility(View.VISIBLE);
            else
                mBinding.noResults.setVisibility(View.GONE);

            setupAdapter(friends, new ArrayList<>());
        }
    }

    /**
     * The adapter's last argument reads searchContainer's visibility, so updateResults must set
     * that visibility before calling here.
     */
    private void setupAdapter(List<CalendarUser> friends, List<CalendarUser> recommendedUsers) {
        FriendListAdapter adapter =
                new FriendListAdapter(getContext(), friends, recommendedUsers, getThemeColor(),
                        mBinding.searchContainer.getVisibility() == View.VISIBLE);

        // An id of -1 marks the dummy item
        adapter.setFriendClickListener(friend -> {
            if (friend.getId() == -1L)
                showRemoveDummyDialog();
            else
                showProfile(friend);
        });

        // The placeholder gets the same removal dialog on long press as on click.
        adapter.setFriendLongClickListener(friend -> {
            if (friend.getId() == -1L) {
                showRemoveDummyDialog();
                return;
            }

            // Status 1 opens the remove-friend dialog and status 2 the cancel-request dialog; any
            // other status ignores the long press.
            switch (friend.getFriendStatus()) {
                case 1:
                    showRemoveFriendDialog(friend);
                    break;
                case 2:
                    showCancelRequestDialog(friend);
                    break;
            }
        });

        adapter.setRecommendUserClickListener(this::showProfileWithTarget);

        adapter.setRecommendSeeAllClickListener((view) -> openRecommendFriends());

        // The first load sets the adapter; later loads swap it with removeAndRecycleExistingViews
        // true, so old item views are recycled rather than reused by the new adapter.
        if (mBinding.friendList.getAdapter() == null)
            mBinding.friendList.setAdapter(adapter);
        else
            mBinding.friendList.swapAdapter(adapter, true);
    }

    /**
     * Used for recommended users. The target fragment routes the dialog's result back with
     * REQUEST_CODE_PROFILE, where a DELETED_USER error triggers a reload.
     */
    private void showProfileWithTarget(CalendarUser friend) {
        ProfileDialogFragment dialog = ProfileDialogFragment.newInstance(friend, REQUEST_CODE_PROFILE, TrackingPage.FRIEND_LIST);

        dialog.setTargetFragment(FriendListFragment.this, REQUEST_CODE_PROFILE);

        dialog.show(getFragmentManager(), "profile");
    }

    /**
     * No target fragment is set, so this dialog's outcome never reaches onActivityResult.
     */
    private void showProfile(CalendarUser friend) {
        ProfileDialogFragment.newInstance(friend, TrackingPage.FRIEND_LIST)
                .show(getFragmentManager(), "profile");
    }

    private boolean isDummyCompleted() {
        // A true remote-config flag counts as completed, so the placeholder is never added
        // whatever the stored preference says.
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar"))
            return true;
        else
            return OvenPreferences.getInstance(getContext()).getBoolean("friend_list_dummy_completed", false);
    }

    private void markDummyCompleted() {
        // Nothing in this class resets this key to false once it is set.
        OvenPreferences.getInstance(getContext()).putBoolean("friend_list_dummy_completed", true);
    }

    private void showRemoveFriendDialog(CalendarUser calendarUser) {
        RemoveFriendDialogFragment dialog = RemoveFriendDialogFragment.newInstance(calendarUser);

        dialog.setTargetFragment(FriendListFragment.this, REQUEST_CODE_REMOVE_FRIEND);

        dialog.show(getFragmentManager(), null);
    }

    private void openRecommendFriends() {
        // Does nothing when the back stack holds exactly one entry.
        if (getFragmentManager().getBackStackEntryCount() == 1)
            return;

        // Back-stacked so Back returns here. TRANSIT_FRAGMENT_OPEN selects the push animations in
        // onCreateAnimation.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, RecommendFriendsFragment.newInstance())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }

    private void showCancelRequestDialog(CalendarUser calendarUser) {
        CancelFriendRequestDialogFragment dialog = CancelFriendRequestDialogFragment.newInstance(calendarUser);

        dialog.setTargetFragment(FriendListFragment.this, REQUEST_CODE_CANCEL_FRIEND_REQUEST);

        dialog.show(getFragmentManager(), null);
    }

    private void showRemoveDummyDialog() {
        RemoveDummyItemConfirmDialogFragment dialog = RemoveDummyItemConfirmDialogFragment.newInstance();

        dialog.setTargetFragment(FriendListFragment.this, REQUEST_CODE_DUMMY_ITEM_REMOVE);

        dialog.show(getFragmentManager(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to parent.
        return inflater.inflate(R.layout.fragment_friend_list, parent, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CANCEL_FRIEND_REQUEST:
                if (resultCode == Activity.RESULT_OK)
                    search(mBinding.searchText.getText().toString());
                break;

            case REQUEST_CODE_REMOVE_FRIEND:
                if (resultCode == Activity.RESULT_OK)
                    search(mBinding.searchText.getText().toString());
                break;

            case REQUEST_CODE_DUMMY_ITEM_REMOVE:
                if (resultCode == Activity.RESULT_OK) {
                    // Marking before the reload matters: otherwise an empty result would get the
                    // placeholder added again.
                    markDummyCompleted();

                    search(mBinding.searchText.getText().toString());
                }
                break;

            case REQUEST_CODE_PROFILE:
                // Runs for any result code and dereferences data, so the profile dialog must
                // always return an Intent here.
                CommonError error = data.getParcelableExtra("error");
                if (error != null && error.getErrorCode() == ErrorCode.DELETED_USER)
                    search(mBinding.searchText.getText().toString());

                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Runs on every stop, recording the friend list as seen for the current user's id.
        Models.calendarUsers().markFriendListSeen(Models.users().getCurrentUser().getId());
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        // Opening and closing use the same pair: push_in_left for the entering fragment and
        // push_out_left for the exiting one.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_in_left);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_out_left);
            }
        }

        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_in_left);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_out_left);
            }
        }

        // Only the custom animations get the decelerating interpolator; other transits fall back
        // to the base implementation, which may return null.
        if (animation != null) {
            animation.setInterpolator(new DecelerateInterpolator());
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return animation;
    }
}
