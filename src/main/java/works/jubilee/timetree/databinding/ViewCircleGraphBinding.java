/*
 * Gives typed access to the single RelativeLayout of the circle-graph layout. The binding is
 * reached by inflating that layout or by binding to a view already inflated from it. Overloads
 * without a DataBindingComponent use DataBindingUtil's default and forward to the ones that take
 * it, all with the same layout resource. ViewCircleGraphBindingImpl hands the container to the
 * protected constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class ViewCircleGraphBinding extends ViewDataBinding {
    
    /**
     * This is the layout's root, taken by the Impl from slot 0, so it is the same view getRoot
     * returns.
     */
    public final RelativeLayout mainContainer;
    
    protected ViewCircleGraphBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RelativeLayout mainContainer) {
        super(bindingComponent, root_, localFieldCount);
        this.mainContainer = mainContainer;
    }
    
    public static ViewCircleGraphBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates under root, and attaches the view to root only when attachToRoot is true.
     */
    public static ViewCircleGraphBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewCircleGraphBinding)DataBindingUtil.<ViewCircleGraphBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_circle_graph, root, attachToRoot, bindingComponent);
    }
    public static ViewCircleGraphBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Creates the view with no parent, so it is detached and lacks parent layout parameters until
     * added.
     */
    public static ViewCircleGraphBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ViewCircleGraphBinding)DataBindingUtil.<ViewCircleGraphBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_circle_graph, null, false, bindingComponent);
    }
    public static ViewCircleGraphBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up or creates the binding for an existing view by giving ViewDataBinding.bind this
     * layout's resource id.
     */
    public static ViewCircleGraphBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        return (ViewCircleGraphBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_circle_graph);
    }
}
