/*
 * Declares the binding for an import-calendar list item, holding its indicator button, name text
 * and checkbox, with static factories that inflate the layout or bind an existing view. Each
 * overload without a component argument fetches the default component from DataBindingUtil and
 * delegates to its deprecated counterpart. That counterpart passes the layout resource to
 * ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class ImportCalendarItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton calendarIndicator;
    @NonNull
    public final TextView calendarName;
    @NonNull
    public final MaterialCheckBox checkBox;

    /**
     * Only stores the views; subclasses supply them from the mapped layout.
     */
    protected ImportCalendarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton calendarIndicator
        , TextView calendarName
        , MaterialCheckBox checkBox
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarIndicator = calendarIndicator;
        this.calendarName = calendarName;
        this.checkBox = checkBox;
    }


    @NonNull
    public static ImportCalendarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ImportCalendarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_import_calendar_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImportCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ImportCalendarItemBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return (ImportCalendarItemBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_import_calendar_item, null, false, bindingComponent);
    }

    /**
     * Binds a view that was already inflated from this layout.
     */
    public static ImportCalendarItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImportCalendarItemBinding bind(@NonNull View view, Object bindingComponent) {
        // Casts the result of the inherited bind to this binding type.
        return (ImportCalendarItemBinding)bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.view_import_calendar_item);
    }

}
