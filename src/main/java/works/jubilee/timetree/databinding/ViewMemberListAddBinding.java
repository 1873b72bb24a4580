/*
 * Declares the binding type for view_member_list_add and exposes its container, icon and message
 * views as public final fields that the constructor sets once. All static inflate and bind
 * overloads resolve to that layout. Overloads without a DataBindingComponent fill in
 * DataBindingUtil's default, and the overloads without a root inflate detached with a null parent.
 * The concrete instance comes from DataBindingUtil or ViewDataBinding.bind, not from this abstract
 * class.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public abstract class ViewMemberListAddBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final android.widget.RelativeLayout inviteContainer;
    public final android.widget.ImageView inviteIcon;
    public final android.widget.TextView inviteMessage;

    /**
     * localFieldCount is the number of observable slots the subclass registers; the view arguments
     * arrive already cast from the subclass's bindings array.
     */
    protected ViewMemberListAddBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout inviteContainer
        , android.widget.ImageView inviteIcon
        , android.widget.TextView inviteMessage
        ) {
        super(bindingComponent, root, localFieldCount);
        this.inviteContainer = inviteContainer;
        this.inviteIcon = inviteIcon;
        this.inviteMessage = inviteMessage;
    }
    // Methods
    public static works.jubilee.timetree.databinding.ViewMemberListAddBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, so both share one inflate path.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemberListAddBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<works.jubilee.timetree.databinding.ViewMemberListAddBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_member_list_add, root, attachToRoot, bindingComponent);
    }
    public static works.jubilee.timetree.databinding.ViewMemberListAddBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemberListAddBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the view comes back unattached.
        return androidx.databinding.DataBindingUtil.<works.jubilee.timetree.databinding.ViewMemberListAddBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_member_list_add, null, false, bindingComponent);
    }
    public static works.jubilee.timetree.databinding.ViewMemberListAddBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemberListAddBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the binding found for this layout being a ViewMemberListAddBinding.
        return (works.jubilee.timetree.databinding.ViewMemberListAddBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_member_list_add);
    }
}
