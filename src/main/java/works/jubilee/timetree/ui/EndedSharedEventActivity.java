/*
 * Shows the ended shared events screen. onCreate sets the layout and adds EndedSharedEventFragment
 * once. setupActionBar installs a custom bar with a close button and a title holding an event
 * count. The count is requested from the shared event model for the current user over a fixed
 * start up to now, and it is written into the title when it arrives.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActionbarEndedSharedEventBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.RxUtils;

public class EndedSharedEventActivity extends BaseThemeActivity {

    private ActionbarEndedSharedEventBinding mActionBarBinding;

    public static Intent newIntent(Context context) {
        return new Intent(context, EndedSharedEventActivity.class);
    }

    private long getEventId() {
        // Returns the current user's id, which setupActionBar passes as the first argument of
        // countEvents.
        return Models.userModel().getCurrentUser().getId();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.actionbar_ended_shared_event);
        mActionBarBinding = ActionbarEndedSharedEventBinding.bind(actionBar.getCustomView());

        mActionBarBinding.actionClose.setTextColor(getThemeColor());
        mActionBarBinding.actionClose.setOnClickListener((v) -> finish());

        // withZoneRetainFields keeps the local wall-clock fields and relabels them as UTC, so the
        // millis shift by the zone offset. At UTC+9, 09:00 local becomes 09:00 UTC, nine hours
        // after the real instant.
        long nowTime = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).getMillis();
        // -2208988800000 is 1900-01-01T00:00:00Z
        Models.sharedEventModel().countEvents(getEventId(), -2208988800000l, nowTime, DateTimeZone.getDefault(), false)
                .a(bindToLifecycle())
                .a(RxUtils.applySchedulers())
                .d((instances) -> {
                    // The received count is turned into a string, formatted into the title and
                    // tinted with the theme color.
                    String title = getString(2131624504, String.valueOf(instances));
                    mActionBarBinding.actionTitle.setText(title);
                    mActionBarBinding.actionTitle.setTextColor(getThemeColor());
                });
        // The base setup runs after the custom view is installed and bound.
        super.setupActionBar(actionBar);
    }

    public ActionbarEndedSharedEventBinding getActionBarBinding() {
        return mActionBarBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ended_shared_event);

        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(2131297207, EndedSharedEventFragment.newInstance())
                    .commit();
        }
    }
}
