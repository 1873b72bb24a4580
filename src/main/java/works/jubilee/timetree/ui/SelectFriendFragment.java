/*
 * A friend picker with a search box, a horizontal strip of selected friends and a sectioned list
 * of all friends, which hands the final selection to its host activity. In invite mode,
 * already-invited friends are locked and the submit button appears only once someone is picked.
 * Otherwise one friend may be preselected, and the button reads skip while nothing is picked. Both
 * adapters share mSelectedFriends: SelectFriendAdapter edits it and reports an index, this
 * fragment forwards that index to HorizontalSelectedFriendsAdapter, and unselecting in the strip
 * refreshes the matching row. Each search result rebuilds the main adapter around the same list,
 * so selections survive searching.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.os.Bundle;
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
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentSelectFriendBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.DividerItemDecoration;
import works.jubilee.timetree.ui.widget.HorizontalSelectedFriendsAdapter;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

@SuppressWarnings("WeakerAccess")
public class SelectFriendFragment extends BaseFragment {

    private static final String STATE_SELECTED_FRIENDS = "selected_friends";
    private static final String EXTRA_INVITED_FRIENDS = "invited_friends";
    private static final String EXTRA_SELECTED_FRIEND = "selected_friend";

    private FragmentSelectFriendBinding mBinding;
    private String mBeforeSearchQuery;
    private CompositeDisposable mLoadFriendDisposable = new CompositeDisposable();
    private CompositeDisposable mSearchFriendDisposable = new CompositeDisposable();
    /**
     * Passed by reference to both adapters and to the submit listener; onCreate may replace it
     * with the restored list before any adapter is built.
     */
    private ArrayList<CalendarUser> mSelectedFriends = new ArrayList<>();
    private HorizontalSelectedFriendsAdapter mSelectedFriendsAdapter;
    private SelectFriendAdapter mFriendsAdapter;
    private OnSubmitClickListener mSubmitClickListener;
    /**
     * Never null after onCreate; it is empty when the fragment was not created for inviting.
     */
    private ArrayList<CalendarUser> mInvitedFriends;
    private static final String EXTRA_IS_ONLY_INVITE = "is_only_invite";
    private boolean mIsOnlyInvite;

    public SelectFriendFragment() {
    }

    public static SelectFriendFragment newInstanceForInvite(final ArrayList<CalendarUser> invitedFriends) {
        final SelectFriendFragment fragment = new SelectFriendFragment();

        final Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_INVITED_FRIENDS, invitedFriends);
        args.putBoolean(EXTRA_IS_ONLY_INVITE, true);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Preselects one friend. The friend is added only on first creation, because onCreate uses
     * saved state instead when it exists.
     */
    public static SelectFriendFragment newInstanceForSelected(CalendarUser selectedFriend) {
        final SelectFriendFragment fragment = new SelectFriendFragment();

        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_SELECTED_FRIEND, selectedFriend);
        fragment.setArguments(args);

        return fragment;
    }

    private void loadFriends(final String username) {
        // Clearing disposes whatever the previous load added, so a slower, older query cannot
        // overwrite the result of a newer one.
        mLoadFriendDisposable.clear();
        Models.friends()
                .load(username)
                .a(RxUtils.applySchedulers())
                .a(bindToLifecycle())
                .a((Consumer<Disposable>) d -> mLoadFriendDisposable.add(d))
                .d(friends -> {
                    // A new adapter is built for each result, but around the same selected and
                    // invited lists, so checked rows stay checked across searches.
                    mFriendsAdapter = new SelectFriendAdapter(getContext(), friends, mSelectedFriends, mInvitedFriends, getThemeColor());
                    // The index belongs to mSelectedFriends, which the strip adapter also shows,
                    // so it maps directly to an insert or remove position there.
                    mFriendsAdapter.setFriendSelectedListener((isChecked, index, friend) -> {
                        if (isChecked) {
                            mSelectedFriendsAdapter.notifyItemInserted(index);
                        } else {
                            mSelectedFriendsAdapter.notifyItemRemoved(index);
                        }
                        updateSelectedListEmptyState();
                        updateSubmitButton();
                    });

                    // The first result sets the adapter; later results swap it in, passing false
                    // so the existing item views are kept for reuse.
                    if (mBinding.friendList.getAdapter() == null) {
                        mBinding.friendList.setAdapter(mFriendsAdapter);
                    } else {
                        mBinding.friendList.swapAdapter(mFriendsAdapter, false);
                    }
                });
    }

    public static SelectFriendFragment newInstance() {
        return new SelectFriendFragment();
    }

    private void updateSelectedListEmptyState() {
        // The label is hidden at once, but showing it waits and then rechecks the list, so a
        // selection made during the wait keeps it hidden.
        if (mSelectedFriends.size() > 0) {
            mBinding.selectedListEmpty.setVisibility(View.GONE);
        } else {
            // Show the empty label after a short delay
            Observable.a(300L, TimeUnit.MILLISECONDS)
                    .a(bindToLifecycle())
                    .a(AndroidSchedulers.mainThread())
                    .c((Consumer<Long>) n -> {
                        if (mSelectedFriends.isEmpty()) {
                            mBinding.selectedListEmpty.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void updateSubmitButton() {
        // In invite mode an empty selection cannot be submitted, so the button is hidden.
        // Otherwise the button stays, and its label switches between skip and OK.
        if (mIsOnlyInvite) {
            if (mSelectedFriends.isEmpty()) {
                mBinding.submitButton.setVisibility(View.GONE);
            } else {
                mBinding.submitButton.setText(R.string.dialog_label_ok);
                mBinding.submitButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSelectedFriends.isEmpty()) {
                mBinding.submitButton.setText(R.string.friends_invite_action_skip);
            } else {
                mBinding.submitButton.setText(R.string.dialog_label_ok);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding = FragmentSelectFriendBinding.bind(getView());

        mSearchFriendDisposable.add(RxTextView.a(mBinding.searchText)
                .b(400L, TimeUnit.MILLISECONDS)
                .c((Consumer<CharSequence>) charSequence -> {
                    final String query = charSequence.toString();
                    // A query equal to the last loaded one is ignored, so repeated values do not
                    // restart loading.
                    if (!OvenTextUtils.isEqual(query, mBeforeSearchQuery)) {
                        mBeforeSearchQuery = query;
                        loadFriends(charSequence.toString());
                    }
                }));

        final int divider = getResources().getDimensionPixelSize(R.dimen.list_divide_height);
        mBinding.selectedList.addItemDecoration(new HorizontalSelectedFriendsAdapter.SpaceItemDecoration(divider));

        mSelectedFriendsAdapter = new HorizontalSelectedFriendsAdapter(mSelectedFriends);
        mSelectedFriendsAdapter.setOnUserUnselectedListener(unselectedUser -> {
            updateSelectedListEmptyState();
            updateSubmitButton();
            // The main adapter exists only after the first load returns; an unselect before then
            // has no row to refresh.
            if (mFriendsAdapter != null) {
                mFriendsAdapter.refreshUser(unselectedUser.getId());
            }
        });
        mBinding.selectedList.setAdapter(mSelectedFriendsAdapter);

        mBinding.friendList.addItemDecoration(new DividerItemDecoration(getContext()));
        // The first load runs with a null query, before any search text arrives.
        loadFriends((String) null);

        // Sets the label and button for any selection restored or preselected in onCreate.
        updateSelectedListEmptyState();
        updateSubmitButton();

        mBinding.submitButton.setOnClickListener(v -> {
            if (mSubmitClickListener != null) {
                // Passes the live list, so the host receives exactly the current selection.
                mSubmitClickListener.onSubmitClick(mSelectedFriends);
            }
        });
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The host must implement OnSubmitClickListener; any other activity makes attaching throw
        // ClassCastException.
        if (activity instanceof OnSubmitClickListener) {
            mSubmitClickListener = (OnSubmitClickListener) activity;
        } else {
            throw new ClassCastException("warning: activity must implement OnSubmitClickListener.");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment is built with newInstance(), which means no
        // invite mode and no invited friends.
        if (getArguments() != null) {
            mIsOnlyInvite = getArguments().getBoolean(EXTRA_IS_ONLY_INVITE, false);
            mInvitedFriends = getArguments().getParcelableArrayList(EXTRA_INVITED_FRIENDS);
        }
        if (mInvitedFriends == null) {
            mInvitedFriends = new ArrayList<>();
        }

        // A saved selection takes precedence over the preselected friend, so recreation does not
        // add that friend a second time.
        if (savedInstanceState != null) {
            mSelectedFriends = savedInstanceState.getParcelableArrayList(STATE_SELECTED_FRIENDS);
        } else {
            if (getArguments() != null) {
                CalendarUser selectedUser = getArguments().getParcelable(EXTRA_SELECTED_FRIEND);
                if (selectedUser != null) {
                    mSelectedFriends.add(selectedUser);
                }
            }
        }

        // Tracked only outside invite mode, and again on each recreation, since onCreate runs
        // every time.
        if (!mIsOnlyInvite) {
            new TrackingBuilder(TrackingPage.SHARED_EVENT_CREATE_FRIEND).track();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        // Open and close transitions use the same pair, slide_in_left when entering and
        // slide_out_right when leaving; other transits fall through to the default without an
        // interpolator set here.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
            }
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
            }
        }

        if (animation != null) {
            animation.setInterpolator(new DecelerateInterpolator());
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return animation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_friend, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposed only when the fragment itself is destroyed. onDestroyView only clears them, so
        // they can take new subscriptions when the view is recreated.
        mLoadFriendDisposable.dispose();
        mSearchFriendDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoadFriendDisposable.clear();
        mSearchFriendDisposable.clear();
    }

    @Override
    @SuppressWarnings("unused")
    public void onEvent(EBKey key) {
        super.onEvent(key);
        switch (key) {
            // The submit bar is hidden while the keyboard is up and shown again when it closes.
            case KEYBOARD_HIDDEN:
                mBinding.submitButtonContainer.setVisibility(View.VISIBLE);
                break;
            case KEYBOARD_SHOWN:
                mBinding.submitButtonContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where it replaces the preselected friend.
        outState.putParcelableArrayList(STATE_SELECTED_FRIENDS, mSelectedFriends);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start so the bar follows the current theme color.
        mBinding.submitButtonContainer.setBackgroundColor(getThemeColor());
    }

    interface OnSubmitClickListener {
        void onSubmitClick(ArrayList<CalendarUser> friends);
    }
}
