/*
 * Exposes the container, date text and icon of the ended-shared-event header layout as final
 * fields, with static factories that inflate that layout or bind an existing view. The bind
 * overload with only a view constructs the concrete binding directly with a null component. The
 * other overloads go through DataBindingUtil or ViewDataBinding.bind with the layout id. The class
 * declares no variables, so the fields are the only way to reach the views.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ViewEndedSharedEventHeaderItemBinding extends ViewDataBinding {
    protected ViewEndedSharedEventHeaderItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, RelativeLayout contentItemContainer, TextView date, IconTextView icon) {
        super(bindingComponent, root, localFieldCount);
        this.contentItemContainer = contentItemContainer;
        this.date = date;
        this.icon = icon;
    }
    /**
     * The layout's root view; the concrete binding passes array slot 0 here.
     */
    public final RelativeLayout contentItemContainer;

    public final TextView date;

    public final IconTextView icon;

    public static ViewEndedSharedEventHeaderItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the inflate overload that takes no parent does the
        // same.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEndedSharedEventHeaderItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the new views are not
        // added to it.
        return (ViewEndedSharedEventHeaderItemBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_ended_shared_event_header_item, root, attachToRoot, bindingComponent);
    }
    public static ViewEndedSharedEventHeaderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEndedSharedEventHeaderItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no parent layout parameters.
        return (ViewEndedSharedEventHeaderItemBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_ended_shared_event_header_item, null, false, bindingComponent);
    }
    public static ViewEndedSharedEventHeaderItemBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new ViewEndedSharedEventHeaderItemBindingImpl(null, view);
    }
    /**
     * Unlike bind(View), this overload looks the binding up through the layout id and casts the
     * result.
     */
    public static ViewEndedSharedEventHeaderItemBinding bind(View view, DataBindingComponent bindingComponent) {
        return (ViewEndedSharedEventHeaderItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_ended_shared_event_header_item);
    }

}
