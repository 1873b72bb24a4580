/*
 * Shows the purpose selection fragment in the root container on a white background and waits for
 * an EBPurposeSelected event from the event bus. The LOCAL purpose resets the merged calendar's
 * display to all local calendars and opens the calendar screen with the back stack cleared. Any
 * other purpose opens calendar creation for that type. In both cases this activity finishes right
 * after starting the next one.
 */
package works.jubilee.timetree.ui.purposeselect;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.eventbus.EBPurposeSelected;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class PurposeSelectActivity extends BaseActivity {

    private void openCalendarForType(PurposeType type) {
        // Only LOCAL is handled specially. Every other PurposeType goes to calendar creation.
        switch (type) {
            case LOCAL:
                // For LOCAL, display all local calendars and open the calendar view.
                Models.mergedCalendars().initDisplayAllLocalCalendarIds();
                startActivity(IntentUtils.addClearStackFlags(IntentUtils.getCalendarIntent(this, -20L)));
                break;
            default:
                startActivity(IntentUtils.getCalendarCreateIntent(this, type));
                break;
        }
        // Finishing here keeps the selection screen off the back stack.
        finish();
    }

    @Override
    public int getBaseColor() {
        return AndroidCompatUtils.getResourceColor(getApplicationContext(), R.color.green);
    }

    private void applyWindowBackground() {
        // Set white background on the root view.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (rootView != null) {
            rootView.setBackgroundResource(R.color.white);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purpose_select);
        applyWindowBackground();
        PurposeSelectFragment fragment = PurposeSelectFragment.newInstance(true);
        // Added in onCreate unconditionally, with no check of savedInstanceState.
        getSupportFragmentManager()
                .beginTransaction().add(R.id.root_container, fragment).commit();
    }

    /**
     * The purpose chosen in the fragment arrives here through the event bus.
     */
    @Subscribe
    public void onEvent(EBPurposeSelected event) {
        openCalendarForType(event.getType());
    }
}
