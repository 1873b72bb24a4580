/*
 * Shows the user's friends as a selectable list. Once the activity exists, it loads friends from
 * the calendar-users model on the schedulers from RxUtils, bound to this fragment's lifecycle,
 * then builds a SelectFriendAdapter with two empty lists and the theme color. The selection
 * listener is copied into the adapter only when the adapter is built, so it has to be set before
 * loading finishes; setting it later does not reach an existing adapter. refreshAdapter does
 * nothing until the first load has produced an adapter.
 */
package works.jubilee.timetree.ui;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentPublicEventKeepFriendBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.DividerItemDecoration;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.viewmodel.PublicEventKeepFriendFragmentModel;

public class PublicEventKeepFriendFragment extends BaseFragment {
  /**
   * Held here until loadFriends builds the adapter, which is the only place it is handed on.
   */
  SelectFriendAdapter.OnFriendSelectedListener onFriendSelectedListener;
  private FragmentPublicEventKeepFriendBinding binding;
  private PublicEventKeepFriendFragmentModel viewModel;
  private SelectFriendAdapter adapter;

  public PublicEventKeepFriendFragment() {
  }

  public static PublicEventKeepFriendFragment newInstance() {
    PublicEventKeepFriendFragment fragment = new PublicEventKeepFriendFragment();
    return fragment;
  }

  /**
   * Each completed load builds a new adapter that replaces the old one, without carrying over any
   * earlier selection.
   */
  private void loadFriends() {
    Models.calendarUsers().getFriends()
            .compose(RxUtils.applySchedulers())
            .compose(bindToLifecycle())
            .subscribe((friends) -> {
              adapter = new SelectFriendAdapter(getBaseActivity(), friends,
                      new ArrayList<>(), new ArrayList<>(),
                      getThemeColor());
              adapter.setFriendSelectedListener(onFriendSelectedListener);
              binding.friendList.setAdapter(adapter);
            });
  }

  void setOnFriendSelectedListener(
          SelectFriendAdapter.OnFriendSelectedListener onFriendSelectedListener) {
    this.onFriendSelectedListener = onFriendSelectedListener;
  }

  public void refreshAdapter() {
    if (adapter != null) {
      adapter.setBaseColor(getThemeColor());
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new PublicEventKeepFriendFragmentModel();
    binding.setViewModel(viewModel);
    binding.friendList.addItemDecoration(new DividerItemDecoration(getContext()));
    loadFriends();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_public_event_keep_friend,
            container,
            false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Detaches the adapter from the list before the view goes away.
    binding.friendList.setAdapter(null);
    super.onDestroyView();
  }
}
