/*
 * Base for an activity injected once it first has a context. Both constructors register a listener
 * that calls injectMembers. injectMembers casts this to GeneratedComponentManagerHolder, casts its
 * component to GlobalSettingActivityInjector and injects this as a GlobalSettingActivity. The
 * injected flag keeps this to one run.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;

public abstract class InjectableGlobalSettingActivity extends works.jubilee.timetree.ui.common.BaseEventActivity {
    private boolean injected = false;

    InjectableGlobalSettingActivity() {
        initInjection();
    }

    // Injects as soon as the activity has a context.
    private void initInjection() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableGlobalSettingActivity.this.injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((works.jubilee.timetree.ui.globalsetting.GlobalSettingActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectGlobalSettingActivity((GlobalSettingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Like the no-argument constructor, but the layout id goes to the base class first.
     */
    InjectableGlobalSettingActivity(int contentLayoutId) {
        super(contentLayoutId);
        initInjection();
    }
}
