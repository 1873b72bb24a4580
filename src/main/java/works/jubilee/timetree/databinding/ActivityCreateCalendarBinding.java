/*
 * Typed binding for the activity_create_calendar layout, exposing its root RelativeLayout as
 * rootContainer. The inflate overloads build the view tree from that layout id, and the bind
 * overloads attach to a tree that already exists. The shorter forms of both only fill in
 * DataBindingUtil's default component and delegate to the longer form. Results come back as
 * ViewDataBinding and are cast to this type.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class ActivityCreateCalendarBinding extends ViewDataBinding {

    public final RelativeLayout rootContainer;
    protected ActivityCreateCalendarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once; the subclass passes the view it found in slot 0 of its mapped bindings.
        this.rootContainer = rootContainer;
    }

    public static ActivityCreateCalendarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCreateCalendarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ActivityCreateCalendarBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_create_calendar, root, attachToRoot, component);
    }

    public static ActivityCreateCalendarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCreateCalendarBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // With a null parent and attachToRoot false, the returned root has no parent and gets no
        // parent-based layout params until the caller adds it somewhere.
        return (ActivityCreateCalendarBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_create_calendar, null, false, component);
    }

    public static ActivityCreateCalendarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCreateCalendarBinding bind(View view, DataBindingComponent component) {
        return (ActivityCreateCalendarBinding)bind(component, view, works.jubilee.timetree.R.layout.activity_create_calendar);
    }

    
}
