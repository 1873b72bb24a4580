/*
 * Hosts NorroTiaManagerListFragment for one calendar id, colour and status taken from the
 * launching intent, and returns the managers' names to the caller when it closes. newIntent writes
 * the extras that onCreate reads, and a missing id ends the screen at once.
 */
package works.jubilee.timetree.ui.publiccalendarmanagerlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.AttrRes;
import theme.ThemeUtils;

public class NorroTiaManagerListActivity extends BaseManagerListActivity {

    public static final String EXTRA_MANAGERS = "managers";
    public static final String EXTRA_STATUS = "status";
    private static final String EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id";
    private static final String EXTRA_COLOR = "color";

    private NorroTiaManagerListFragment fragment;

    public static Intent newIntent(final Context context, final long norroTiaId, final int color, final int status) {
        Intent intent = new Intent(context, NorroTiaManagerListActivity.class);
        intent.putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId);
        intent.putExtra(EXTRA_COLOR, color);
        intent.putExtra(EXTRA_STATUS, status);
        return intent;
    }

    /**
     * Every exit once the list is set up, including back, returns RESULT_OK with the managers' names under EXTRA_MANAGERS.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(EXTRA_MANAGERS, fragment.getManagersName());
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id defaults to 0 when the extra is absent, so an intent not built by newIntent
        // closes here. super.finish() bypasses the override above, which reads fragment while it
        // is still null.
        final long norroTiaId = getIntent().getLongExtra(EXTRA_PUBLIC_CALENDAR_ID, 0);
        if (norroTiaId == 0) {
            super.finish();
            return;
        }
        // The colour falls back to the theme's brand colour and the status falls back to 0.
        fragment = NorroTiaManagerListFragment.newInstance(norroTiaId, getIntent().getIntExtra(EXTRA_COLOR, ThemeUtils.obtainThemeColor(this, AttrRes.brandColor)), getIntent().getIntExtra(EXTRA_STATUS, 0));
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(android.R.id.content, fragment);
            transaction.commit();
        } else {
            // After recreation the fragment manager restores the earlier fragment, so the instance
            // just built is dropped in favour of the one found in the content container.
            fragment = (NorroTiaManagerListFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

}
