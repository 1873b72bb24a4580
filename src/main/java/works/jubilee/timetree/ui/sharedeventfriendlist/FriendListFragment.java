/*
 * Shows the user's friend list with a search box, a recommendations section and a placeholder row,
 * and rebuilds it whenever the data or the filter text changes. Every reload goes through
 * loadFriends2. It zips friends loaded with the search text and status values 1 and 2 with the
 * recommended users, then hands both lists to showFriendList. That method picks which of the list,
 * empty view, no-results view and search box are visible, and it builds a fresh adapter each time.
 * Row clicks open profile or confirmation dialogs that target this fragment, and their results
 * return through onActivityResult, which reloads with the current search text. A stored flag,
 * overridden by a remote-config switch, decides whether the placeholder row still appears.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;
import org.greenrobot.eventbus.Subscribe;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentFriendListBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.ProfileDialogFragment;
import works.jubilee.timetree.ui.common.RemoveDummyItemConfirmDialogFragment;
import works.jubilee.timetree.ui.sharedeventrecommendfriendlist.RecommendFriendsFragment;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class FriendListFragment extends BaseFragment {

    /**
     * Request codes given to the dialogs as target request codes; onActivityResult switches on
     * them to decide whether to reload.
     */
    private static final int REQUEST_CODE_REMOVE_FRIEND = 1;
    private static final int REQUEST_CODE_CANCEL_FRIEND_REQUEST = 2;
    private static final int REQUEST_CODE_DUMMY_ITEM_REMOVE = 3;
    private static final int REQUEST_CODE_PROFILE = 4;

    /**
     * Set in onActivityCreated, so it is null before then; every handler that reads the search box
     * relies on the view having been bound.
     */
    private FragmentFriendListBinding mBinding;

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the binding is created later, in onActivityCreated, from
        // getView().
        return inflater.inflate(R.layout.fragment_friend_list, container, false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Open and close transitions load the same pair: modal_in for the entering fragment and
        // modal_out for the leaving one, both decelerating. Any other transit falls back to the
        // default.
        Animation animation = null;
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.modal_in);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.modal_out);
            }
        }

        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.modal_in);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.modal_out);
            }
        }

        if (animation != null) {
            animation.setInterpolator(new DecelerateInterpolator());
            return animation;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding = FragmentFriendListBinding.bind(getView());
        mBinding.friendList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Clearing the search box also dismisses the soft keyboard.
        mBinding.searchText.setOnClearClickListener(this::hideKeyboard);

        // First load with a null filter, which TextUtils.isEmpty treats as empty, so
        // showFriendList takes the unfiltered branch before any text or server result arrives.
        loadFriends2(null);

        // Two reload triggers. The first is the search text after 400 ms without typing;
        // textChanges also emits the current text on subscribe, so this causes one more load after
        // the initial one. The second is a server fetch of friends. A failed fetch becomes an
        // empty list and, like an empty result, triggers no reload. A non-empty result reloads
        // with the current search text, so the filter is kept. logFriendCount runs on completion,
        // even after a failed fetch. It sits upstream of observeOn, so this chain does not move
        // its blocking read to the main thread. The text changes alone are watched from the main
        // thread, which the view's listener needs.
        Observable.merge(RxTextView.textChanges(mBinding.searchText)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)

                , Models.users().fetchFriends()
                .onErrorReturnItem(new ArrayList<>())
                .filter(FriendListFragment::hasItems)
                .map(this::getSearchText)
                .doOnComplete(FriendListFragment::logFriendCount)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::loadFriends2);

        // The server is asked to mark friends only when the new-friends count is positive; the
        // returned stream runs on io and its result is not observed.
        if (Models.users().getNewFriendsCount() > 0) {
            Models.users().markFriends().subscribeOn(Schedulers.io()).subscribe();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBinding.searchText.getWindowToken(), 0);
    }

    /**
     * Takes a raw List because only its size matters; the throws clause fits RxJava's Predicate
     * signature.
     */
    private static boolean hasItems(List users) throws Exception {
        return users.size() > 0;
    }

    /**
     * The fetched list is discarded. The method exists to fit map's Function signature and yields
     * whatever the box holds at that moment.
     */
    private String getSearchText(List users) throws Exception {
        return mBinding.searchText.getText().toString();
    }

    /**
     * Logs the size of the locally loaded friends, not of the fetched list, using a blocking read,
     * so it must run off the main thread.
     */
    private static void logFriendCount() throws Exception {
        new TrackingBuilder(TrackingPage.FRIEND_LIST)
                .addCountParamMax30("numbers", Models.users().loadFriends().blockingGet().size())
                .log();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop and uses the calendar id of the local user, so getUser() must return
        // a user here.
        Models.calendarUsers().clearNewUserFlag(Models.localUsers().getUser().getCalendarId());
    }

    private void loadFriends2(String searchText) {
        // zip waits for both Singles, so the UI is rebuilt once per call with a matching pair; the
        // subscription ends with the fragment's lifecycle.
        Single.zip(Models.users().loadByFriendStatus(searchText, 1, 2),
                Models.users().loadRecommends(),
                Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(pair -> this.onFriendsLoaded(searchText, pair));
    }

    /**
     * Receives the search text the load was started with, which may no longer match what is in the
     * box.
     */
    private void onFriendsLoaded(String searchText, Pair<List<CalendarUser>, List<CalendarUser>> pair) throws Exception {
        showFriendList(searchText, pair.first, pair.second);
    }

    private void showFriendList(String searchText, List<CalendarUser> friendList, List<CalendarUser> recommendList) {
        // All three content views start hidden and each branch below turns on only what it needs,
        // so no state from the previous load carries over.
        mBinding.friendList.setVisibility(View.GONE);
        mBinding.emptyContainer.setVisibility(View.GONE);
        mBinding.noResults.setVisibility(View.GONE);

        // The placeholder row is added only while the dummy is not done and the friend list is
        // empty. Once real friends appear the dummy is marked completed for good, so it never
        // returns even if the friend count later drops to zero.
        boolean addedDummy = false;
        if (!isDummyItemDone()) {
            if (friendList.isEmpty()) {
                friendList.add(DummyObjectHelper.createUser(getContext()));
                addedDummy = true;
            } else {
                markDummyCompleted();
            }
        }

        if (TextUtils.isEmpty(searchText)) {
            if (friendList.size() > 0) {
                mBinding.friendList.setVisibility(View.VISIBLE);
                // With only the placeholder row the search box is hidden. bindAdapter reads this
                // visibility, so it must be set before the adapter is built.
                if(addedDummy)mBinding.searchContainer.setVisibility(View.GONE);
                else mBinding.searchContainer.setVisibility(View.VISIBLE);
                bindAdapter(friendList, recommendList);
            } else {
                // No friends and no placeholder: the empty view shows, and the list also shows
                // when there are recommendations, which are passed along with the empty friend
                // list.
                mBinding.searchContainer.setVisibility(View.GONE);
                mBinding.emptyContainer.setVisibility(View.VISIBLE);

                if (recommendList.size() > 0) {
                    mBinding.friendList.setVisibility(View.VISIBLE);
                    bindAdapter(friendList, recommendList);
                }
            }
        } else {
            // While filtering, the list and search box stay visible even with no matches, and
            // recommendations are dropped by passing an empty list.
            mBinding.friendList.setVisibility(View.VISIBLE);
            mBinding.searchContainer.setVisibility(View.VISIBLE);

            // Example: the text "ab" with no matches and the dummy not yet done gives a one-item
            // list holding the placeholder, so no-results stays hidden.
            if (friendList.isEmpty()) {
                mBinding.noResults.setVisibility(View.VISIBLE);
            } else {
                mBinding.noResults.setVisibility(View.GONE);
            }

            bindAdapter(friendList, new ArrayList<>());
        }
    }

    private boolean isDummyItemDone() {
        // When the remote-config switch recovery_join_calendar is true, the dummy counts as done
        // whatever the stored flag says, so the placeholder is never added. Otherwise the stored
        // flag decides, defaulting to false.
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")) {
            return true;
        } else {
            return AppServices.getSharedPreferencesHelper().getBoolean("friend_list_dummy_completed", false);
        }
    }

    private void markDummyCompleted() {
        // Persisted through the shared preferences helper, so it holds across fragment instances
        // and app restarts.
        AppServices.getSharedPreferencesHelper().apply("friend_list_dummy_completed", true);
    }

    private void bindAdapter(List<CalendarUser> friendList, List<CalendarUser> recommendList) {
        // A new adapter is built on every load, and its last argument tells it whether the search
        // box is visible; this is why showFriendList sets that visibility first.
        FriendListAdapter adapter = new FriendListAdapter(getContext(), friendList, recommendList, getBaseColor(),
                mBinding.searchContainer.getVisibility() == View.VISIBLE);
        adapter.setOnFriendClickListener(this::onFriendClick);
        adapter.setOnFriendLongClickListener(this::onFriendLongClick);
        adapter.setOnRecommendUserClickListener(this::showRecommendProfile);
        adapter.setOnRecommendSeeAllClickListener(this::onRecommendSeeAllClick);
        // The first load attaches the adapter. Later loads call swapAdapter with true, so the
        // existing views are removed and recycled rather than reused by the new adapter.
        if (mBinding.friendList.getAdapter() == null) {
            mBinding.friendList.setAdapter(adapter);
        } else {
            mBinding.friendList.swapAdapter(adapter, true);
        }
    }

    // The dummy item has the id -1
    private void onFriendClick(CalendarUser user) {
        if (user.getId() == -1L) {
            showRemoveDummyDialog();
        } else {
            showProfile(user);
        }
    }

    private void onFriendLongClick(CalendarUser user) {
        if (user.getId() == -1L) {
            showRemoveDummyDialog();
            return;
        }

        // Status 1 opens the remove-friend dialog and status 2 the cancel-request dialog; any
        // other status does nothing on long press.
        switch (user.getFriendStatus()) {
            case 1:
                showRemoveFriendDialog(user);
                break;

            case 2:
                showCancelFriendRequestDialog(user);
                break;

            default:
                break;
        }
    }

    private void onRecommendSeeAllClick(View view) {
        openRecommendFriends();
    }

    private void openRecommendFriends() {
        // Nothing opens when the back stack holds exactly one entry. With any other count,
        // root_container is replaced and the transaction is added to the back stack, so Back
        // returns here.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            return;
        }

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.root_container, RecommendFriendsFragment.newInstance())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }

    private void showRecommendProfile(CalendarUser user) {
        // Profiles of recommended users report back through REQUEST_CODE_PROFILE, unlike friends'
        // profiles in showProfile, which have no target and send no result.
        ProfileDialogFragment profileDialog = ProfileDialogFragment.newInstance(user, REQUEST_CODE_PROFILE, TrackingPage.FRIEND_LIST);
        profileDialog.setTargetFragment(this, REQUEST_CODE_PROFILE);
        profileDialog.show(getFragmentManager(), "profile");
    }

    private void showProfile(CalendarUser user) {
        ProfileDialogFragment dialog =
                ProfileDialogFragment.newInstance(user, TrackingPage.FRIEND_LIST);
        dialog.show(getFragmentManager(), "profile");
    }

    private void showRemoveDummyDialog() {
        RemoveDummyItemConfirmDialogFragment dialog = RemoveDummyItemConfirmDialogFragment.newInstance();
        dialog.setTargetFragment(this, REQUEST_CODE_DUMMY_ITEM_REMOVE);
        dialog.show(getFragmentManager(), null);
    }

    private void showRemoveFriendDialog(CalendarUser user) {
        RemoveFriendDialogFragment dialog = RemoveFriendDialogFragment.newInstance(user);
        dialog.setTargetFragment(this, REQUEST_CODE_REMOVE_FRIEND);
        dialog.show(getFragmentManager(), null);
    }

    private void showCancelFriendRequestDialog(CalendarUser user) {
        CancelFriendRequestDialogFragment dialog = CancelFriendRequestDialogFragment.newInstance(user);
        dialog.setTargetFragment(this, REQUEST_CODE_CANCEL_FRIEND_REQUEST);
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Remove, cancel and dummy-removal results reload only on RESULT_OK, always keeping the
        // current search text.
        switch (requestCode) {
            case REQUEST_CODE_REMOVE_FRIEND:
                if (resultCode == Activity.RESULT_OK) {
                    loadFriends2(mBinding.searchText.getText().toString());
                }
                break;

            case REQUEST_CODE_CANCEL_FRIEND_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    loadFriends2(mBinding.searchText.getText().toString());
                }
                break;

            case REQUEST_CODE_PROFILE:
                // A profile result reloads only when it carries an error whose code is
                // DELETED_USER.
                CommonError error = data.getParcelableExtra("error");
                if (error != null) {
                    if (error.getErrorCode() == ErrorCode.DELETED_USER) {
                        loadFriends2(mBinding.searchText.getText().toString());
                    }
                }
                break;

            case REQUEST_CODE_DUMMY_ITEM_REMOVE:
                if (resultCode == Activity.RESULT_OK) {
                    // The flag is stored before reloading, so showFriendList no longer adds the
                    // placeholder.
                    markDummyCompleted();
                    loadFriends2(mBinding.searchText.getText().toString());
                }
                break;

            default:
                break;
        }
    }

    /**
     * EventBus handler: FRIEND_STATUS_CHANGED reloads with the current search text, and any other
     * key is ignored.
     */
    @Subscribe
    public void onEvent(EBKey key) {
        switch (key) {
            case FRIEND_STATUS_CHANGED:
                loadFriends2(mBinding.searchText.getText().toString());
                break;

            default:
                break;
        }
    }
}
