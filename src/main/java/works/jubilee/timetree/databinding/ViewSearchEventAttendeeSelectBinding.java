/*
 * Holds the single RecyclerView of the view_search_event_attendee_select layout and offers static
 * factories to inflate or bind that layout. The overloads without a DataBindingComponent pass
 * DataBindingUtil's default component to their twins. The layout declares no variables, so there
 * is no view-model accessor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

abstract public class ViewSearchEventAttendeeSelectBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView list;
    protected ViewSearchEventAttendeeSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView list
    ) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }

    public static ViewSearchEventAttendeeSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventAttendeeSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        // Returns the concrete binding built by DataBindingUtil; attachToRoot decides whether the
        // inflated view is added to root.
        return androidx.databinding.DataBindingUtil.<ViewSearchEventAttendeeSelectBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_search_event_attendee_select, root, attachToRoot, bindingComponent);
    }
    public static ViewSearchEventAttendeeSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventAttendeeSelectBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the view comes back detached.
        return androidx.databinding.DataBindingUtil.<ViewSearchEventAttendeeSelectBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_search_event_attendee_select, null, false, bindingComponent);
    }
    public static ViewSearchEventAttendeeSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchEventAttendeeSelectBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on view being the root of this layout.
        return (ViewSearchEventAttendeeSelectBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_search_event_attendee_select);
    }
}
