/*
 * Opens the detail screen for an event named in the calendar activity's launch intent, only on
 * first creation. It needs an event ID and a calendar ID, then looks up the instance with or
 * without a start time. DetailEventActivity receives that instance, an OpenEventOption built from
 * the extras, and whether the activity shows a merged calendar.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.BaseCalendarActivity;
import works.jubilee.timetree.ui.DetailEventActivity;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.Logger;

public class OpenEventDetailPresenter extends ViewPresenter {

    public final static String EXTRA_OPEN_EVENT_ID = "open_event_id";
    public final static String EXTRA_OPEN_EVENT_CALENDAR_ID = "open_event_calendar_id";
    public final static String EXTRA_OPEN_EVENT_START_AT = "open_event_start_at";
    public final static String EXTRA_OPEN_EVENT_OPTION = "open_event_option";

    private final BaseCalendarActivity mActivity;

    public OpenEventDetailPresenter(BaseCalendarActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = this.mActivity.getIntent();

            // 'open_event'(eventID(*), calendarID(*), startAt) を処理
            String eventId = intent.getStringExtra(EXTRA_OPEN_EVENT_ID);
            // -1 stands for an absent extra, both here and for the start time.
            long calendarId = intent.getLongExtra(EXTRA_OPEN_EVENT_CALENDAR_ID, -1L);
            long startAt = intent.getLongExtra(EXTRA_OPEN_EVENT_START_AT, -1L);
            // Proceeds only with a non-empty event ID and a calendar ID present; otherwise nothing
            // happens.
            if (!(StringUtils.isEmpty(eventId) || calendarId == -1L)) {
                OvenInstance instance = null;
                // Without a start time the two-argument lookup runs; with one, startAt is passed
                // as well.
                if (startAt == -1L) {
                    instance = EventUtils.findInstance(calendarId, eventId);
                } else {
                    instance = EventUtils.findInstance(calendarId, eventId, startAt);
                }

                // A missing instance is only logged at debug level, and no screen opens.
                if (instance == null) {
                    Logger.d("event(instance) not found");
                } else {
                    // getExtras is non-null here, because the intent already yielded a non-empty
                    // event ID extra.
                    Bundle bundle = intent.getExtras();
                    // An absent option extra gives an option value of 0.
                    OpenEventOption option = new OpenEventOption(bundle.getInt(EXTRA_OPEN_EVENT_OPTION, 0));
                    option.setFocusComment(intent.getBooleanExtra("focus_comment", false));

                    Intent detailIntent = DetailEventActivity.buildIntent(	this.mActivity,
                            instance,
                            option,
                            this.mActivity.isMergedCalendar());
                    this.mActivity.startActivity(detailIntent);
                }
            }
        }
    }

}
