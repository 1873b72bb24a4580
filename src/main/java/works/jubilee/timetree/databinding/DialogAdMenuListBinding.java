/*
 * Abstract binding for the dialog_ad_menu_list layout that exposes its RecyclerView list and
 * TextView title as public final fields and declares no variables. The inflate overloads without a
 * component supply the default DataBindingComponent and let DataBindingUtil inflate the layout and
 * build the binding. The bind overloads wrap a view inflated elsewhere and cast the result to this
 * type.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DialogAdMenuListBinding extends ViewDataBinding {

    // views
    public final androidx.recyclerview.widget.RecyclerView list;
    public final android.widget.TextView title;

    protected DialogAdMenuListBinding(DataBindingComponent bindingComponent, View root_view, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.TextView title
     ) {
        super(bindingComponent, root_view, localFieldCount);
        this.list = list;
        this.title = title;
    }


    public static DialogAdMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root may be null. attachToRoot true adds the inflated layout to root, while false uses root
     * only for layout parameters.
     */
    public static DialogAdMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAdMenuListBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_ad_menu_list, root, attachToRoot, bindingComponent);
    }
    public static DialogAdMenuListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and with attachToRoot false, so the root view comes back detached
     * for the caller to add.
     */
    public static DialogAdMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAdMenuListBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_ad_menu_list, null, false, bindingComponent);
    }
    public static DialogAdMenuListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands this layout id with the view to ViewDataBinding's bind before casting.
     */
    public static DialogAdMenuListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAdMenuListBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.dialog_ad_menu_list);
    }
}
