/*
 * Circular profile image base that adds Hilt injection on top of BaseCircleImageView. After the
 * parent constructor has set up the drawables and attributes, it injects once outside edit mode,
 * through a lazily built ViewComponentManager, casting this to ProfileImageView.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseProfileImageView extends BaseCircleImageView implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    BaseProfileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection follows the super constructor, so the parent's drawables and attributes are
        // ready first. It is skipped in edit mode.
        if (!isInEditMode()) {
            injectOnce();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((ProfileImageViewInjector) generatedComponent()).injectProfileImageView(
                    (ProfileImageView) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Built on first use with no locking.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}
