/*
 * Inquiry screen that hosts an InquiryFragment under a custom action bar whose send and cancel
 * views are wired through ButterKnife. Send passes straight to the fragment. Cancel reports the
 * fragment's two recommended help indexes to tracking and then closes.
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

public class InquiryActivity extends BaseThemeActivity {

    private InquiryFragment mInquiryFragment;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.actionbar_inquiry);
        super.setupActionBar(actionBar);
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        return TrackingPage.INQUIRY;
    }

    public void sendInquiry() {
        mInquiryFragment.sendInquiry();
    }

    public void onActionBack() {
        // Reads entries 0 and 1, so the fragment must return at least two indexes.
        int[] indexHelps = mInquiryFragment.getIndexHelps();
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.HELP_RECOMMEND)
                .addParam("recommended_1", indexHelps[0])
                .addParam("recommended_2", indexHelps[1])
                .send();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);
        // Runs after setContentView, so the action views it wires already exist.
        ButterKnife.bind(this);
        ZendeskUtils.init((Context) this);
        mInquiryFragment = InquiryFragment.createInstance();
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so the reference is fetched by its container id and a second copy is not
        // stacked.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_inquiry, mInquiryFragment).commit();
        } else {
            mInquiryFragment = (InquiryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_inquiry);
        }
    }
}
