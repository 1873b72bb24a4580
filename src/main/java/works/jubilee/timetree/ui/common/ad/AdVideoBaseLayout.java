package works.jubilee.timetree.ui.common.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import kn.c_2;

/**
 * Base for AdVideoView. The constructor calls injectIfNeeded, so fields set by
 * injectAdMediaVideoView are already filled when a subclass constructor body runs.
 */
public abstract class AdVideoBaseLayout extends RelativeLayout implements c_2 {

    private hn.l_2 componentManager;
    private boolean injected = false;

    @TargetApi(21)
    AdVideoBaseLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected hn.l_2 createComponentManager() {
        return new hn.l_2(/*view=*/ this, false);
    }

    @Override
    public final hn.l_2 componentManager() {
        // Created lazily on first call and not synchronized, unlike the fragment bases in this
        // package.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a nested call during injection returns without
            // injecting twice.
            injected = true;
            ((AdMediaVideoViewInjector) generatedComponent()).injectAdMediaVideoView((AdVideoView) kn.e_2.unsafeCast(this));
        }
    }
}
