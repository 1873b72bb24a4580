/*
 * Hosts CalendarProfileEditFragment for one calendar and hands its result back to the caller. On
 * first creation, onCreate builds the fragment either blank, from the calendar id alone, or
 * prefilled from intent extras when a profile name is present. On recreation it reuses the
 * fragment the manager restored. Submit saves the profile, returns RESULT_OK with the fragment's
 * result intent and finishes; back finishes without setting a result.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;

import works.jubilee.timetree.R;

public class CalendarProfileEditActivity extends BaseCalendarActivity {
    /**
     * These are the intent keys for a prefilled profile; the presence of EXTRA_PROFILE_NAME alone
     * decides whether the other extras are read.
     */
    public static final String EXTRA_PROFILE_NAME = "profile_name";
    public static final String EXTRA_PROFILE_ONE_WORD = "profile_one_word";
    public static final String EXTRA_PROFILE_BADGE_TYPE = "profile_badge_type";
    public static final String EXTRA_PROFILE_BADGE = "profile_badge";
    public static final String EXTRA_PROFILE_BIRTHDAY_FLAG = "profile_birthday_flag";
    public static final String EXTRA_PROFILE_IMAGE_FILE = "profile_image_file";

    private CalendarProfileEditFragment mCalendarProfileEditFragment;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        // The custom action-bar layout is set before the base setup runs.
        actionBar.setCustomView(R.layout.view_action_bar_profile_edit);
        super.setupActionBar(actionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_profile_edit);
        ButterKnife.a(this);

        if (savedInstanceState == null) {
            String profileName = getIntent().getStringExtra(EXTRA_PROFILE_NAME);
            // Without a name, only the calendar id is passed. With one, each missing extra falls
            // back to its default: 0 for the badge type, false for the birthday flag, and null for
            // the strings and the file.
            if (profileName == null) {
                mCalendarProfileEditFragment = CalendarProfileEditFragment.newInstance(getCalendarId());
            } else {
                String oneWord = getIntent().getStringExtra(EXTRA_PROFILE_ONE_WORD);
                int badgeType = getIntent().getIntExtra(EXTRA_PROFILE_BADGE_TYPE, 0);
                String badge = getIntent().getStringExtra(EXTRA_PROFILE_BADGE);
                boolean isBirthday = getIntent().getBooleanExtra(EXTRA_PROFILE_BIRTHDAY_FLAG, false);
                File imageFile = (File) getIntent().getSerializableExtra(EXTRA_PROFILE_IMAGE_FILE);
                mCalendarProfileEditFragment = CalendarProfileEditFragment.newInstance(getCalendarId(),
                        profileName, oneWord, badgeType, badge, isBirthday, imageFile);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mCalendarProfileEditFragment)
                    .commit();
        } else {
            // After recreation the fragment manager has already restored the fragment into the
            // container, so it is looked up rather than added a second time.
            mCalendarProfileEditFragment = (CalendarProfileEditFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.container);
        }
    }

    @OnClick(R.id.action_button_back)
    public void onActionBackClick() {
        // No result is set, so the caller receives RESULT_CANCELED.
        finish();
    }

    @OnClick(R.id.action_button_submit)
    public void onActionCompleteClick() {
        // The profile is saved before the result intent is built from the fragment.
        mCalendarProfileEditFragment.saveProfile();
        setResult(RESULT_OK, mCalendarProfileEditFragment.createResultIntent());
        finish();
    }
}
