/*
 * Shows the account-leave screen from the activity_leave layout. It records a page-view tracking
 * event on each creation and a BACK event when the custom action bar's back text is tapped, just
 * before finishing.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActionbarLeaveBinding;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * 退会画面を表示するActivityクラス
 */
public class LeaveActivity extends BaseThemeActivity {

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.actionbar_leave);
        ActionbarLeaveBinding binding = ActionbarLeaveBinding.bind(actionBar.getCustomView());
        binding.actionBack.setOnClickListener(view -> {
            new TrackingBuilder(TrackingPage.ACCOUNT_LEAVE, TrackingAction.BACK).send();
            finish();
        });
        super.setupActionBar(actionBar);
        // The back text color is applied after the base action bar setup has run.
        binding.actionBack.setTextColor(
                ContextCompat.getColor(this, R.color.actionbar_text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        // onCreate also runs on recreation, so a configuration change records another page view.
        new TrackingBuilder(TrackingPage.ACCOUNT_LEAVE).send();
    }

}
