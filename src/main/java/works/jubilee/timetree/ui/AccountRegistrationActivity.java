/*
 * Hosts AccountRegistrationFragment and closes itself when the account is already registered.
 * createIntentWithOptions packs the referrer page and a skip-button flag into the intent. The
 * action bar binding is given this activity, so the back handler can log the fragment's tracking
 * page before finishing. An ACCOUNT_CREATED event shows a confirmation dialog carrying
 * REQUEST_CODE_ACCOUNT_CREATED, and that request code arriving in onActivityResult finishes the
 * activity; other events go to the base class.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.ActionbarAccountRegistrationBinding;
import works.jubilee.timetree.databinding.ActivityAccountRegistrationBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountRegistrationActivity extends BaseActivity {
    private static final String ACCOUNT_REGISTRATION_FRAGMENT_TAG = "account_registration_fragment";
    private static final String EXTRA_SHOW_SKIP_BUTTON = "extra_show_skip";

    /**
     * The request code given to the account-created dialog and checked in onActivityResult, which
     * finishes on it whatever the result code.
     */
    private final int REQUEST_CODE_ACCOUNT_CREATED = 1001;

    /**
     * Kept so onBackButtonClicked can read the fragment's tracking page; onCreate sets it either
     * by creating the fragment or by looking it up after recreation.
     */
    private AccountRegistrationFragment fragment;

    public static Intent createIntent(BaseActivity activity) {
        // Defaults to no skip button and uses the calling activity's current page as the referrer.
        return createIntentWithOptions(activity, false, activity.getCurrentTrackingPage());
    }

    public static Intent createIntentWithOptions(BaseActivity activity,
                                                 boolean showSkipButton,
                                                 TrackingPage referer) {
        Intent intent = new Intent(activity, AccountRegistrationActivity.class);
        intent.putExtra(BaseActivity.EXTRA_REFERER, referer);
        intent.putExtra(EXTRA_SHOW_SKIP_BUTTON, showSkipButton);
        return intent;
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(2131427357);

        ActionbarAccountRegistrationBinding actionbarAccountRegistrationBinding = ActionbarAccountRegistrationBinding.bind(actionBar.getCustomView());

        // Binding the activity lets the action bar layout's click handlers, such as
        // onBackButtonClicked, reach this instance.
        actionbarAccountRegistrationBinding.setActivity(this);

        super.setupActionBar(actionBar);

        // Applied after super.setupActionBar, so the base setup runs first.
        actionbarAccountRegistrationBinding.actionBack.setTextColor(ContextCompat.getColor(this, 2131099683));
    }

    @Override
    protected int getDefaultActionBarColor() {
        return ContextCompat.getColor(this, 2131099799);
    }

    @Override
    protected int getWindowBackgroundColor() {
        return ContextCompat.getColor(this, 2131099799);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ACCOUNT_CREATED) {
            finish();
        }
    }

    public void onBackButtonClicked(View view) {
        // fragment can be null if the tag lookup found nothing; tracking is then skipped, but the
        // activity still finishes.
        if (fragment != null) {
            new TrackingBuilder(fragment.getTrackingPage2(), TrackingAction.BACK).log();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAccountRegistrationBinding binding = DataBindingUtil.setContentView(this, 2131427388);
        // On first creation the fragment is added under its tag; after recreation the fragment
        // manager has already restored it, so it is only looked up by that tag, which keeps a
        // second copy from being added.
        if (savedInstanceState == null) {
            fragment = AccountRegistrationFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_container, fragment, ACCOUNT_REGISTRATION_FRAGMENT_TAG)
                    .commit();
        } else {
            fragment = (AccountRegistrationFragment)
                    getSupportFragmentManager().findFragmentByTag(ACCOUNT_REGISTRATION_FRAGMENT_TAG);
        }

        // This check runs after the fragment transaction is committed, so for a registered account
        // the fragment is still set up before the activity closes.
        if (Models.accounts().isRegistered()) {
            finish();
        }
    }

    @Override
    public void onEvent(EBKey key) {
        switch (key) {
            case ACCOUNT_CREATED: {
                ConfirmDialogFragment f = new ConfirmDialogFragment.Builder()
                        .setIcon(2131624576)
                        .setSubMessage(2131624003)
                        .setPositiveButton(2131624199)
                        .setShowNegativeButton(false)
                        .setDeliverResultOnDismiss(true)
                        .build();
                f.setRequestCode(REQUEST_CODE_ACCOUNT_CREATED);
                f.show(getSupportFragmentManager(), "confirm_account_created");
                break;
            }
            default: {
                // Events other than ACCOUNT_CREATED go unchanged to BaseActivity's handling.
                super.onEvent(key);
            }
        }
    }
}
