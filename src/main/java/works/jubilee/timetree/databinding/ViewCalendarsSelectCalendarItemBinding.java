/*
 * Gives typed access to the check box, dot view and name text of the calendar-select item layout.
 * The binding is obtained either by inflating that layout or by attaching to a view already
 * inflated from it. Each overload without a DataBindingComponent fetches the default one from
 * DataBindingUtil and forwards to its sibling that takes one. Every path therefore ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with the same layout resource, and
 * ViewCalendarsSelectCalendarItemBindingImpl fills the fields through the protected constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ColorCheckBox;

public abstract class ViewCalendarsSelectCalendarItemBinding extends ViewDataBinding {
    
    public final ColorCheckBox calendarsSelectItemCheck;
    
    public final View calendarsSelectItemDot;
    
    public final TextView calendarsSelectItemName;
    
    /**
     * Stores the views a subclass found in the tree. The fields are final, so they stay fixed for
     * the life of the binding. localFieldCount goes to ViewDataBinding as the number of observed
     * fields, which the Impl passes as 0.
     */
    protected ViewCalendarsSelectCalendarItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ColorCheckBox calendarsSelectItemCheck, View calendarsSelectItemDot, TextView calendarsSelectItemName) {
        super(bindingComponent, root_, localFieldCount);
        this.calendarsSelectItemCheck = calendarsSelectItemCheck;
        this.calendarsSelectItemDot = calendarsSelectItemDot;
        this.calendarsSelectItemName = calendarsSelectItemName;
    }
    
    public static ViewCalendarsSelectCalendarItemBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout under root. With attachToRoot false, root still supplies layout
     * parameters, but the new view is not added to it.
     */
    public static ViewCalendarsSelectCalendarItemBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewCalendarsSelectCalendarItemBinding)DataBindingUtil.<ViewCalendarsSelectCalendarItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_calendars_select_calendar_item, root, attachToRoot, bindingComponent);
    }
    public static ViewCalendarsSelectCalendarItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the view is created detached and without parent layout
     * parameters, and the caller must add it to a hierarchy.
     */
    public static ViewCalendarsSelectCalendarItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ViewCalendarsSelectCalendarItemBinding)DataBindingUtil.<ViewCalendarsSelectCalendarItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_calendars_select_calendar_item, null, false, bindingComponent);
    }
    public static ViewCalendarsSelectCalendarItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes this layout's resource id to ViewDataBinding.bind, which returns the binding for a
     * view already inflated from the layout.
     */
    public static ViewCalendarsSelectCalendarItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        return (ViewCalendarsSelectCalendarItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_calendars_select_calendar_item);
    }
}
