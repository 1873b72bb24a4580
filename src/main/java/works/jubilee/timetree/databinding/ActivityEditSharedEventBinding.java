/*
 * Declares the abstract binding for the activity_edit_shared_event layout, holding the five views
 * a generated subclass fills in, plus static inflate and bind entry points. Inflate overloads
 * without a component use DataBindingUtil's default component, and those without a parent inflate
 * detached. bind(view) builds the implementation directly, while bind(view, component) goes
 * through ViewDataBinding's bind with the layout id.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public abstract class ActivityEditSharedEventBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final works.jubilee.timetree.ui.common.IconTextView actionClose;
    @NonNull
    public final android.widget.RelativeLayout actionRootContainer;
    @NonNull
    public final works.jubilee.timetree.ui.common.IconTextView actionSave;
    @NonNull
    public final android.widget.RelativeLayout mainContainer;
    @NonNull
    public final android.widget.FrameLayout rootContainer;

    /**
     * localFieldCount is how many observable fields the subclass tracks; the views arrive already
     * cast by the subclass.
     */
    protected ActivityEditSharedEventBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , works.jubilee.timetree.ui.common.IconTextView actionClose
        , android.widget.RelativeLayout actionRootContainer
        , works.jubilee.timetree.ui.common.IconTextView actionSave
        , android.widget.RelativeLayout mainContainer
        , android.widget.FrameLayout rootContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        // The view fields are assigned once here and are final, so callers may keep references to
        // them.
        this.actionClose = actionClose;
        this.actionRootContainer = actionRootContainer;
        this.actionSave = actionSave;
        this.mainContainer = mainContainer;
        this.rootContainer = rootContainer;
    }
    @NonNull
    public static ActivityEditSharedEventBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditSharedEventBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (ActivityEditSharedEventBinding)androidx.databinding.DataBindingUtil.<ActivityEditSharedEventBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_edit_shared_event, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditSharedEventBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditSharedEventBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and the
        // caller must add it to a view tree.
        return (ActivityEditSharedEventBinding)androidx.databinding.DataBindingUtil.<ActivityEditSharedEventBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_edit_shared_event, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityEditSharedEventBinding bind(@NonNull android.view.View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new ActivityEditSharedEventBindingImpl(null, view);
    }
    @NonNull
    public static ActivityEditSharedEventBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells the binder which layout the view is expected to come from; the
        // result is cast to this type.
        return (ActivityEditSharedEventBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.activity_edit_shared_event);
    }
}
