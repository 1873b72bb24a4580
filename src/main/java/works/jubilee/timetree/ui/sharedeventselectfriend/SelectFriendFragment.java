/*
 * Screen for picking friends. A search box filters a friend list, picked friends appear in a
 * horizontal strip above it, and a submit button hands the selection to the host activity. One
 * ArrayList of selected friends is shared by reference with both adapters. The friend-list adapter
 * changes it and reports the index so the strip can be notified, and a removal from the strip
 * rebinds the matching friend row. Each search reloads friends and builds a fresh list adapter
 * over the same lists, and the selection is kept across recreation through saved state.
 */
package works.jubilee.timetree.ui.sharedeventselectfriend;

import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentSelectFriendBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.DividerItemDecoration;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class SelectFriendFragment extends BaseFragment {

    /**
     * Bundle key that carries the selection across recreation.
     */
    private static final String STATE_SELECTED_FRIENDS = "selected_friends";

    private static final String EXTRA_SELECTED_FRIEND = "selected_friend";

    /**
     * In invite-only mode the submit button is hidden while nothing is picked, and the
     * screen-tracking log is skipped.
     */
    private static final String EXTRA_IS_ONLY_INVITE = "is_only_invite";
    private static final String EXTRA_INVITED_FRIENDS = "invited_friends";

    /**
     * Cleared before each new load, so it holds only the current friend-load subscription.
     */
    private CompositeDisposable mLoadFriendDisposable = new CompositeDisposable();
    private CompositeDisposable mSearchFriendDisposable = new CompositeDisposable();
    private FragmentSelectFriendBinding mBinding;
    /**
     * Last query acted on, used to skip debounced text events that don't change it.
     */
    private String mBeforeSearchQuery;

    private SelectFriendAdapter mFriendsAdapter;
    private HorizontalSelectedFriendsAdapter mSelectedFriendsAdapter;
    /**
     * Shared by reference with both adapters, so reassigning it after they are built would cut
     * them off from it. It is only replaced in onCreate, before the adapters exist.
     */
    private ArrayList<CalendarUser> mSelectedFriends = new ArrayList<>();
    private ArrayList<CalendarUser> mInvitedFriends;

    private boolean mIsOnlyInvite;
    private OnSubmitClickListener mSubmitClickListener;


    /**
     * @return new fragment
     */
    public static SelectFriendFragment newInstance() {
        return new SelectFriendFragment();
    }

    /**
     * @param invitedFriends すでに招待されている友達. 選択絵出来ない
     * @return new fragment
     */
    public static SelectFriendFragment newInstanceWithInvited(ArrayList<CalendarUser> invitedFriends) {

        // Invited friends can't be picked, and the fragment runs in invite-only mode.
        SelectFriendFragment fragment = new SelectFriendFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_INVITED_FRIENDS, invitedFriends);
        args.putBoolean(EXTRA_IS_ONLY_INVITE, true);
        fragment.setArguments(args);

        return fragment;
    }

    public static SelectFriendFragment newInstanceWithSelected(CalendarUser selectedUser) {

        SelectFriendFragment fragment = new SelectFriendFragment();

        Bundle args = new Bundle();
        // Pre-selects one friend, but only on first creation; saved state takes precedence after
        // recreation.
        args.putParcelable(EXTRA_SELECTED_FRIEND, selectedUser);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_select_friend, viewGroup, false);
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation anim = null;
        // Only open and close transits get a custom animation. Any other transit value falls
        // through to the superclass.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_open_enter);
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_open_exit);
            }
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_open_enter);
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_open_exit);
            }
        }

        if (anim != null) {
            anim.setInterpolator(new DecelerateInterpolator());
            return anim;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnSubmitClickListener. Attaching to anything else
        // throws at once rather than failing later on submit.
        if (!(activity instanceof OnSubmitClickListener)) {
            throw new ClassCastException("warning: activity must implement OnSubmitClickListener.");
        }
        mSubmitClickListener = (OnSubmitClickListener) activity;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mIsOnlyInvite = getArguments().getBoolean(EXTRA_IS_ONLY_INVITE, false);
            mInvitedFriends = getArguments().getParcelableArrayList(EXTRA_INVITED_FRIENDS);
        }

        // Normalised to an empty list so the adapter can iterate it without null checks.
        if (mInvitedFriends == null) {
            mInvitedFriends = new ArrayList<>();
        }

        // Saved state wins over arguments, so after rotation the preselected friend is not added
        // again on top of the restored selection.
        if (savedInstanceState != null) {
            mSelectedFriends = savedInstanceState.getParcelableArrayList(STATE_SELECTED_FRIENDS);
        } else if (getArguments() != null) {

            CalendarUser selectedFriend = getArguments().getParcelable(EXTRA_SELECTED_FRIEND);
            if (selectedFriend != null) {
                mSelectedFriends.add(selectedFriend);
            }
        }

        if (!mIsOnlyInvite) {
            new TrackingBuilder(TrackingPage.SHARED_EVENT_CREATE_FRIEND).log();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds to the view inflated in onCreateView; every step below needs this binding.
        mBinding = FragmentSelectFriendBinding.bind(getView());

        // 友達検索
        mSearchFriendDisposable.add(RxTextView.textChanges(mBinding.searchText)
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(this::onSearchTextChanged));

        // 選択済み
        int spaceWidth = getResources().getDimensionPixelSize(R.dimen.activity_padding);
        mBinding.selectedList.addItemDecoration(new HorizontalSelectedFriendsAdapter.SpaceItemDecoration(spaceWidth));
        // Gets the same list object, so a removal in the strip changes the fragment's selection
        // directly.
        mSelectedFriendsAdapter = new HorizontalSelectedFriendsAdapter(mSelectedFriends);
        mSelectedFriendsAdapter.setOnUserUnselectedListener(this::onUserUnselected);
        mBinding.selectedList.setAdapter(mSelectedFriendsAdapter);

        // 友達リスト
        mBinding.friendList.addItemDecoration(new DividerItemDecoration(getContext()));
        // A null query loads the unfiltered friend list.
        loadFriends(null);

        // The first UI state reflects any restored or preselected friends.
        updateEmptyState();
        updateSubmitButton();
        mBinding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void onSearchTextChanged(CharSequence searchText) throws Exception {

        String query = searchText.toString();

        // An unchanged query means the list already matches, so no reload is started.
        if (OvenTextUtils.equalsOrEmpties(query, mBeforeSearchQuery)) {
            return; // nothing to do.
        }

        mBeforeSearchQuery = query;
        loadFriends(searchText.toString());
    }

    /**
     * The strip adapter has already removed the user from the shared list, so the refreshed friend
     * row binds unchecked.
     */
    private void onUserUnselected(CalendarUser user) {
        updateEmptyState();
        updateSubmitButton();

        // The friend adapter exists only once the first load has finished, so it can still be null
        // here.
        if (mFriendsAdapter != null) {
            mFriendsAdapter.refreshUserItem(user.getId());
        }
    }

    private void onSubmitClicked(View view) {
        if (mSubmitClickListener != null) {
            mSubmitClickListener.onSubmitClick(mSelectedFriends);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start so the submit bar follows the current base colour.
        mBinding.submitButtonContainer.setBackgroundColor(getBaseColor());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_SELECTED_FRIENDS, mSelectedFriends);
    }

    @Subscribe
    public void onEvent(EBKey key) {
        super.onEvent(key);
        switch (key) {
            // The submit bar is hidden while the keyboard is shown and restored when it closes.
            case KEYBOARD_HIDDEN:
                mBinding.submitButtonContainer.setVisibility(View.VISIBLE);
                break;
            case KEYBOARD_SHOWN:
                mBinding.submitButtonContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateEmptyState() {
        if (mSelectedFriends.size() > 0) {
            mBinding.selectedListEmpty.setVisibility(View.GONE);
        } else {
            // The placeholder appears after 300 ms, and showSelectedListEmpty checks again, so a
            // friend picked within that window keeps it hidden.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this::showSelectedListEmpty);
        }
    }

    private void showSelectedListEmpty(Long aLong) throws Exception {
        if (mSelectedFriends.isEmpty()) {
            mBinding.selectedListEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void updateSubmitButton() {
        // In invite-only mode the button is hidden while nothing is picked. Otherwise only the
        // label changes, reading Skip when empty and Next when not.
        if (mIsOnlyInvite) {
            if (mSelectedFriends.isEmpty()) {
                mBinding.submitButton.setVisibility(View.GONE);
            } else {
                mBinding.submitButton.setText(R.string.btn_common_next);
                mBinding.submitButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSelectedFriends.isEmpty()) {
                mBinding.submitButton.setText(R.string.btn_common_skip);
            } else {
                mBinding.submitButton.setText(R.string.btn_common_next);
            }
        }
    }

    private void loadFriends(@Nullable String query) {
        // Drops the previous in-flight load before starting another, so results for an older query
        // never replace those of a newer one.
        mLoadFriendDisposable.clear();

        Models.users().loadFriendsByName(query)
                .compose(RxUtils.applySingleSchedulers())
                .doOnSubscribe(this::addLoadDisposable)
                .compose(bindToLifecycle())
                .subscribe(this::onFriendsLoaded);
    }

    private void addLoadDisposable(Disposable disposable) throws Exception {
        mLoadFriendDisposable.add(disposable);
    }

    private void onFriendsLoaded(List<CalendarUser> users) throws Exception {
        // A new adapter is built for each load over the same selected and invited lists, so
        // checked state carries across searches.
        mFriendsAdapter = new SelectFriendAdapter(getContext(), users,
                mSelectedFriends, mInvitedFriends, getBaseColor());

        mFriendsAdapter.setOnFriendSelectedListener(this::onSelectedFriendChanged);

        // The first load sets the adapter. Later loads use swapAdapter with false, so existing
        // views are not forcibly recycled first.
        if (mBinding.friendList.getAdapter() == null) {
            mBinding.friendList.setAdapter(mFriendsAdapter);
        } else {
            mBinding.friendList.swapAdapter(mFriendsAdapter, false);
        }
    }

    /**
     * position is the index in the shared selected list, which SelectFriendAdapter has already
     * changed, so the strip only needs to be notified.
     */
    private void onSelectedFriendChanged(boolean isChecked, int position, CalendarUser user) {
        if (isChecked) {
            mSelectedFriendsAdapter.notifyItemInserted(position);
        } else {
            mSelectedFriendsAdapter.notifyItemRemoved(position);
        }
        updateEmptyState();
        updateSubmitButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels the subscriptions but leaves the containers usable if the view is created
        // again.
        mLoadFriendDisposable.clear();
        mSearchFriendDisposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose, unlike clear, leaves the containers unusable from here on.
        mLoadFriendDisposable.dispose();
        mSearchFriendDisposable.dispose();
    }

    public interface OnSubmitClickListener {
        void onSubmitClick(ArrayList<CalendarUser> selectedUsers);
    }
}
