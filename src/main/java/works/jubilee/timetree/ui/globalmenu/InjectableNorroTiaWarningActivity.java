/*
 * Base for an activity that is injected once it first has a context. Both constructors register a
 * listener that calls injectOnce. injectOnce casts this to GeneratedComponentManagerHolder, casts
 * its component to NorroTiaWarningActivityInjector and injects this as a NorroTiaWarningActivity.
 * The injected flag limits this to one run.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;

public abstract class InjectableNorroTiaWarningActivity extends works.jubilee.timetree.ui.common.BaseEventActivity {
    private boolean injected = false;

    InjectableNorroTiaWarningActivity() {
        initInjection();
    }

    // Injects as soon as the activity has a context.
    private void initInjection() {
        addOnContextAvailableListener(new f.c_2() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableNorroTiaWarningActivity.this.injectOnce();
            }
        });
    }

    /**
     * Overrides the base class method of the same name, so every call to it goes through the
     * one-time guard.
     */
    @Override
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((works.jubilee.timetree.ui.globalmenu.NorroTiaWarningActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectNorroTiaWarningActivity((NorroTiaWarningActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Same as the no-argument constructor, but passes the layout id to the base class first.
     */
    InjectableNorroTiaWarningActivity(int contentLayoutId) {
        super(contentLayoutId);
        initInjection();
    }
}
