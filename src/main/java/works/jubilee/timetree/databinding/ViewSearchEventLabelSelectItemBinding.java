/*
 * Gives typed access to a marker view and a name text view in one layout, plus static factories
 * that inflate or attach the binding. Overloads without a DataBindingComponent fill in
 * DataBindingUtil's default component and forward to the fuller overload. Each inflate path and
 * bind use one shared layout resource integer, so they all produce this binding type for that
 * layout.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressWarnings({"unchecked","deprecation"})
public abstract class ViewSearchEventLabelSelectItemBinding extends ViewDataBinding {

    // Typed as a plain View, so any view class at that position in the layout satisfies the
    // subclass's cast.
    public final View marker;
    public final TextView name;

    // The subclass passes 0 for localFieldCount and supplies marker and name from its bindings
    // array.
    protected ViewSearchEventLabelSelectItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, View marker, TextView name
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.marker = marker;
        this.name = name;
    }

    public static ViewSearchEventLabelSelectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventLabelSelectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; otherwise root only
        // provides layout parameters.
        return DataBindingUtil.<ViewSearchEventLabelSelectItemBinding>inflate(inflater, 2131427792, root, attachToRoot, bindingComponent);
    }
    public static ViewSearchEventLabelSelectItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventLabelSelectItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return DataBindingUtil.<ViewSearchEventLabelSelectItemBinding>inflate(inflater, 2131427792, null, false, bindingComponent);
    }
    public static ViewSearchEventLabelSelectItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventLabelSelectItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Casts the looked-up binding, so view must be the root of the layout identified by this
        // same integer.
        return (ViewSearchEventLabelSelectItemBinding)bind(bindingComponent, view, 2131427792);
    }
}
