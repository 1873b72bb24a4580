/*
 * Shows the account settings screen, with symbol, email and password icons plus logout and leave
 * controls, all tinted with the theme color. Taps reach the public open and show methods; email
 * change, password change and leave each start an activity built by IntentUtils. Logout goes
 * through a confirm dialog targeted at this fragment with REQUEST_LOGOUT, and only an OK result in
 * onActivityResult calls AppManager's logout.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.IntentUtils;

/**
 * 設定画面 > アカウント設定画面
 */
public class AccountSettingsFragment extends BaseFragment {
    /**
     * Request code the confirm dialog reports back with; onActivityResult acts only on this code.
     */
    private final int REQUEST_LOGOUT = 1;

    /**
     * Package-visible fields assigned from the inflated layout; they stay null until binding has
     * run.
     */
    IconTextView mSymbolIcon;
    IconTextView mEmailIcon;
    IconTextView mPasswordIcon;
    TextView mLogoutButton;
    TextView mLeaveText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_settings, container, false);
        // Binding must come first, because applyTextColor dereferences every view field.
        bindViews(root);

        applyTextColor();

        return root;
    }

    private void applyTextColor() {
        int color = getThemeColor();
        mSymbolIcon.setTextColor(color);
        mEmailIcon.setTextColor(color);
        mPasswordIcon.setTextColor(color);
        // The logout button keeps its text color. Its background drawable is tinted instead, and
        // SRC_ATOP keeps the drawable's shape while replacing its color.
        mLogoutButton.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mLeaveText.setTextColor(color);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_LOGOUT: {
                // Cancel or any other result leaves the user logged in.
                if (resultCode == Activity.RESULT_OK) {
                    logout();
                }
                break;
            }
        }
    }

    public void openEmailChange() {
        startActivity(IntentUtils.createEmailChangeIntent(getActivity()));
    }

    public void openPasswordChange() {
        startActivity(IntentUtils.createPasswordChangeIntent(getActivity()));
    }

    public void showLogoutConfirm(){
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment.Builder()
                .setPositiveButton(R.string.label_logout_button)
                .setNegativeButton(R.string.label_cancel_button)
                .setIconSymbol(R.string.symbol_arrow_left_long)
                .setTitle(R.string.label_logout_button)
                .setMessage(R.string.message_logout_text)
                .build();
        // Targeting this fragment with REQUEST_LOGOUT is what routes the dialog's result into
        // onActivityResult.
        dialogFragment.setTargetFragment(this, REQUEST_LOGOUT);
        showDialog(dialogFragment, "logout_confirm");
    }

    public void openLeaveAccount(){
        Intent intent = IntentUtils.createLeaveIntent(getActivity());
        getActivity().startActivity(intent);
    }

    private void logout(){
        AppManager.getInstance().logout(getActivity());
    }
}
