/*
 * Shows the password reset form and acts as the view model's Callback. onCreateView inflates the
 * layout, injects the view model, binds it and prefills the email from the arguments. The submit
 * button validates the form, locks the UI and asks the view model to request a reset. The view
 * model then drives the loading dialog and the result through showProgress, hideProgress,
 * onSuccess, onEmailNotRegistered and showError. Confirming the success alert comes back through
 * onActivityResult, which returns the email to the launching activity and closes it; the nested
 * module hands this fragment to the injector as the Callback.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.Provides;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentForgotPasswordBinding;
import works.jubilee.timetree.ui.dialog.AlertDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.viewmodel.ForgotPasswordViewModel;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordViewModel.Callback {
    private FragmentForgotPasswordBinding binding;
    private static final int REQUEST_CODE_CONFIRM = 1;
    private static final int REQUEST_CODE_HELP = 2;
    /**
     * One loading dialog serves each fragment instance; it is shown and dismissed through the
     * callbacks below.
     */
    private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newDefaultInstance();
    @Inject
    ForgotPasswordViewModel viewModel;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    private void setupForm() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String email = arguments.getString(ForgotPasswordActivity.EXTRA_EMAIL);
            viewModel.email.set(email);
        }
        binding.loginForm.setOnSubmitButtonClickListener(view -> submitForm());
        // With an existing account the email field is disabled, so the prefilled email cannot be
        // edited.
        if (viewModel.hasAccount()) {
            binding.loginForm.setEmailEnabled(false);
        }
    }

    @Override
    public void showError(int roundStatus) {
        LoadingDialogFragment.dismissSafely(loadingDialogFragment);
        // The round status is turned into text and placed into the format string; a status of 3 is
        // inserted as "3".
        String message = String.format(getString(R.string.reset_password_email_error_round_status), String.valueOf(roundStatus));
        new AlertDialogFragment.Builder().setMessage(message).setPositiveButton(R.string.label_ok).build().show(getFragmentManager(), "dialog");
    }

    public void submitForm() {
        // Invalid input stops here and leaves the UI unlocked; once a request starts, onSuccess or
        // hideProgress unlocks it.
        if (binding.loginForm.validate()) {
            binding.loginForm.setUILock(true);
            viewModel.requestPasswordReset();
        }
    }

    @Override
    public void showProgress() {
        loadingDialogFragment.show(getFragmentManager(), "loading");
    }

    @Override
    public void onEmailNotRegistered() {
        LoadingDialogFragment.dismissSafely(loadingDialogFragment);
        new AlertDialogFragment.Builder()
                .setMessage(R.string.login_alert_user_not_found)
                .setPositiveButton(R.string.label_ok)
                .build().show(getFragmentManager(), "dialog");
    }

    @Override
    public void onSuccess() {
        LoadingDialogFragment.dismissSafely(loadingDialogFragment);
        AlertDialogFragment alert = new AlertDialogFragment.Builder()
                .setMessage(R.string.reset_password_email_sent_message)
                .setPositiveButton(R.string.label_yes)
                .build();
        // Targeting this fragment with REQUEST_CODE_CONFIRM routes the alert's result to
        // onActivityResult below.
        alert.setTargetFragment(ForgotPasswordFragment.this, REQUEST_CODE_CONFIRM);
        alert.show(getFragmentManager(), "dialog");
        binding.loginForm.setUILock(false);
    }

    @Override
    public void hideProgress() {
        binding.loginForm.setUILock(false);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CONFIRM:
                Intent intent = new Intent();
                // The email currently in the form goes back to the caller with RESULT_OK, whatever
                // result code the alert delivered.
                intent.putExtra(ForgotPasswordActivity.EXTRA_EMAIL, binding.loginForm.getEmail());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            case REQUEST_CODE_HELP:
                // The help article opens only when the result is RESULT_CANCELED.
                if (resultCode == Activity.RESULT_CANCELED) {
                    IntentUtils.openUrl(getActivity(), "https://support.example/hc/ja/articles/204683059");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, container, false);
        // Injection must come before setViewModel and setupForm, because both use viewModel.
        AndroidSupportInjection.inject(this);
        binding.setViewModel(viewModel);
        setupForm();
        return binding.getRoot();
    }

    @dagger.Module
    public static class Module {
        @Provides
        static ForgotPasswordViewModel.Callback bindCallback(ForgotPasswordFragment fragment) {
            return fragment;
        }
    }
}
