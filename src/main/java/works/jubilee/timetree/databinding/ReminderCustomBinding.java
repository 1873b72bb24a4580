/*
 * Abstract data binding base for the custom reminder layout, exposing its single title TextView.
 * The inflate overloads all reach ViewDataBinding.inflateInternal with view_event_reminder_custom,
 * and both bind overloads use that same layout id. Overloads without a component parameter pass
 * DataBindingUtil's default component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class ReminderCustomBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    protected ReminderCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    @Deprecated
    @NonNull
    public static ReminderCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the reminder layout into the optional root and returns the
        // binding created for it, typed as ReminderCustomBinding.
        return ViewDataBinding.<ReminderCustomBinding>inflateInternal(inflater, LayoutIds.view_event_reminder_custom, root, attachToRoot, component);
    }

    @NonNull
    public static ReminderCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReminderCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReminderCustomBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        // A null root with attachToRoot false leaves the inflated view detached, so the caller
        // must add binding.getRoot() to a parent.
        return inflate(inflater, null, false, component);
    }

    public static ReminderCustomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReminderCustomBinding bind(@NonNull View view,
                                             @Nullable Object component) {
        // The layout id makes ViewDataBinding pick the binding for view_event_reminder_custom, and
        // the result is cast to this type.
        return (ReminderCustomBinding) bind(component, view, LayoutIds.view_event_reminder_custom);
    }
}
