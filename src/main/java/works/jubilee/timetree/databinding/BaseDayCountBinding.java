/*
 * Holds typed references to the divider, RecyclerView list and title TextView of the
 * dialog_day_count_list layout, and offers static factories that bind an existing view or inflate
 * that layout. The short forms fill in DataBindingUtil's default component and delegate to the
 * deprecated forms, which take an explicit component and cast the ViewDataBinding result to this
 * type. A concrete subclass passes the resolved views into the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.LayoutIds;

public abstract class BaseDayCountBinding extends ViewDataBinding {
    @NonNull
    public final View dayCountDivider;
    @NonNull
    public final RecyclerView dayCountList;
    @NonNull
    public final TextView dayCountTitle;

    /**
     * The local field count goes to ViewDataBinding unchanged, and the three views are final, so
     * they stay fixed for the life of the binding.
     */
    protected BaseDayCountBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View dayCountDivider, RecyclerView dayCountList,
            TextView dayCountTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayCountDivider = dayCountDivider;
        this.dayCountList = dayCountList;
        this.dayCountTitle = dayCountTitle;
    }

    public static BaseDayCountBinding bind(@NonNull View view) {
        // Uses the default component, so any component set through DataBindingUtil applies here
        // without callers passing it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseDayCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseDayCountBinding bind(@NonNull View view, Object bindingComponent) {
        // The view is bound as the dialog_day_count_list layout, so it has to come from that
        // layout for the cast to this type to hold.
        return (BaseDayCountBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.dialog_day_count_list);
    }

    @Deprecated
    @NonNull
    public static BaseDayCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent, Object bindingComponent) {
        // With attachToParent false the container only supplies layout parameters, and the caller
        // adds the returned root itself.
        return (BaseDayCountBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_day_count_list, container, attachToParent, bindingComponent);
    }

    @NonNull
    public static BaseDayCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseDayCountBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent)  {
        // Passing a null container with attachToParent false returns a root that has no parent,
        // and the caller places it.
        return (BaseDayCountBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_day_count_list, null, false, bindingComponent);
    }
}
