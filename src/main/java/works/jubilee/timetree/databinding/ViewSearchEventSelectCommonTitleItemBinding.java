/*
 * Exposes one TextView named title for a layout, plus static factories that inflate or attach the
 * binding. Overloads without a DataBindingComponent use DataBindingUtil's default component and
 * forward to the fuller overload. All inflate paths and bind share one layout resource integer, so
 * each returns this binding type for the same layout.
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
public abstract class ViewSearchEventSelectCommonTitleItemBinding extends ViewDataBinding {

    // Assigned once in the constructor; in the concrete subclass this view is the layout's root.
    public final TextView title;

    // localFieldCount goes to ViewDataBinding; the subclass passes 0.
    protected ViewSearchEventSelectCommonTitleItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView title
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.title = title;
    }

    public static ViewSearchEventSelectCommonTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventSelectCommonTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the view itself.
        return DataBindingUtil.<ViewSearchEventSelectCommonTitleItemBinding>inflate(inflater, 2131427795, root, attachToRoot, bindingComponent);
    }
    public static ViewSearchEventSelectCommonTitleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventSelectCommonTitleItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root has no parent layout parameters and is not
        // attached.
        return DataBindingUtil.<ViewSearchEventSelectCommonTitleItemBinding>inflate(inflater, 2131427795, null, false, bindingComponent);
    }
    public static ViewSearchEventSelectCommonTitleItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventSelectCommonTitleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast requires view to be the root of the layout identified by this same integer.
        return (ViewSearchEventSelectCommonTitleItemBinding)bind(bindingComponent, view, 2131427795);
    }
}
