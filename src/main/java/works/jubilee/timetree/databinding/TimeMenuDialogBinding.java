/*
 * Declares the abstract binding for the time-menu dialog layout: a list, a root container and a
 * title, plus a TodayAlarmViewModel variable. Subclasses implement setViewModel and keep the model
 * in mViewModel, which getViewModel returns. The static inflate and bind overloads pass the
 * dialog_time_menu layout id to ViewDataBinding. Those without a component use DataBindingUtil's
 * default component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.TodayAlarmViewModel;

public abstract class TimeMenuDialogBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final TextView title;
    /**
     * Written by the subclass's setViewModel. It stays null until a model is set.
     */
    protected TodayAlarmViewModel mViewModel;

    protected TimeMenuDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView list, LinearLayout rootContainer, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.rootContainer = rootContainer;
        this.title = title;
    }

    /**
     * Implementations store the model and schedule a rebind of the dependent views.
     */
    public abstract void setViewModel(@Nullable TodayAlarmViewModel viewModel);

    @Nullable
    public TodayAlarmViewModel getViewModel() {
        // Returns null until setViewModel has run.
        return mViewModel;
    }

    @NonNull
    public static TimeMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TimeMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The inflated view joins root only when attachToRoot is true.
        return ViewDataBinding.<TimeMenuDialogBinding>inflateInternal(inflater, LayoutIds.dialog_time_menu, root, attachToRoot, component);
    }

    @NonNull
    public static TimeMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TimeMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attachment: the caller adds the root view itself.
        return ViewDataBinding.<TimeMenuDialogBinding>inflateInternal(inflater, LayoutIds.dialog_time_menu, null, false, component);
    }

    public static TimeMenuDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeMenuDialogBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of a dialog_time_menu layout for the cast to hold.
        return (TimeMenuDialogBinding)ViewDataBinding.bind(component, view, LayoutIds.dialog_time_menu);
    }
}
