/*
 * RelativeLayout base for AdVideoView that injects its activity and device status from a Hilt view
 * component while the view is being constructed. The component manager is made on first use and
 * kept, and the injected flag limits injection to one pass. Views rendered in a layout editor skip
 * injection.
 */
package works.jubilee.timetree.ui.common.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableAdMediaVideoView extends RelativeLayout implements GeneratedComponentManagerHolder {
    /**
     * Created lazily in componentManager() without locking.
     */
    private ViewComponentManager componentManager;
    /**
     * Starts false; set by injectVideoView() before it injects.
     */
    private boolean injected;

    /**
     * The four-argument RelativeLayout constructor needs API 21, hence the annotation.
     */
    @TargetApi(21)
    InjectableAdMediaVideoView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
        // isInEditMode() is true when the view is rendered in a layout editor, and injection is
        // skipped then.
        if (!isInEditMode()) {
            injectVideoView();
        }
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectVideoView() {
        if (!injected) {
            // The flag is set first, so a nested call does not inject twice.
            injected = true;
            ((AdMediaVideoViewInjector) generatedComponent()).injectAdMediaVideoView((AdVideoView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // The first call builds the manager, and later calls return the same one.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}
