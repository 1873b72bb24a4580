/*
 * Declares the binding type for a layout whose only exposed view is the LinearLayout
 * rootContainer. It offers static inflate and bind overloads; the shorter ones fill in
 * DataBindingUtil's default component, and all of them pass the same layout resource id.
 * ActivityPublicEventOverviewEditBindingImpl supplies the view lookup.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class ActivityPublicEventOverviewEditBinding extends ViewDataBinding {

    public final LinearLayout rootContainer;

    /**
     * localFieldCount is the number of observable slots the subclass needs; the Impl passes 0.
     */
    protected ActivityPublicEventOverviewEditBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , LinearLayout rootContainer
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.rootContainer = rootContainer;
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static ActivityPublicEventOverviewEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublicEventOverviewEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding class registered for this
        // layout id.
        return ((ActivityPublicEventOverviewEditBinding)DataBindingUtil.inflate(inflater, 2131427426, root, attachToRoot, bindingComponent));
    }

    public static ActivityPublicEventOverviewEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublicEventOverviewEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root is left detached and has no
        // parent to resolve its layout parameters against.
        return ((ActivityPublicEventOverviewEditBinding)DataBindingUtil.inflate(inflater, 2131427426, null, false, bindingComponent));
    }

    /**
     * Wraps an already inflated view instead of inflating a new one.
     */
    public static ActivityPublicEventOverviewEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublicEventOverviewEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding's static bind with this layout id.
        return ((ActivityPublicEventOverviewEditBinding)bind(bindingComponent, view, 2131427426));
    }

}
