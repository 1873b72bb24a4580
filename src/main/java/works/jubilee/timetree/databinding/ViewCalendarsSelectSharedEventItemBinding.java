/*
 * Gives typed access to the check box and name text of the shared-event row in the calendar-select
 * layout. A caller gets one by inflating that layout, with or without a parent, or by binding to a
 * view already inflated from it. Every overload without a DataBindingComponent uses
 * DataBindingUtil's default and delegates to the variant that takes one, so each path targets the
 * same layout resource. ViewCalendarsSelectSharedEventItemBindingImpl provides the views to the
 * protected constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ColorCheckBox;

public abstract class ViewCalendarsSelectSharedEventItemBinding extends ViewDataBinding {
    
    public final ColorCheckBox calendarsSelectItemCheck;
    
    public final TextView calendarsSelectItemName;
    
    /**
     * Keeps the two views the subclass located. localFieldCount is forwarded to ViewDataBinding as
     * the count of observed fields, which is 0 from the Impl.
     */
    protected ViewCalendarsSelectSharedEventItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ColorCheckBox calendarsSelectItemCheck, TextView calendarsSelectItemName) {
        super(bindingComponent, root_, localFieldCount);
        this.calendarsSelectItemCheck = calendarsSelectItemCheck;
        this.calendarsSelectItemName = calendarsSelectItemName;
    }
    
    public static ViewCalendarsSelectSharedEventItemBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false, the view gets root's layout parameters but is not added to root.
     */
    public static ViewCalendarsSelectSharedEventItemBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewCalendarsSelectSharedEventItemBinding)DataBindingUtil.<ViewCalendarsSelectSharedEventItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_calendars_select_shared_event_item, root, attachToRoot, bindingComponent);
    }
    public static ViewCalendarsSelectSharedEventItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent and false produce a detached view without parent layout parameters, which the
     * caller must place.
     */
    public static ViewCalendarsSelectSharedEventItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ViewCalendarsSelectSharedEventItemBinding)DataBindingUtil.<ViewCalendarsSelectSharedEventItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_calendars_select_shared_event_item, null, false, bindingComponent);
    }
    public static ViewCalendarsSelectSharedEventItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Attaches to a view already inflated from this layout by passing its resource id to
     * ViewDataBinding.bind.
     */
    public static ViewCalendarsSelectSharedEventItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        return (ViewCalendarsSelectSharedEventItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_calendars_select_shared_event_item);
    }
}
