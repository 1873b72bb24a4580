/*
 * Loads friends through Models.users().loadFriends() and shows them in a selectable list,
 * forwarding picks to a listener supplied from outside. onActivityCreated attaches a new
 * PublicEventKeepFriendFragmentModel and a divider, then starts loadFriendList. That Single is
 * moved onto RxUtils schedulers and bound to the fragment lifecycle. Its result builds a
 * SelectFriendAdapter using the current base colour. updateBaseColor recolours an existing
 * adapter, and onDestroyView detaches it.
 */
package works.jubilee.timetree.ui.publiceventkeep;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentPublicEventKeepFriendBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.DividerItemDecoration;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventKeepFriendFragmentModel;
import works.jubilee.timetree.ui.sharedeventselectfriend.SelectFriendAdapter;
import works.jubilee.timetree.util.RxUtils;

public class PublicEventKeepFriendFragment extends BaseFragment {

    private FragmentPublicEventKeepFriendBinding binding;
    private PublicEventKeepFriendFragmentModel viewModel;
    private SelectFriendAdapter adapter;
    /**
     * Read only when the adapter is built, so it must be set before the friend list arrives;
     * setting it later does not reach an existing adapter.
     */
    SelectFriendAdapter.OnFriendSelectedListener onFriendSelectedListener;

    public static PublicEventKeepFriendFragment newInstance() {
        return new PublicEventKeepFriendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_public_event_keep_friend, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new PublicEventKeepFriendFragmentModel();
        binding.setViewModel(viewModel);
        binding.friendList.addItemDecoration(new DividerItemDecoration(getContext()));
        loadFriendList();
    }

    @Override
    public void onDestroyView() {
        binding.friendList.setAdapter(null);
        super.onDestroyView();
    }

    public void updateBaseColor() {
        // The adapter is null until loading finishes, so an early call is skipped; the adapter
        // then picks up getBaseColor when it is created.
        if (adapter != null) {
            adapter.setBaseColor(getBaseColor());
        }
    }

    private void loadFriendList() {
        Models.users().loadFriends()
                .compose(RxUtils.applySingleSchedulers())
                .compose(bindToLifecycle())
                .subscribe(this::showFriendList);
    }

    private void showFriendList(List friends) throws Exception {
        // Each load builds a new adapter with the listener and base colour current at that moment.
        adapter = new SelectFriendAdapter(getBaseActivity(), friends, new ArrayList<>(), new ArrayList<>(), getBaseColor());
        adapter.setOnFriendSelectedListener(onFriendSelectedListener);
        binding.friendList.setAdapter(adapter);
    }

    /**
     * Only adapters created after this call receive the new listener.
     */
    public void setOnFriendSelectedListener(SelectFriendAdapter.OnFriendSelectedListener onFriendSelectedListener) {
        this.onFriendSelectedListener = onFriendSelectedListener;
    }
}
