/*
 * Abstract activity base that injects ImageMultipleSelectActivity once. Injection runs either from
 * the context listener registered in the constructor or from any direct call to injectMembers.
 */
package works.jubilee.timetree.ui.imageselect;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class ImageMultipleSelectActivityBase extends BaseActivity {
    private boolean injected = false;

    ImageMultipleSelectActivityBase() {
        super();
        registerContextListener();
    }

    // Injects as soon as a context becomes available.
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
        // Once the flag is set, later calls do nothing. The explicit casts throw
        // ClassCastException unless this object is an ImageMultipleSelectActivity that also
        // implements GeneratedComponentManager.
        if (!injected) {
            injected = true;
            ((ImageMultipleSelectActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectImageMultipleSelectActivity((ImageMultipleSelectActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
