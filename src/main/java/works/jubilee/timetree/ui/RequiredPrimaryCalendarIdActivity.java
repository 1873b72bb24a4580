/*
 * Screen with a white theme color that offers two actions: the restart button calls
 * resetApplicationState from BaseActivity, and the close button finishes the activity. Callers
 * build the launch intent through createIntent, which targets this class from the given activity.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityRequiredPrimaryCalendarIdBinding;

public class RequiredPrimaryCalendarIdActivity extends BaseActivity {

    public static Intent createIntent(BaseActivity activity) {
        return new Intent(activity, RequiredPrimaryCalendarIdActivity.class);
    }

    @Override
    public int getThemeColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityRequiredPrimaryCalendarIdBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_required_primary_calendar_id);
        binding.restartButton.setOnClickListener(view -> resetApplicationState());
        binding.actionClose.setOnClickListener(view -> finish());
    }
}
