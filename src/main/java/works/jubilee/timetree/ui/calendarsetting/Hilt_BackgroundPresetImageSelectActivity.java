/*
 * Injects BackgroundPresetImageSelectActivity's members once its context becomes available. The
 * constructor registers a listener, and that listener calls injectMembers. injectMembers casts
 * this activity to a component holder, takes its component as a
 * BackgroundPresetImageSelectActivityInjector and hands itself to
 * injectBackgroundPresetImageSelectActivity.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_BackgroundPresetImageSelectActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_BackgroundPresetImageSelectActivity() {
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
        // The flag turns every call after the first into a no-op, so injection happens at most
        // once per instance whoever calls it.
        if (!injected) {
            injected = true;
            ((BackgroundPresetImageSelectActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectBackgroundPresetImageSelectActivity((BackgroundPresetImageSelectActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
