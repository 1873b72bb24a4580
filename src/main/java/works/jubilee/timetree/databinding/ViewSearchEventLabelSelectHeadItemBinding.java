/*
 * Gives typed access to the icon and title views of one layout, plus static ways to create or
 * attach that binding. Each overload without a DataBindingComponent forwards to its twin, filling
 * in DataBindingUtil's default component. Both inflate paths and bind pass DataBindingUtil the
 * same layout resource integer, so every route returns an instance of this type for that layout.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

@SuppressWarnings({"unchecked","deprecation"})
public abstract class ViewSearchEventLabelSelectHeadItemBinding extends ViewDataBinding {

    // Set once in the constructor; the concrete subclass supplies both views from its mapped
    // bindings array.
    public final IconTextView icon;
    public final TextView title;

    // localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because it observes
    // no fields.
    protected ViewSearchEventLabelSelectHeadItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, IconTextView icon, TextView title
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    public static ViewSearchEventLabelSelectHeadItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventLabelSelectHeadItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the returned root view itself.
        return DataBindingUtil.<ViewSearchEventLabelSelectHeadItemBinding>inflate(inflater, 2131427791, root, attachToRoot, bindingComponent);
    }
    public static ViewSearchEventLabelSelectHeadItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventLabelSelectHeadItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the inflated root gets no parent layout parameters and is not
        // attached anywhere.
        return DataBindingUtil.<ViewSearchEventLabelSelectHeadItemBinding>inflate(inflater, 2131427791, null, false, bindingComponent);
    }
    public static ViewSearchEventLabelSelectHeadItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventLabelSelectHeadItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The result is cast to this type, so view must be the root of the layout identified by
        // the same integer used when inflating.
        return (ViewSearchEventLabelSelectHeadItemBinding)bind(bindingComponent, view, 2131427791);
    }
}
