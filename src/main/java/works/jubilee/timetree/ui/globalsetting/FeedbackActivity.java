/*
 * Screen that hosts FeedbackFragment and routes its header buttons to it. onCreate sets up the
 * layout, binding and ZendeskUtils configuration, then adds the fragment or finds the restored
 * one. sendInquiry hands sending to the fragment, and onActionBack logs the recommended help
 * entries before closing.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseThemeActivity;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ZendeskUtils;

public class FeedbackActivity extends BaseThemeActivity {

    FeedbackFragment mFeedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        ZendeskUtils.initZendeskConfig(this);
        // On a fresh start the fragment is created and added; after recreation the fragment
        // manager has already restored it, so only the reference is looked up and no second copy
        // is added.
        if (savedInstanceState == null) {
            mFeedbackFragment = FeedbackFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFeedbackFragment).commit();
        } else {
            mFeedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.action_bar_feedback_color);
        super.setupActionBar(actionBar);
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        return TrackingPage.FEEDBACK;
    }

    public void sendInquiry() {
        mFeedbackFragment.sendFeedback();
    }

    public void onActionBack() {
        // The array has two slots; -1 in a slot marks that no suggestion was shown there, for
        // example when the text matched nothing.
        int[] indexHelps = mFeedbackFragment.getHelpRecommended();
        TrackingBuilder build = new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP_RECOMMEND)
                .addParam("recommended_1", indexHelps[0])
                .addParam("recommended_2", indexHelps[1]);
        build.log();

        finish();
    }


}
