/*
 * Hosts the global settings screen with a custom toolbar whose title and back texts take the
 * merged calendar's color. The merged calendar is read in onCreate and again on
 * MERGED_CALENDAR_UPDATED, after which the colors are reapplied. The back view closes the activity
 * through close.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Global Menu Setting Activity
 */
public class GlobalSettingActivity extends BaseActivity {

    /**
     * Filled when ButterKnife.bind runs in onCreate; null before that.
     */
    TextView mActionTitle;
    TextView mActionBack;

    /**
     * Source of the theme color. getThemeColor reads it, so it must be loaded before any color is
     * applied.
     */
    private OvenCalendar mMergedCalendar;

    @Override
    public int getThemeColor() {
        return ColorUtils.getCalendarColor(mMergedCalendar);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.toolbar_no_shadow);
        super.setupActionBar(actionBar);

        setActionBarBackgroundColor(-1);
    }

    public void close() {
        finish();
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        return TrackingPage.GLOBAL_SETTING;
    }

    @Override
    protected void applyWindowBackground() {
        super.applyWindowBackground();

        // Takes the root view above the content view and paints it with the white color resource;
        // this is skipped if that root is null.
        final ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (contentView != null) {
            contentView.setBackgroundResource(R.color.white);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Override BaseActivity
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_global_setting);
        // Binding must follow setContentView, since the required views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        // Loaded before getThemeColor, which reads it.
        mMergedCalendar = Models.mergedCalendars().get(0L);

        // color
        int themeColor = getThemeColor();
        mActionTitle.setTextColor(themeColor);
        mActionBack.setTextColor(themeColor);
    }

    @Override
    public void onEvent(EBKey key) {
        // The base handler runs first; only MERGED_CALENDAR_UPDATED is handled here.
        super.onEvent(key);

        switch (key) {
            case MERGED_CALENDAR_UPDATED:
                // Reloads the merged calendar, then reapplies the text colors and the action bar
                // background in the same way as onCreate and setupActionBar.
                mMergedCalendar = Models.mergedCalendars().get(0L);

                // update theme color
                int themeColor = getThemeColor();
                mActionTitle.setTextColor(themeColor);
                mActionBack.setTextColor(themeColor);
                setActionBarBackgroundColor(-1);
                break;
        }
    }
}
