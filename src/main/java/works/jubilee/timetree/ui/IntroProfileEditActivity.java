/*
 * Shows ProfileEditFragment in the intro flow so the user can edit the name and icon read from the
 * user model, then moves on. onCreate adds the fragment on first creation and otherwise finds the
 * restored one by tag. onNextClicked submits the fragment before routing with the account's user
 * id.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityIntroProfileEditBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class IntroProfileEditActivity extends BaseIntroActivity {

    private static final String PROFILE_EDIT_FRAGMENT_TAG = "profile_edit_fragment";

    private ProfileEditFragment fragment;

    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, IntroProfileEditActivity.class);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityIntroProfileEditBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_intro_profile_edit);
        binding.setActivity(this);
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy; the tag lookup instead points the field at the restored
        // one.
        if (savedInstanceState == null) {
            this.fragment = ProfileEditFragment
                    .newInstance(Models.userModel().getUserName(), Models.userModel().getUserIcon());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, PROFILE_EDIT_FRAGMENT_TAG)
                    .commit();
        } else {
            this.fragment = (ProfileEditFragment) getSupportFragmentManager().findFragmentByTag(
                    PROFILE_EDIT_FRAGMENT_TAG);
        }

        // track
        new TrackingBuilder(TrackingPage.INTRO_PROFILE).send();
    }

    public void onNextClicked() {
        // submit is called before routing, so the fragment acts on its current input while this
        // activity still holds it.
        fragment.submit();

        routeAfterIntro(Models.accountModel().getUserId());

        // track
        new TrackingBuilder(TrackingPage.INTRO_PROFILE, TrackingAction.NEXT).send();
    }

    /**
     * Left empty so the back key does not close this screen.
     */
    @Override public void onBackPressed() {
    }
}
