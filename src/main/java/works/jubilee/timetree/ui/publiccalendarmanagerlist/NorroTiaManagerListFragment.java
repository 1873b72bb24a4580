/*
 * Shows the managers of one public calendar and turns the view model's callbacks into dialogs,
 * toasts and navigation. newInstance stores the calendar id, color and status as arguments. The
 * static provide methods read the id and color back for the view model, and provideCallback passes
 * the fragment itself in as the Callback. Removal is a round trip: onRemoveRequested shows a
 * confirm dialog aimed at this fragment, onActivityResult parses the returned id and calls
 * viewModel.remove, and onRemoved rebuilds the list and may leave the screen.
 */
package works.jubilee.timetree.ui.publiccalendarmanagerlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;
import javax.inject.Named;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentNorroTiaManagerListBinding;
import works.jubilee.timetree.databinding.ViewNorroTiaManagerListItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.ProfileDialogFragment;
import works.jubilee.timetree.ui.common.ShareDialogFragment;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity;
import works.jubilee.timetree.util.FragmentUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ListChangedCallbackAdapter;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingPage;

/**
 * 公式カレンダー管理ユーザー一覧画面
 */
public class NorroTiaManagerListFragment extends BaseFragment
    implements NorroTiaManagerListFragmentViewModel.Callback {
  private static final String EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id";
  private static final String EXTRA_COLOR = "color";
  private static final String EXTRA_STATUS = "status";

  /**
   * Ties the confirm dialog's result back to onActivityResult.
   */
  private static final int REQUEST_CODE_REMOVE_CONFIRM = 1;

  @Inject NorroTiaManagerListFragmentViewModel viewModel;

  private FragmentNorroTiaManagerListBinding binding;
  /**
   * One loading dialog is reused for every invitation attempt: it is shown when creation starts
   * and dismissed on success or failure.
   */
  private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance();

  /**
   * provideNorroTiaId, provideColor and onRemoved all read these arguments, so create the fragment
   * through this method.
   */
  public static NorroTiaManagerListFragment newInstance(
      long norroTiaId, int color, int status) {
    NorroTiaManagerListFragment fragment = new NorroTiaManagerListFragment();
    Bundle args = new Bundle();
    args.putLong(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId);
    args.putInt(EXTRA_COLOR, color);
    args.putInt(EXTRA_STATUS, status);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection
    AndroidSupportInjection.inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_public_calendar_manager_list,
        container, false);
    binding.setFragment(this);
    binding.setViewModel(viewModel);
    // The adapter registers a listener on viewModel.managerList in its constructor and removes it
    // only when it is detached from the RecyclerView.
    binding.organizerList.setAdapter(
        new NorroTiaManagerListAdapter(viewModel, getContext()));
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Clearing the adapter detaches it, which runs onDetachedFromRecyclerView and removes its
    // listener from the view model's list.
    binding.organizerList.setAdapter(null);
    super.onDestroyView();
  }

  public void onBackButtonClicked(View v) {
    // Does nothing when the fragment is detached or the activity is already finishing.
    if (getActivity() != null && !getActivity().isFinishing()) {
      getActivity().finish();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a confirmed removal counts; a cancel or any other request code falls through with no
    // effect.
    if (requestCode == REQUEST_CODE_REMOVE_CONFIRM && resultCode == Activity.RESULT_OK) {
      // The dialog returns the id that onRemoveRequested stored with setParam, as a string; for
      // example "42" becomes 42L. An empty value is skipped, and a non-numeric one is logged and
      // ignored.
      String param = data.getStringExtra("param_option");
      if (!TextUtils.isEmpty(param)) {
        try {
          long calendarUserId = Long.parseLong(param);
          viewModel.remove(calendarUserId);
        } catch (NumberFormatException e) {
          Logger.d(e.getMessage());
        }
      }
    }
  }

  /**
   * 管理者名
   *
   * @return 管理者名
   */
  public String getManagersName() {
    return viewModel.getManagersName();
  }

  /**
   * 公式カレンダーの管理者招待状の作成を開始
   */
  @Override
  public void onCreateInvitationStarted() {
    FragmentUtils.showDialog(getFragmentManager(), loadingDialogFragment, "loading");
  }

  /**
   * 招待状の作成が完了
   *
   * @param invitationCode 招待コード
   */
  @Override
  public void onInvitationCreateSucceeded(String invitationCode) {
    loadingDialogFragment.dismiss();
    // Dismisses the loading dialog first so it never lingers, then stops if detached, because the
    // share dialog needs a fragment manager.
    if (getFragmentManager() == null) {
      return;
    }
    // Fetches the calendar name on the schedulers from RxUtils and binds the stream to the
    // fragment lifecycle before the share dialog opens.
    viewModel.getNorroTiaName()
        .compose(RxUtils.applyObservableSchedulers())
        .compose(bindToLifecycle())
        .subscribe(norroTiaName -> showInviteDialog(invitationCode, norroTiaName));
  }

  private void showInviteDialog(String invitationCode, String norroTiaName) throws Exception {
    // The share text is formatted from the calendar name and the invitation code, and the dialog
    // is tinted with the view model's current color.
    ShareDialogFragment fragment = ShareDialogFragment.newInstance(
        getString(R.string.management_invite_title),
        getString(R.string.management_invite_message),
        invitationCode, getString(
            R.string.management_invite_share_message,
            norroTiaName,
            "http://app-download.example/dl",
            invitationCode
        ),
        invitationCode,
        null,
        null,
        viewModel.color.get()
    );
    FragmentUtils.showDialog(getFragmentManager(), fragment, "invite_dialog");
  }

  /**
   * 招待状の作成に失敗
   *
   * @param throwable エラー
   */
  @Override
  public void onInvitationCreateFailed(Throwable throwable) {
    loadingDialogFragment.dismiss();
    ToastUtils.showCommonError(throwable);
  }

  /**
   * ユーザー離脱確認
   *
   * @param calendarUserId カレンダーユーザーID
   * @param displayName    表示名
   * @param isMe           自分か否か
   */
  @Override
  public void onRemoveRequested(long calendarUserId, String displayName, boolean isMe) {
    // Uses one message for leaving yourself and another, with the display name, for removing
    // someone else. The user id travels as the dialog's param.
    ConfirmDialogFragment fragment = new ConfirmDialogFragment.Builder()
            .setBaseColor(viewModel.color.get())
            .setMessage(isMe ? getString(R.string.management_leave_confirm_mine) :
                    getString(R.string.management_leave_confirm_other, displayName))
            .setParam(String.valueOf(calendarUserId)).build();
    // Sending the dialog's result to this fragment with REQUEST_CODE_REMOVE_CONFIRM is what makes
    // onActivityResult handle it.
    fragment.setTargetFragment(this, REQUEST_CODE_REMOVE_CONFIRM);
    FragmentUtils.showDialog(getFragmentManager(), fragment, "remove_confirm");
  }

  /**
   * ユーザーを削除した
   */
  @Override
  public void onRemoved(long calendarUserId, boolean essential) {
    // A new adapter redraws every row, and replacing the old one detaches it so it drops its
    // listener.
    binding.organizerList.setAdapter(
        new NorroTiaManagerListAdapter(viewModel, getContext()));
    // When essential is true the user leaves this screen. If the status maps to ENABLED they go to
    // the calendar's page, otherwise to the last used calendar; CLEAR_TOP removes the activities
    // above the target.
    if (essential) {
      Intent intent = null;
      // A missing status argument reads as 0 before NorroTiaStatus.get maps it.
      NorroTiaStatus norroTiaStatus = NorroTiaStatus.get(
          getArguments().getInt(EXTRA_STATUS, 0));
      if (norroTiaStatus == NorroTiaStatus.ENABLED) {
        intent = NorroTiaActivity.newIntent(getBaseActivity(),
            getArguments().getLong(EXTRA_PUBLIC_CALENDAR_ID), null);
      } else {
        long lastUsedCalendarId = Models.localUsers().getLastUsedCalendarId();
        intent = IntentUtils.getCalendarIntent((BaseActivity) getContext(), lastUsedCalendarId);
      }
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }

  /**
   * ユーザーのプロフィールを表示
   *
   * @param calendarUser カレンダーユーザー
   */
  @Override
  public void onOpenProfile(CalendarUser calendarUser) {
    ProfileDialogFragment fragment = ProfileDialogFragment.newInstance(calendarUser,
            TrackingPage.ACCOUNT_CONFIRM);
    FragmentUtils.showDialog(getFragmentManager(), fragment, "profile");
  }

  /**
   * トーストする
   *
   * @param message メッセージ
   */
  @Override
  public void onToast(String message) {
    ToastUtils.show(message);
  }

  /**
   * Each row binds the shared view model plus its position rather than its own item, so every
   * row's item is looked up by index at bind time.
   */
  public static class NorroTiaManagerListAdapter
      extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private NorroTiaManagerListFragmentViewModel viewModel;
    private Context context;
    private ListChangedCallbackAdapter listChangedCallback;

    NorroTiaManagerListAdapter(
        NorroTiaManagerListFragmentViewModel viewModel, Context context) {
      this.viewModel = viewModel;
      this.context = context;
      // Only inserts and removes are overridden, and each forces a full refresh rather than a
      // ranged notify.
      this.listChangedCallback = new ListChangedCallbackAdapter() {
        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
          notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
          notifyDataSetChanged();
        }
      };
      this.viewModel.managerList.addOnListChangedCallback(listChangedCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      super.onDetachedFromRecyclerView(recyclerView);
      // Matches the registration in the constructor, so an adapter that has been replaced stops
      // listening to the view model.
      viewModel.managerList.removeOnListChangedCallback(listChangedCallback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.view_public_calendar_manager_list_item, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ViewHolder viewHolder = (ViewHolder) holder;
      viewHolder.binding.setViewModel(viewModel);
      viewHolder.binding.setPosition(position);
      // The current user's row gets the modify background and every other row the leave
      // background; both are tinted with the calendar color using SRC_ATOP.
      Drawable background = ContextCompat.getDrawable(context,
          viewModel.managerList.get(position).isMe.get() ?
              R.drawable.bg_management_modify_button : R.drawable.bg_management_leave_button);
      // getDrawable can return null; in that case the leave view keeps its current background.
      if (background != null) {
        background.setColorFilter(viewModel.color.get(), PorterDuff.Mode.SRC_ATOP);
        ViewCompat.setBackground(viewHolder.binding.leave, background);
      }
    }

    @Override
    public int getItemCount() {
      return viewModel.managerList.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
      private ViewNorroTiaManagerListItemBinding binding;

      public ViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
      }
    }
  }

  /**
   * Returns the calendar id stored by newInstance; if the entry is missing, it reads as 0.
   */
  @Named(EXTRA_PUBLIC_CALENDAR_ID)
  static long provideNorroTiaId(NorroTiaManagerListFragment fragment) {
    return fragment.getArguments().getLong(EXTRA_PUBLIC_CALENDAR_ID);
  }

  @Named(EXTRA_COLOR)
  static int provideColor(NorroTiaManagerListFragment fragment) {
    // Falls back to the app's base color when the arguments hold no color.
    return fragment.getArguments().getInt(EXTRA_COLOR,
        ContextCompat.getColor(fragment.getContext(), R.color.base));
  }

  /**
   * The fragment implements Callback itself, so the view model reports straight back to it.
   */
  static NorroTiaManagerListFragmentViewModel.Callback provideCallback(
      NorroTiaManagerListFragment fragment) {
    return fragment;
  }
}
