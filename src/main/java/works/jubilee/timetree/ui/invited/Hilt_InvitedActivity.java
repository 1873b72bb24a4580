/*
 * Base activity, on BaseActivity, that injects InvitedActivity's Dagger Hilt dependencies when its
 * context becomes available. Both constructors register the same context listener, which calls
 * injectMembers, and the injected flag keeps injection to a single pass.
 */
package works.jubilee.timetree.ui.invited;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_InvitedActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_InvitedActivity() {
        registerContextListener();
    }

    /**
     * This one forwards the layout id to BaseActivity but still registers the listener, so
     * injection works the same way whichever constructor a subclass uses.
     */
    Hilt_InvitedActivity(int contentLayoutId) {
        super(contentLayoutId);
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
        if (injected) {
            return;
        }
        injected = true;
        InvitedActivityComponent componentImpl = ((GeneratedComponentManager<InvitedActivityComponent>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
        componentImpl.injectInvitedActivity(UnsafeCasts.<InvitedActivity>unsafeCast(this));
    }
}
