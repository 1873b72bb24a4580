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
public abstract class Hilt_BackgroundPresetImageSelectActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_BackgroundPresetImageSelectActivity() {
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
            ((BackgroundPresetImageSelectActivityInjector) ((c_2) e_2.unsafeCast(this))
                    .generatedComponent())
                    .injectBackgroundPresetImageSelectActivity((BackgroundPresetImageSelectActivity) e_2.unsafeCast(this));
        }
    }
}
