/*
 * Hosts the account email setting form on an account-colored background and action bar. onCreate
 * sets the content and then finishes at once if the account already has an email, returning before
 * the page-view tracking is sent. The custom back button sends a BACK tracking event and then
 * finishes.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActionbarAccountManagementBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountEmailSettingActivity extends BaseThemeActivity {
    @Override
    protected int getRootBackgroundColor() {
        return ContextCompat.getColor(this, R.color.account_background);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.actionbar_account_management);
        ActionbarAccountManagementBinding binding = ActionbarAccountManagementBinding.bind(actionBar.getCustomView());
        // The back listener is set before the superclass setup is called.
        binding.actionBack.setOnClickListener(view -> {
            new TrackingBuilder(TrackingPage.ACCOUNT_EMAIL_SETTING, TrackingAction.BACK).send();
            finish();
        });
        super.setupActionBar(actionBar);

        // The text color is applied after the superclass setup, so white overrides any color that
        // setup gave the button.
        binding.actionBack.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected int getFallbackColor() {
        return ContextCompat.getColor(this, R.color.account_background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_email_setting);

        // The content view is already set at this point; the early return skips only the page-view
        // tracking.
        if (Models.accounts().hasEmail()) {
            this.finish();
            return;
        }

        new TrackingBuilder(TrackingPage.ACCOUNT_EMAIL_SETTING).send();
    }
}
