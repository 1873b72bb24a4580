package works.jubilee.timetree.ui.common.ad;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base for AdView. It injects through injectAdTtaView from the constructor, at most once per
 * instance.
 */
public abstract class BaseAdTtaView extends ConstraintLayout implements kn.c_2 {

    private hn.l_2 componentManager;
    private boolean injected = false;

    BaseAdTtaView(Context context) {
        super(context);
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
        // Lazy and unsynchronized: the first call creates the manager and later calls reuse it.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set first, so a nested call returns without a second injection.
            injected = true;
            ((AdTtaViewInjector) generatedComponent()).injectAdTtaView((AdView) kn.e_2.unsafeCast(this));
        }
    }
}
