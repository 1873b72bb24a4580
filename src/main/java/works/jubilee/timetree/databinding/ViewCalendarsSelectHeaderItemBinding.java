/*
 * Gives typed access to the account name, account type, arrow icon and container of the
 * calendar-select header layout. Instances come from inflating that layout or from attaching to a
 * view already built from it. Overloads without a DataBindingComponent take DataBindingUtil's
 * default and forward to the overload that accepts one. All of them use the same layout resource,
 * and ViewCalendarsSelectHeaderItemBindingImpl supplies the views through the protected
 * constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ViewCalendarsSelectHeaderItemBinding extends ViewDataBinding {
    
    public final TextView calendarsSelectItemAccountName;
    
    public final TextView calendarsSelectItemAccountType;
    
    public final IconTextView calendarsSelectItemArrowIcon;
    
    /**
     * This is the layout's root view: the Impl takes it from slot 0 of its bindings, which
     * mapBindings fills with the root.
     */
    public final LinearLayout calendarsSelectItemContainer;
    
    /**
     * The parameter order differs from the id order in the Impl's map, so a subclass must pass
     * each view to its matching parameter and not by slot number.
     */
    protected ViewCalendarsSelectHeaderItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView calendarsSelectItemAccountName, TextView calendarsSelectItemAccountType, IconTextView calendarsSelectItemArrowIcon, LinearLayout calendarsSelectItemContainer) {
        super(bindingComponent, root_, localFieldCount);
        this.calendarsSelectItemAccountName = calendarsSelectItemAccountName;
        this.calendarsSelectItemAccountType = calendarsSelectItemAccountType;
        this.calendarsSelectItemArrowIcon = calendarsSelectItemArrowIcon;
        this.calendarsSelectItemContainer = calendarsSelectItemContainer;
    }
    
    public static ViewCalendarsSelectHeaderItemBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates under root, and adds the view to root only when attachToRoot is true. Otherwise
     * root only supplies layout parameters.
     */
    public static ViewCalendarsSelectHeaderItemBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewCalendarsSelectHeaderItemBinding)DataBindingUtil.<ViewCalendarsSelectHeaderItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_calendars_select_header_item, root, attachToRoot, bindingComponent);
    }
    public static ViewCalendarsSelectHeaderItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the returned root is detached and has no parent layout
     * parameters until the caller adds it somewhere.
     */
    public static ViewCalendarsSelectHeaderItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ViewCalendarsSelectHeaderItemBinding)DataBindingUtil.<ViewCalendarsSelectHeaderItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_calendars_select_header_item, null, false, bindingComponent);
    }
    public static ViewCalendarsSelectHeaderItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to an existing view by handing ViewDataBinding.bind this layout's resource id together
     * with the component.
     */
    public static ViewCalendarsSelectHeaderItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        return (ViewCalendarsSelectHeaderItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_calendars_select_header_item);
    }
}
