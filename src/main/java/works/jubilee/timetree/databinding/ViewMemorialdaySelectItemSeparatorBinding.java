/*
 * Declares the binding for view_memorialday_select_item_separator, which exposes no views or
 * variables beyond the root held by ViewDataBinding. Its inflate overloads with a root inflate the
 * layout themselves and construct ViewMemorialdaySelectItemSeparatorBindingImpl, adding the view
 * to root only when asked and when root is non-null. The root-less inflate and the bind overloads
 * go through DataBindingUtil and ViewDataBinding.bind. Any overload missing a DataBindingComponent
 * uses DataBindingUtil's default.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public abstract class ViewMemorialdaySelectItemSeparatorBinding extends androidx.databinding.ViewDataBinding {

    /**
     * No view arguments follow localFieldCount, because the layout maps no views besides the root.
     */
    protected ViewMemorialdaySelectItemSeparatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    // Methods
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, which does the inflating.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        View view = inflater.inflate(works.jubilee.timetree.R.layout.view_memorialday_select_item_separator, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new ViewMemorialdaySelectItemSeparatorBindingImpl(bindingComponent, view);
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Returns the row detached from any parent.
        return androidx.databinding.DataBindingUtil.<works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_memorialday_select_item_separator, null, false, bindingComponent);
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the binding found for this layout being of this type.
        return (works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_memorialday_select_item_separator);
    }
}
