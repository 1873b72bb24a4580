/*
 * Hosts the password reset form on a white-themed screen with a custom action bar, whose back
 * action logs a tracking event and closes the activity. onCreate copies the email extra from the
 * launching intent, when present, into the form fragment's arguments and adds that fragment only
 * on a fresh start. A page-view event is sent on every onCreate, including recreation.
 */
package works.jubilee.timetree.ui;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActionbarForgotPasswordBinding;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class ForgotPasswordActivity extends BaseActivity {
    public static final String EXTRA_EMAIL = "email";

    @Override
    protected void setupActionBar(ActionBar bar) {
        bar.setCustomView(R.layout.actionbar_forgot_password);
        // The action bar layout's binding receives this activity, so its views can reach
        // onActionBackClick.
        ActionbarForgotPasswordBinding.bind(bar.getCustomView()).setActivity(this);
        super.setupActionBar(bar);
    }

    @Override
    protected int getDefaultActionBarColor() {
        return ContextCompat.getColor(this, R.color.theme_color_white);
    }

    @Override
    protected int getWindowBackgroundColor() {
        return ContextCompat.getColor(this, R.color.theme_color_white);
    }

    /**
     * Takes a View so it can serve as a click handler; it logs BACK for this page and then closes
     * the screen.
     */
    public void onActionBackClick(View view) {
        new TrackingBuilder(TrackingPage.ACCOUNT_FORGOT_PASSWORD, TrackingAction.BACK).send();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        ForgotPasswordFragment forgotPassword = ForgotPasswordFragment.newInstance();
        Bundle arguments = new Bundle();
        // The email key is put only when the intent carries one; without it the fragment reads
        // null for the email.
        if (getIntent().getStringExtra(EXTRA_EMAIL) != null) {
            arguments.putString(EXTRA_EMAIL, getIntent().getStringExtra(EXTRA_EMAIL));
        }
        forgotPassword.setArguments(arguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // On recreation the fragment manager restores the earlier fragment, so the new instance
        // built above is not added and no duplicate appears.
        if (savedInstanceState == null) {
            transaction.add(R.id.page, forgotPassword);
            transaction.commit();
        }
        new TrackingBuilder(TrackingPage.ACCOUNT_FORGOT_PASSWORD).send();
    }
}
