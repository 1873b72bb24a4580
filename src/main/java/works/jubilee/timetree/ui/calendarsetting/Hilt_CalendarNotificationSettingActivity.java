package works.jubilee.timetree.ui.calendarsetting;

import android.content.Context;

import d.b_2;

import vk.c_2;
import vk.e_2;

import works.jubilee.timetree.ui.common.BaseActivity;

/**
 * Members are injected from the context-available callback registered in the constructor, so
 * injected fields are not set yet while constructors run.
 */
public abstract class Hilt_CalendarNotificationSettingActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_CalendarNotificationSettingActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new b_2() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        // The flag keeps injection to a single run even if injectMembers is called again.
        if (!injected) {
            injected = true;
            ((CalendarNotificationSettingActivityInjector) ((c_2) e_2.unsafeCast(this))
                    .generatedComponent())
                    .injectCalendarNotificationSettingActivity((CalendarNotificationSettingActivity) e_2.unsafeCast(this));
        }
    }
}
