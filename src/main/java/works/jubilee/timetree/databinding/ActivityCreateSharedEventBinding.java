/*
 * Binds the activity_create_shared_event layout and exposes six of its views as final fields: the
 * back and close IconTextViews, the title TextView, the action container, the main container and
 * the root FrameLayout. The inflate overloads pass the layout id to DataBindingUtil and cast the
 * result, and the default-component forms forward DataBindingUtil's default component. The two
 * bind overloads take different paths. bind(View) reuses a binding already attached to the view or
 * constructs ActivityCreateSharedEventBindingImpl directly. bind(View, DataBindingComponent) goes
 * through the base class lookup by layout id.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActivityCreateSharedEventBinding extends ViewDataBinding {

    public final IconTextView actionBack;
    public final IconTextView actionClose;
    public final RelativeLayout actionRootContainer;
    public final TextView actionTitle;
    public final RelativeLayout mainContainer;
    public final FrameLayout rootContainer;
    /**
     * Each field is assigned once here; the subclass decides which mapped view fills each
     * parameter, so the parameter order must match its casts.
     */
    protected ActivityCreateSharedEventBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, IconTextView actionBack
, IconTextView actionClose, RelativeLayout actionRootContainer, TextView actionTitle, RelativeLayout mainContainer, FrameLayout rootContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBack = actionBack;
        this.actionClose = actionClose;
        this.actionRootContainer = actionRootContainer;
        this.actionTitle = actionTitle;
        this.mainContainer = mainContainer;
        this.rootContainer = rootContainer;
    }

    public static ActivityCreateSharedEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCreateSharedEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ActivityCreateSharedEventBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_create_shared_event, root, attachToRoot, component);
    }

    public static ActivityCreateSharedEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCreateSharedEventBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return (ActivityCreateSharedEventBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_create_shared_event, null, false, component);
    }

    public static ActivityCreateSharedEventBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        ActivityCreateSharedEventBinding existing = DataBindingUtil.getBinding(view);
        // A second bind on the same view returns the first binding, so its fields and root tag are
        // not rebuilt.
        if (existing != null) {
            return existing;
        }
        // The new binding's constructor maps the view tree and registers itself on the root, so a
        // later call on this view takes the branch above.
        return new ActivityCreateSharedEventBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
    public static ActivityCreateSharedEventBinding bind(View view, DataBindingComponent component) {
        return (ActivityCreateSharedEventBinding)bind(component, view, works.jubilee.timetree.R.layout.activity_create_shared_event);
    }

    
}
