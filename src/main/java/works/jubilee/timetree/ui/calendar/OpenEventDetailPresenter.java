/*
 * When the calendar screen starts fresh, opens the detail screen for an event named in intent
 * extras. A calendar id and an event id are both required. A start time picks one occurrence, and
 * without one the base instance is used. If the lookup finds nothing, it only logs. The option
 * flags, a focus-comment flag, the activity's referrer page and its merged-calendar state are all
 * passed to the detail intent.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.Logger;

public class OpenEventDetailPresenter extends ViewPresenter {
    public static final String EXTRA_OPEN_EVENT_CALENDAR_ID = "open_event_calendar_id";
    public static final String EXTRA_OPEN_EVENT_ID = "open_event_id";
    public static final String EXTRA_OPEN_EVENT_START_AT = "open_event_start_at";
    public static final String EXTRA_OPEN_EVENT_OPTION = "open_event_option";

    private final BaseCalendarActivity mActivity;

    public OpenEventDetailPresenter(BaseCalendarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = mActivity.getIntent();

            String id = intent.getStringExtra(EXTRA_OPEN_EVENT_ID);
            long calendarId = intent.getLongExtra(EXTRA_OPEN_EVENT_CALENDAR_ID, -1);
            long startAt = intent.getLongExtra(EXTRA_OPEN_EVENT_START_AT, -1);

            // -1 is the default when the calendar id extra is absent, so a missing id or calendar
            // means there is nothing to open.
            if (StringUtils.isEmpty(id) || calendarId == -1) {
                return;
            }

            final OvenInstance instance;
            // Without a start time the event's base instance is opened instead of a specific
            // occurrence.
            if (startAt == -1) {
                instance = EventUtils.getBaseInstance(calendarId, id);
            } else {
                instance = EventUtils.getInstance(calendarId, id, startAt);
            }
            if (instance == null) {
                Logger.i("event(instance) not found");
                return;
            }
            // Options default to 0 when the extra is absent. getExtras is non-null here because
            // the event id extra was found above.
            OpenEventOption option = new OpenEventOption(intent.getExtras().getInt(EXTRA_OPEN_EVENT_OPTION, 0));
            option.setFocusComment(intent.getBooleanExtra("focus_comment", false));
            Intent detailIntent = DetailEventActivity.newIntent(mActivity,
                    mActivity.getRefererTrackingPage(), instance, option, mActivity.isMergedCalendar());
            mActivity.startActivity(detailIntent);
        }
    }
}
