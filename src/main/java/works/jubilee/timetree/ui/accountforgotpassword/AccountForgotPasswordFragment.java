package works.jubilee.timetree.ui.accountforgotpassword;

import android.app.Activity;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import works.jubilee.timetree.databinding.FragmentAccountForgotPasswordBinding;
import works.jubilee.timetree.ui.common.AlertDialogFragment;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.util.IntentUtils;

public class AccountForgotPasswordFragment extends BaseFragment
    implements AccountForgotPasswordViewModel.Callback {
  // dialogs
  private static final int REQUEST_CODE_CONFIRM = 1;
  private static final int REQUEST_CODE_HELP = 2;
  @Inject
  AccountForgotPasswordViewModel viewModel;
  private FragmentAccountForgotPasswordBinding binding;
  /**
   * Created once with the fragment and reused for every request, so show and dismiss act on the
   * same dialog instance.
   */
  private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance();

  public static AccountForgotPasswordFragment newInstance() {
    return new AccountForgotPasswordFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, 2131427540, container, false);
    // Injection must come before setViewModel on the next line, or the binding would receive a
    // null view model.
    AndroidSupportInjection.inject(this);
    binding.setViewModel(viewModel);
    setupForm();
    return binding.getRoot();
  }

  /**
   * Arguments are optional. When they are present, the email entry is copied into the view model
   * even if its value is null. For a logged-in user the email field is also disabled so it cannot
   * be edited.
   */
  private void setupForm() {
    Bundle args = getArguments();
    if (args != null) {
      String email = args.getString("email");
      viewModel.email.set(email);
    }
    binding.loginForm.setOnSubmitButtonClickListener(this::onSubmitClicked);
    if (viewModel.isLogin()) {
      binding.loginForm.setEmailEnabled(false);
    }
  }

  private void onSubmitClicked(View view) {
    submit();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    switch (requestCode) {
      // Runs for any result code, so the activity gets RESULT_OK with the form's current email
      // however the confirmation dialog ends.
      case REQUEST_CODE_CONFIRM:
        Intent data = new Intent();
        data.putExtra("email", binding.loginForm.getEmail());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
        break;
      case REQUEST_CODE_HELP:
        // The help page opens only when the result code is 0, which is the value of
        // Activity.RESULT_CANCELED.
        if (resultCode == 0) {
          IntentUtils.launchChromeCustomTabs(getActivity(), "https://support.example/hc/ja/articles/204683059");
        }
        break;
    }
  }

  public void submit() {
    // Invalid input stops here before the lock, so no request starts and the form stays editable.
    if (!binding.loginForm.validateValues()) {
      return;
    }
    // The lock is released in onEmailPasswordForgotRequestSucceeded and
    // onEmailPasswordForgotRequestFailed.
    binding.loginForm.setUILock(true);
    viewModel.submit();
  }

  @Override
  public void onPasswordForgotApiRequestStarted() {
    loadingDialogFragment.show(getFragmentManager(), "loading");
  }

  @Override
  public void showEmailNotRegisteredConfirmDialog() {
    LoadingDialogFragment.dismiss(loadingDialogFragment);

    AlertDialogFragment dialog = new AlertDialogFragment.Builder()
        .setMessage(2131624339)
        .setPositiveButton(2131624211)
        .build();
    dialog.show(getFragmentManager(), "dialog");
  }

  @Override
  public void showNetworkErrorDialog(int errorCode) {
    LoadingDialogFragment.dismiss(loadingDialogFragment);

    AlertDialogFragment dialog = new AlertDialogFragment.Builder()
        .setMessage(String.format(getString(2131624257), String.valueOf(errorCode)))
        .setPositiveButton(2131624211)
        .build();
    dialog.show(getFragmentManager(), "dialog");
  }

  @Override
  public void onEmailPasswordForgotRequestSucceeded() {
    LoadingDialogFragment.dismiss(loadingDialogFragment);

    AlertDialogFragment dialog = new AlertDialogFragment.Builder()
        .setMessage(2131624526)
        .setPositiveButton(2131624213)
        .build();
    // Ties the dialog to this fragment with REQUEST_CODE_CONFIRM, which is the code
    // onActivityResult uses to finish the activity.
    dialog.setTargetFragment(this, REQUEST_CODE_CONFIRM);
    dialog.show(getFragmentManager(), "dialog");

    binding.loginForm.setUILock(false);
  }

  @Override
  public void onEmailPasswordForgotRequestFailed() {
    binding.loginForm.setUILock(false);
  }

  /**
   * Binds the fragment itself as the view model's callback. The BindCallback factory calls
   * asCallback and rejects a null result.
   */
  public static class Module {
    static AccountForgotPasswordViewModel.Callback asCallback(AccountForgotPasswordFragment fragment) {
      return fragment;
    }
  }
}
