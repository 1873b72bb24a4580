/*
 * Abstract binding for the dialog_attendee_list layout that exposes its information TextView and
 * its member RecyclerView as public final fields, with no variables. The inflate overloads without
 * a component supply the default DataBindingComponent and let DataBindingUtil inflate the layout
 * and build the binding. The bind overloads wrap a view that is already inflated, and the concrete
 * subclass hands the views in through the protected constructor.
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

public abstract class DialogAttendeeListBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView information;
    public final androidx.recyclerview.widget.RecyclerView memberList;

    protected DialogAttendeeListBinding(DataBindingComponent bindingComponent, View root_view, int localFieldCount
        , android.widget.TextView information
        , androidx.recyclerview.widget.RecyclerView memberList
     ) {
        super(bindingComponent, root_view, localFieldCount);
        this.information = information;
        this.memberList = memberList;
    }


    public static DialogAttendeeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root may be null. attachToRoot true adds the inflated layout to root, while false uses root
     * only for layout parameters.
     */
    public static DialogAttendeeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAttendeeListBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_attendee_list, root, attachToRoot, bindingComponent);
    }
    public static DialogAttendeeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the returned root view is still detached.
     */
    public static DialogAttendeeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAttendeeListBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_attendee_list, null, false, bindingComponent);
    }
    public static DialogAttendeeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands this layout id with the view to ViewDataBinding's bind and casts the result to this
     * type.
     */
    public static DialogAttendeeListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAttendeeListBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.dialog_attendee_list);
    }
}
