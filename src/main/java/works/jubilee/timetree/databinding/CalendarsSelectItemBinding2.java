/*
 * Abstract data binding for a calendar selection row made of an image, a switch and a name label,
 * with no bindable variables of its own. Every factory method passes the same list item layout id
 * to ViewDataBinding, and the short overloads supply the default binding component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.LayoutIds;

/**
 * All three view fields are final and set once in the constructor from the inflated layout.
 */
public abstract class CalendarsSelectItemBinding2 extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView calendarItem;
    @NonNull
    public final SwitchMaterial calendarsSelectItemCheck;
    @NonNull
    public final TextView calendarsSelectItemName;

    /**
     * The argument order must follow the field order: image first, then the switch, then the name
     * label.
     */
    protected CalendarsSelectItemBinding2(Object _bindingComponent, View _root,
            int _localFieldCount, ShapeableImageView calendarItem, SwitchMaterial calendarsSelectItemCheck,
            TextView calendarsSelectItemName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarItem = calendarItem;
        this.calendarsSelectItemCheck = calendarsSelectItemCheck;
        this.calendarsSelectItemName = calendarsSelectItemName;
    }

    /**
     * With attachToRoot true the new row is added to root immediately; with false root only
     * supplies layout params.
     */
    @NonNull
    public static CalendarsSelectItemBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CalendarsSelectItemBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // The cast throws ClassCastException if the layout id is mapped to a different binding
        // class.
        return (CalendarsSelectItemBinding2) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_calendars_select_oven_calendar_item, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static CalendarsSelectItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CalendarsSelectItemBinding2 inflate(@NonNull LayoutInflater inflater,
            Object _bindingComponent) {
        // The parent is null and attachToRoot false, so the row is inflated detached and without
        // parent layout params.
        return (CalendarsSelectItemBinding2) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_calendars_select_oven_calendar_item, null, false, _bindingComponent);
    }

    public static CalendarsSelectItemBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CalendarsSelectItemBinding2 bind(@NonNull View view,
            Object _bindingComponent) {
        // Binds an existing view that must come from this same layout; another view makes the
        // lookup fail or the cast throw.
        return (CalendarsSelectItemBinding2) ViewDataBinding.bind(_bindingComponent, view, LayoutIds.view_calendars_select_oven_calendar_item);
    }
}
