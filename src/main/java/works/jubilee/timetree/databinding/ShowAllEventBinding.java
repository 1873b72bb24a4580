/*
 * Declares the binding for a daily public event's show-all row, which exposes one label. Its
 * static factories inflate that layout or bind an existing view, and overloads without a component
 * use the default one from DataBindingUtil.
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

public abstract class ShowAllEventBinding extends ViewDataBinding {

    @NonNull
    public final TextView label;

    /**
     * Stores the label passed in by the subclass; the local field count is handed straight to
     * ViewDataBinding.
     */
    protected ShowAllEventBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }


    @NonNull
    public static ShowAllEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ShowAllEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_daily_public_event_show_all, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShowAllEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ShowAllEventBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return (ShowAllEventBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_daily_public_event_show_all, null, false, bindingComponent);
    }

    public static ShowAllEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ShowAllEventBinding bind(@NonNull View view, Object bindingComponent) {
        return (ShowAllEventBinding)bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.view_daily_public_event_show_all);
    }

}
