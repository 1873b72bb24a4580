/*
 * Login screen built with data binding on an account-colored window and action bar. The action
 * bar's custom view binding receives this activity for its layout expressions. goBack sends a BACK
 * tracking event for the login page and then finishes. A page-view event is sent in onCreate.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActionbarAccountLoginBinding;
import works.jubilee.timetree.databinding.ActivityAccountLoginBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountLoginActivity extends BaseActivity {

    private ActivityAccountLoginBinding binding;
    private ActionbarAccountLoginBinding actionBarBinding;

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, AccountLoginActivity.class);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        // Unlike the other account screens, the superclass setup runs here before the custom view
        // exists. The white back-button color is applied last, after the bind.
        super.setupActionBar(actionBar);
        actionBar.setCustomView(R.layout.actionbar_account_login);
        actionBarBinding = ActionbarAccountLoginBinding.bind(actionBar.getCustomView());
        actionBarBinding.setActivity(this);
        actionBarBinding.actionBack.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    public void goBack() {
        new TrackingBuilder(TrackingPage.ACCOUNT_LOGIN, TrackingAction.BACK).send();
        finish();
    }

    @Override
    protected int getDefaultActionBarColor() {
        return AndroidCompatUtils.getColor(getApplicationContext(), R.color.account_background);
    }

    @Override
    protected int getWindowBackgroundColor() {
        return AndroidCompatUtils.getColor(getApplicationContext(), R.color.account_background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is stored but not otherwise used here. The page view is sent every time
        // onCreate runs, including when the activity is recreated.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_login);
        new TrackingBuilder(TrackingPage.ACCOUNT_LOGIN).send();
    }
}
