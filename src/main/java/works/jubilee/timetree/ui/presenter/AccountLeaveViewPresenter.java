/*
 * Shows the logout and account-leave section of a settings screen and acts on taps there.
 * onViewCreated resolves the hosting BaseActivity, binds the views, subscribes to EventBus, and
 * sets the leave section's colour and visibility. onDestroyView undoes the binding and the
 * subscription, so the two calls must be paired. A logout tap shows a confirm dialog whose answer
 * comes back through onActivityResult under REQUEST_LOGOUT, and only an OK answer logs out.
 * ACCOUNT_UPDATED events re-run the visibility check while the presenter is subscribed.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;
import works.jubilee.timetree.util.IntentUtils;

public class AccountLeaveViewPresenter extends ViewPresenter {

    /**
     * Request code set on the confirm dialog. onActivityResult matches on it to tell the logout
     * answer apart from other results.
     */
    private static final int REQUEST_LOGOUT = 1;

    private BaseActivity mActivity;

    View mLogoutView;

    /**
     * Unwraps ContextWrapper layers until a BaseActivity is reached. An Activity is itself a
     * ContextWrapper, so a host activity that is not a BaseActivity gets unwrapped past, and the
     * final cast then fails with ClassCastException.
     */
    private static BaseActivity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof BaseActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (BaseActivity) context;
    }
    SettingSectionLayout mLeaveContainer;

    /**
     * The leave section is shown only for a registered account and is removed from the layout
     * (GONE) otherwise.
     */
    private void updateLeaveVisibility() {
        if (Models.accountModel().isRegistered()) {
            mLeaveContainer.setVisibility(View.VISIBLE);
        } else {
            mLeaveContainer.setVisibility(View.GONE);
        }
    }

    public void showLogoutConfirm() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setPositiveButton(2131624028)
                .setNegativeButton(2131624143)
                .setIcon(2131624700)
                .setTitle(2131624030)
                .setSubMessage(2131624029)
                .build();

        dialog.setTargetRequestCode(REQUEST_LOGOUT);
        mActivity.showDialogSafely(dialog, "logout_confirm");
    }

    public void openLeaveScreen() {
        Intent intent = IntentUtils.createAccountLeaveIntent((Context) mActivity);
        mActivity.startActivity(intent);
    }

    private void logout() {
        AppManager.getInstance().logout(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGOUT && resultCode == Activity.RESULT_OK) {
            logout();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mActivity = findActivity(view.getContext());
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        mLeaveContainer.setBaseColor(mActivity.getThemeColor());

        updateLeaveVisibility();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EBKey eventKey) {
        if (eventKey == EBKey.ACCOUNT_UPDATED) {
            updateLeaveVisibility();
        }
    }
}
