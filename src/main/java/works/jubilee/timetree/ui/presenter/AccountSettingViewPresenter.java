/*
 * Shows the account section of a settings screen in one of three states and opens the matching
 * screen on a tap. onViewCreated binds the views, subscribes to EventBus, takes the activity from
 * the view's context, colours the section, and applies the state. ACCOUNT_UPDATED events reapply
 * the state while subscribed, and onDestroyView unbinds and unsubscribes. The tap handlers only
 * build intents and start activities.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.AccountRegistrationActivity;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.widget.SettingItemView;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;
import works.jubilee.timetree.util.IntentUtils;

public class AccountSettingViewPresenter extends ViewPresenter {

    private BaseActivity mActivity;

    SettingSectionLayout mSettingSectionLayout;
    SettingItemView mEmailView;
    SettingItemView mPasswordView;
    View mSignupView;
    View mStandbyView;
    TextView mStandbySummaryView;

    /**
     * Picks exactly one state. Registered is tested first, so an account that is both registered
     * and standby shows as registered: the email and password items, with the account email as the
     * email summary. Standby shows only the standby views, with the email as their summary text.
     * Otherwise only the signup entry is visible. Each branch sets all five toggled views, so an
     * update that changes the state leaves no view from the old state showing.
     */
    private void updateSectionVisibility() {
        if (Models.accountModel().isRegistered()) {
            mSignupView.setVisibility(View.GONE);
            mEmailView.setVisibility(View.VISIBLE);
            mEmailView.setSummaryText(Models.accountModel().getAccount().getEmail());

            mPasswordView.setVisibility(View.VISIBLE);

            mStandbyView.setVisibility(View.GONE);
            mStandbySummaryView.setVisibility(View.GONE);
        } else if (Models.accountModel().isStandby()) {
            mSignupView.setVisibility(View.GONE);
            mEmailView.setVisibility(View.GONE);
            mPasswordView.setVisibility(View.GONE);

            mStandbyView.setVisibility(View.VISIBLE);
            mStandbySummaryView.setVisibility(View.VISIBLE);

            mStandbySummaryView.setText(Models.accountModel().getAccount().getEmail());
        } else {
            mSignupView.setVisibility(View.VISIBLE);
            mEmailView.setVisibility(View.GONE);
            mPasswordView.setVisibility(View.GONE);

            mStandbyView.setVisibility(View.GONE);
            mStandbySummaryView.setVisibility(View.GONE);
        }
    }

    public void openSignup() {
        mActivity.startActivity(AccountRegistrationActivity.createIntent(mActivity));
    }

    public void openEmailSettings() {
        Intent intent = IntentUtils.createEmailSettingIntent((Context) mActivity);
        mActivity.startActivity(intent);
    }

    public void openPasswordSettings() {
        Intent intent = IntentUtils.createPasswordSettingIntent((Context) mActivity);
        mActivity.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // This is a direct cast, so the view's context must be the BaseActivity. It is set before
        // the theme colour is read below.
        mActivity = (BaseActivity) view.getContext();

        mSettingSectionLayout.setBaseColor(mActivity.getThemeColor());

        updateSectionVisibility();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EBKey eventKey) {
        if (eventKey == EBKey.ACCOUNT_UPDATED) {
            updateSectionVisibility();
        }
    }
}
