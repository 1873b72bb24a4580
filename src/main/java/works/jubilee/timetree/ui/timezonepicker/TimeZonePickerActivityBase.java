/*
 * Injects a TimeZonePickerActivity's dependencies once its context becomes available, by casting
 * itself to the Dagger Hilt component holder and handing itself to TimeZonePickerActivityInjector.
 * Both constructors register the same listener, so injection is wired whichever constructor a
 * subclass calls.
 */
package works.jubilee.timetree.ui.timezonepicker;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseEventActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TimeZonePickerActivityBase extends BaseEventActivity {
    /**
     * Set before the injector call, so any later call, from the listener or elsewhere, does
     * nothing.
     */
    private boolean injected = false;

    TimeZonePickerActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // The listener fires during the activity's creation, so fields are injected before
                // the subclass uses them in onCreate.
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((TimeZonePickerActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectTimeZonePickerActivity((TimeZonePickerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    TimeZonePickerActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}
