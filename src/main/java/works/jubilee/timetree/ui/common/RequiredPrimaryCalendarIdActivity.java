/*
 * Screen with a restart button, which asks the process restarter to restart the application with
 * false as its argument, and a close button that finishes the activity.
 */
package works.jubilee.timetree.ui.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.RequiredPrimaryCalendarIdBinding;

public class RequiredPrimaryCalendarIdActivity extends BaseActivity {
    public static Intent newIntent(BaseActivity activity) {
        return new Intent(activity, RequiredPrimaryCalendarIdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequiredPrimaryCalendarIdBinding binding = (RequiredPrimaryCalendarIdBinding)DataBindingUtil.setContentView(this, R.layout.activity_required_primary_calendar_id);
        binding.restartButton.setOnClickListener((view) -> {
            getProcessRestarter().restartApplication(false);
        });
        binding.actionClose.setOnClickListener((view) -> {
            this.finish();
        });
    }

    /**
     * As a color int, -1 is 0xFFFFFFFF, opaque white.
     */
    @Override
    public int getBaseColor() {
        return -1;
    }
}
