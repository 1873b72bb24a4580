/*
 * Exposes a single RelativeLayout, mainContainer, plus static factories that build the binding
 * either by inflating through DataBindingUtil or by binding an existing view. Overloads lacking a
 * DataBindingComponent forward to the ones that take it, using the default component. Every
 * overload passes the same id constant, so all paths end in this binding type.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public abstract class ViewVerticalDraggerBinding extends androidx.databinding.ViewDataBinding  {

    public final android.widget.RelativeLayout mainContainer;

    /**
     * Stores the view a subclass located; localFieldCount passes through to ViewDataBinding.
     */
    protected ViewVerticalDraggerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout mainContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mainContainer = mainContainer;
    }

    public static ViewVerticalDraggerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated view becomes a child of root; otherwise root only
     * supplies layout parameters.
     */
    public static ViewVerticalDraggerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewVerticalDraggerBinding>inflate(inflater, 2131427809, root, attachToRoot, bindingComponent);
    }
    public static ViewVerticalDraggerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Null parent and false mean the caller must attach the returned root view itself.
     */
    public static ViewVerticalDraggerBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewVerticalDraggerBinding>inflate(inflater, 2131427809, null, false, bindingComponent);
    }
    public static ViewVerticalDraggerBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to ViewDataBinding's bind with the id also used by inflate, then casts the result
     * to this type.
     */
    public static ViewVerticalDraggerBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewVerticalDraggerBinding) bind(bindingComponent, view, 2131427809);
    }
}
