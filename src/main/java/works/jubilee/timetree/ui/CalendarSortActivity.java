/*
 * Hosts the calendar sort screen. It sets a custom action bar and a fixed home background colour,
 * tints the action bar title and back button with the theme colour, and adds CalendarSortFragment
 * to the calendar_sort container on first creation. The two text fields are filled by
 * ButterKnife.bind in onCreate and are used only after that call.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarSortActivity extends BaseColorThemeActivity {

    TextView mActionTitle;
    TextView mActionBack;


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CalendarSortActivity.class);
        return intent;
    }


    @Override
    protected void setupActionBar(ActionBar actionBar) {
        // The custom view is set before the base setup runs, and the background colour is applied
        // after it so that this colour is the one that stays.
        actionBar.setCustomView(R.layout.action_bar_calendar_sort);
        super.setupActionBar(actionBar);

        setActionBarBackgroundColor(AndroidCompatUtils.getColor(this, R.color.home_background_color));
    }

    public void onActionBack() {
        finish();
    }


    // Tracking
    @Override
    public TrackingPage getCurrentTrackingPage() {
        return TrackingPage.CALENDAR_SORT;
    }

    @Override
    protected void applyWindowBackground() {
        super.applyWindowBackground();

        // Paints the root of the window's view hierarchy, reached from the content view, with the
        // home background colour after the base class has applied its own background.
        ViewGroup container = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (container != null) {
            container.setBackgroundResource(R.color.home_background_color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar_sort);

        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        mActionTitle.setTextColor(getThemeColor());
        mActionBack.setTextColor(getThemeColor());

        // On recreation the fragment manager restores the fragment added earlier, so adding one
        // only when there is no saved state avoids a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.calendar_sort, CalendarSortFragment.newInstance())
                    .commit();
    }
}
