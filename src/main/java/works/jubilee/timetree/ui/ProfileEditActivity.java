/*
 * Hosts the profile edit fragment under a custom action bar: its back button just closes the
 * screen, and its complete button asks the fragment to save first.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActionbarProfileEditBinding;

public class ProfileEditActivity extends BaseColorThemeActivity {

    private ProfileEditFragment fragment;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(2131427379);
        ActionbarProfileEditBinding.bind(actionBar.getCustomView()).setActivity(this);
        super.setupActionBar(actionBar);
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    public void onCompleteButtonClicked(View v) {
        // The fragment is looked up from the layout in onCreate; finish runs straight after
        // submit, with no check of the save's outcome.
        fragment.submit();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427415);
        fragment = (ProfileEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }
}
