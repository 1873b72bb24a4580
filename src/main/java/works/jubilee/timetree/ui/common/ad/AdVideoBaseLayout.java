/*
 * Base RelativeLayout that injects its AdVideoView subclass while it is being constructed. The
 * constructor calls injectIfNeeded, which lazily builds a ViewComponentManager and asks it for the
 * component. It casts that component to AdMediaVideoViewInjector and passes this view to
 * injectAdMediaVideoView. The injected flag limits this to once per instance.
 */
package works.jubilee.timetree.ui.common.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class AdVideoBaseLayout extends RelativeLayout implements GeneratedComponentManagerHolder {

    private dagger.hilt.android.internal.managers.ViewComponentManager componentManager;
    private boolean injected = false;

    @TargetApi(21)
    AdVideoBaseLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // This runs before any subclass constructor body or field initializer, so a subclass field
        // with an explicit initializer would overwrite a value injected here.
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected dagger.hilt.android.internal.managers.ViewComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ViewComponentManager(/*view=*/ this, false);
    }

    @Override
    public final dagger.hilt.android.internal.managers.ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((AdMediaVideoViewInjector) generatedComponent()).injectAdMediaVideoView((AdVideoView) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
