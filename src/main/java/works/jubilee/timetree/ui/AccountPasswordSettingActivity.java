/*
 * Hosts the password setting screen: onCreate sets the layout, then closes at once for an
 * unregistered account, and otherwise logs a page view. The custom action bar's back button logs a
 * back action before finishing.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;

import works.jubilee.timetree.databinding.ActionbarAccountManagementBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountPasswordSettingActivity extends BaseThemeActivity {

    @Override
    protected int getRootBackgroundColor() {
        // The root background and the fallback colour read the same colour resource.
        return ContextCompat.getColor(this, 2131099799);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(2131427356);
        ActionbarAccountManagementBinding binding = ActionbarAccountManagementBinding.bind(actionBar.getCustomView());
        binding.actionBack.setOnClickListener(v -> {
            new TrackingBuilder(TrackingPage.ACCOUNT_PASSWORD_SETTING, TrackingAction.BACK).log();
            finish();
        });
        // The back text colour is set after super.setupActionBar, so it is applied after whatever
        // the base setup does to the bar.
        super.setupActionBar(actionBar);
        binding.actionBack.setTextColor(ContextCompat.getColor(this, 2131099683));
    }

    @Override
    protected int getFallbackColor() {
        return ContextCompat.getColor(this, 2131099799);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427387);

        if (Models.accounts().isUnregistered()) {
            finish();
        } else {
            new TrackingBuilder(TrackingPage.ACCOUNT_PASSWORD_SETTING).log();
        }

    }
}
