/*
 * Declares the views of the today-events dialog layout and the ways to get a binding for it:
 * inflating dialog_today_events, or binding a view that is already inflated. The overloads without
 * a component fall back to DataBindingUtil's default one, and all of them return the instance that
 * DataBindingUtil creates. No layout variables are declared, so the binding only exposes views.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.feed.TodayHeaderView;

public abstract class DialogTodayEventsBinding extends ViewDataBinding {
    @NonNull
    public final TodayHeaderView header;
    @NonNull
    public final FrameLayout headerContainer;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ConstraintLayout noEvents;
    @NonNull
    public final IconTextView noEventsIcon;
    @NonNull
    public final TextView noEventsText;
    /**
     * _localFieldCount goes straight to the superclass as the number of observables the subclass
     * will watch. The six views are stored once and never reassigned.
     */
    protected DialogTodayEventsBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TodayHeaderView header, FrameLayout headerContainer,
        RecyclerView list, ConstraintLayout noEvents, IconTextView noEventsIcon,
        TextView noEventsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.headerContainer = headerContainer;
        this.list = list;
        this.noEvents = noEvents;
        this.noEventsIcon = noEventsIcon;
        this.noEventsText = noEventsText;
    }
    @NonNull
    public static DialogTodayEventsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToParent) {
        // With attachToParent false and a non-null root, root only supplies layout parameters.
        // With true, the inflated view is added to it.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogTodayEventsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogTodayEventsBinding>inflate(inflater, works.jubilee.timetree.R.layout.dialog_today_events, root, attachToParent, bindingComponent);
    }
    @NonNull
    public static DialogTodayEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogTodayEventsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return DataBindingUtil.<DialogTodayEventsBinding>inflate(inflater, works.jubilee.timetree.R.layout.dialog_today_events, null, false, bindingComponent);
    }
    @NonNull
    public static DialogTodayEventsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogTodayEventsBinding bind(@NonNull View view,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from dialog_today_events and narrows the general binding
        // result to this type.
        return (DialogTodayEventsBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.dialog_today_events);
    }
}
