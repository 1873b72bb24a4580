/*
 * Hosts a FeedbackFragment under a custom action bar. FeedbackActivity$$ViewBinder sends send
 * clicks to sendInquiry, which forwards to the fragment, and back clicks to onActionBack, which
 * reports help tracking and finishes. The fragment is created on first launch and looked up again
 * after recreation, so both handlers depend on onCreate having set mFeedbackFragment.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ZendeskUtils;

public class FeedbackActivity extends BaseThemeActivity {
    /**
     * Set in onCreate, either as the newly added fragment or the one found in the container after
     * recreation.
     */
    FeedbackFragment mFeedbackFragment;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(2131427369);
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
        // The first two entries of the fragment's getIndexHelps array are sent as recommended_1
        // and recommended_2; an array shorter than two throws before finish is reached.
        int[] indexHelps = mFeedbackFragment.getIndexHelps();
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP_RECOMMEND)
                .put("recommended_1", indexHelps[0])
                .put("recommended_2", indexHelps[1])
                .send();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427424);
        ButterKnife.a(this);
        ZendeskUtils.initialize((Context) this);

        // On recreation the fragment manager restores the fragment, so it is found by container ID
        // instead of adding a second one.
        if (savedInstanceState == null) {
            mFeedbackFragment = FeedbackFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mFeedbackFragment).commit();
        } else {
            mFeedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }
}
