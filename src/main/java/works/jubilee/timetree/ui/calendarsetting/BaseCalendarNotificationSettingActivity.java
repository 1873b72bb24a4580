/*
 * Performs one-time member injection for the calendar notification setting activity. Each
 * constructor registers a listener that waits until a Context is available, then gets the
 * component from this activity and passes the activity to
 * CalendarNotificationSettingActivityInjector.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BaseEventActivity;

public abstract class BaseCalendarNotificationSettingActivity extends BaseEventActivity {

    /**
     * Guards injectMembers so that any later call, from the listener or elsewhere, does nothing.
     */
    private boolean injected = false;

    BaseCalendarNotificationSettingActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        if (injected) return;
        // The casts assume this object is a CalendarNotificationSettingActivity whose component
        // implements the injector interface.
        injected = true;
        ((CalendarNotificationSettingActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectCalendarNotificationSettingActivity((CalendarNotificationSettingActivity) UnsafeCasts.unsafeCast(this));
    }

    /**
     * Registers the same listener as the no-argument constructor and passes the layout id to
     * BaseEventActivity.
     */
    BaseCalendarNotificationSettingActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}
