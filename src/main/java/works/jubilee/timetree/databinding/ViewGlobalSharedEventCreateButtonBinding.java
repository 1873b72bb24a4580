/*
 * Exposes a create-button layout as three typed views: a container LinearLayout, an IconTextView
 * and a TextView. It also provides the static inflate and bind entry points for that layout.
 * Overloads without a DataBindingComponent forward to those that take one, passing
 * DataBindingUtil's default. All paths use one layout resource id, and the concrete subclass fills
 * the fields.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ViewGlobalSharedEventCreateButtonBinding extends ViewDataBinding {
    public final LinearLayout createButtonContainer;
    public final IconTextView createButtonIcon;
    public final TextView createButtonText;

    /**
     * The fields are final and set only here, from views the subclass has already cast out of its
     * bindings array. Their order must match the parameter order.
     */
    protected ViewGlobalSharedEventCreateButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout createButtonContainer, IconTextView createButtonIcon, TextView createButtonText) {
        super(bindingComponent, root, localFieldCount);

        this.createButtonContainer = createButtonContainer;
        this.createButtonIcon = createButtonIcon;
        this.createButtonText = createButtonText;
    }

    public static ViewGlobalSharedEventCreateButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewGlobalSharedEventCreateButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
            , DataBindingComponent component) {
        return (ViewGlobalSharedEventCreateButtonBinding)DataBindingUtil.<ViewGlobalSharedEventCreateButtonBinding>inflate(inflater, 2131427720, root, attachToRoot, component);
    }

    public static ViewGlobalSharedEventCreateButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewGlobalSharedEventCreateButtonBinding inflate(LayoutInflater inflater
            , DataBindingComponent component) {
        // A null parent and false give a detached view whose root layout params are not resolved
        // against any container.
        return (ViewGlobalSharedEventCreateButtonBinding)DataBindingUtil.<ViewGlobalSharedEventCreateButtonBinding>inflate(inflater, 2131427720, null, false, component);
    }

    public static ViewGlobalSharedEventCreateButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewGlobalSharedEventCreateButtonBinding bind(View view, DataBindingComponent component) {
        // Goes through ViewDataBinding's component-based lookup; the cast assumes the view was
        // inflated from this layout.
        return (ViewGlobalSharedEventCreateButtonBinding)bind(component, view, 2131427720);
    }
}
