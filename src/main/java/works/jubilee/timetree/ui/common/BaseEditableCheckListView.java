/*
 * FrameLayout base that injects Hilt dependencies into an EditableCheckListView during
 * construction. Both constructors call injectOnce outside edit mode. injectOnce reaches the
 * component through a ViewComponentManager built lazily, and casts this to EditableCheckListView.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseEditableCheckListView extends FrameLayout implements GeneratedComponentManagerHolder {
    /**
     * Created lazily in componentManager without locking or volatile, unlike the fragment bases.
     */
    private ViewComponentManager componentManager;
    private boolean injected;

    BaseEditableCheckListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in edit mode, so the layout preview builds the view without injected fields.
        if (!isInEditMode()) {
            injectOnce();
        }
    }

    BaseEditableCheckListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // The guard keeps a second call from injecting again after construction has already done
        // so.
        if (!injected) {
            injected = true;
            ((EditableCheckListViewInjector) generatedComponent()).injectEditableCheckListView(
                    (EditableCheckListView) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}
