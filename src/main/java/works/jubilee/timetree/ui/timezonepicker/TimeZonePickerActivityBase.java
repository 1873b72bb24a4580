package works.jubilee.timetree.ui.timezonepicker;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseEventActivity;
import yd.c_2;
import yd.e_2;

/**
 * Both constructors register the context-available callback, so injection runs however the
 * subclass is constructed.
 */
public abstract class TimeZonePickerActivityBase extends BaseEventActivity {
    private boolean injected = false;

    TimeZonePickerActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new f.c_2() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    protected void injectOnce() {
        // The flag is set before injecting, so later callbacks, or another attempt after a throw,
        // do nothing.
        if (!injected) {
            injected = true;
            ((TimeZonePickerActivityComponent) ((c_2) e_2.unsafeCast(this)).generatedComponent())
                    .injectTimeZonePickerActivity((TimeZonePickerActivity) e_2.unsafeCast(this));
        }
    }

    TimeZonePickerActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}
