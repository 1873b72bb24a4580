package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import vd.l_2;

import yd.c_2;
import yd.e_2;

/**
 * Injection runs in the constructor, so RecyclerViewIndicatorView's injected fields must not have
 * initializers, or they would overwrite the injected values.
 */
public abstract class InjectableRecyclerViewIndicatorView extends LinearLayout implements c_2 {
    private l_2 componentManager;
    private boolean injected;

    InjectableRecyclerViewIndicatorView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // Layout previews have no component to inject from.
        if (!isInEditMode()) {
            injectIfNeeded();
        }
    }

    protected l_2 createComponentManager() {
        return new l_2(this, false);
    }

    /**
     * The flag is set first, so a failure is not retried. The cast fails unless this object is a
     * RecyclerViewIndicatorView.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((RecyclerViewIndicatorViewInjector) generatedComponent())
                    .injectRecyclerViewIndicatorView((RecyclerViewIndicatorView) e_2.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final l_2 componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}
